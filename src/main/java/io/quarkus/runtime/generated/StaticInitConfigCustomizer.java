/*
 * Prepares a SmallRyeConfigBuilder for static-init configuration. It registers the same five
 * default values, eleven converters, properties-file source factory and fixed-value source as
 * RunTimeConfigCustomizer, but only four mappings: live reload, application, locales and
 * build-time logging. Converters and mappings come from SharedConfig, so both customizers give
 * their builders the same shared objects.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

import java.util.HashMap;
import java.util.Map;

public final class StaticInitConfigCustomizer extends AbstractConfigBuilder implements SmallRyeConfigBuilderCustomizer {
    /**
     * Filled once here and independent of RunTimeConfigCustomizer.defaults, which holds the same
     * entries; editing one map does not change the other.
     */
    static Map defaults;

    static {
        // Capacity 7 becomes a table of 8 with threshold 6, enough for the five entries.
        defaults = new HashMap(7);
        defaults.put("quarkus.log.console.darken", "0");
        defaults.put("quarkus.banner.enabled", "false");
        defaults.put("quarkus.log.filter.\"org.jboss.threads\".if-starts-with", "JBoss Threads version");
        defaults.put("platform.quarkus.native.builder-image", "mandrel");
        defaults.put("quarkus.profile", "prod");
    }

    @Override
    public void configBuilder(final SmallRyeConfigBuilder builder) {
        withDefaultValues(builder, defaults);
        // Same type names, priority 200 and converter instances as the runtime customizer.
        withConverter(builder, "io.smallrye.common.net.CidrAddress", 200, SharedConfig.cidrAddressConverter);
        withConverter(builder, "io.quarkus.runtime.configuration.MemorySize", 200, SharedConfig.memorySizeConverter);
        withConverter(builder, "java.util.Locale", 200, SharedConfig.localeConverter);
        withConverter(builder, "java.util.logging.Level", 200, SharedConfig.levelConverter);
        withConverter(builder, "java.net.InetSocketAddress", 200, SharedConfig.inetSocketAddressConverter);
        withConverter(builder, "java.nio.charset.Charset", 200, SharedConfig.charsetConverter);
        withConverter(builder, "java.net.InetAddress", 200, SharedConfig.inetAddressConverter);
        withConverter(builder, "java.util.regex.Pattern", 200, SharedConfig.regexConverter);
        withConverter(builder, "java.time.ZoneId", 200, SharedConfig.zoneIdConverter);
        withConverter(builder, "java.time.Duration", 200, SharedConfig.durationConverter);
        withConverter(builder, "java.nio.file.Path", 200, SharedConfig.pathConverter);
        withSource(builder, new PropertiesLocationConfigSourceFactory());
        // Its source is a static field, so this builder receives the same ConfigSource instance as
        // any runtime builder.
        withBuilder(builder, new BuildTimeRunTimeFixedConfigSourceBuilder());
        // withMapping here, while RunTimeConfigCustomizer passes these same four fields to
        // withMappingInstance.
        withMapping(builder, SharedConfig.liveReloadMapping);
        withMapping(builder, SharedConfig.applicationMapping);
        withMapping(builder, SharedConfig.localesMapping);
        withMapping(builder, SharedConfig.logBuildTimeMapping);
    }
}
