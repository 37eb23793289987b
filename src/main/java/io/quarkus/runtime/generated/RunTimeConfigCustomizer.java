/*
 * Prepares a SmallRyeConfigBuilder for runtime configuration. It adds five fixed default values,
 * registers eleven type converters at priority 200, adds a factory for properties-file sources,
 * plugs in the fixed-value source, and registers thirteen config mappings. Converters and mapping
 * descriptors are read from SharedConfig's static fields, so the first such read runs
 * SharedConfig's initializer once and both customizers then share those objects. Compared with
 * StaticInitConfigCustomizer, it has the same defaults, converters and sources plus nine more
 * mappings.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.smallrye.config.PropertiesLocationConfigSourceFactory;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

import java.util.HashMap;
import java.util.Map;

public final class RunTimeConfigCustomizer extends AbstractConfigBuilder implements SmallRyeConfigBuilderCustomizer {
    /**
     * Raw Map filled once in the static block and passed to withDefaultValues on every
     * configBuilder call. StaticInitConfigCustomizer holds a separate map with the same five
     * entries.
     */
    static Map defaults;

    static {
        // Capacity 7 rounds up to a table of 8 with a resize threshold of 6, so the five entries
        // fit without a resize.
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
        // Each converter is keyed by the target type's fully qualified class name and given
        // priority 200.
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
        // A new builder object is created on each call, but its ConfigSource is static, so every
        // SmallRyeConfigBuilder receives the same source instance.
        withBuilder(builder, new BuildTimeRunTimeFixedConfigSourceBuilder());
        // These four mappings, shared with StaticInitConfigCustomizer, go through
        // withMappingInstance here, while that class passes them to withMapping; the nine below
        // use withMapping.
        withMappingInstance(builder, SharedConfig.liveReloadMapping);
        withMappingInstance(builder, SharedConfig.applicationMapping);
        withMappingInstance(builder, SharedConfig.localesMapping);
        withMappingInstance(builder, SharedConfig.logBuildTimeMapping);
        withMapping(builder, SharedConfig.quarkusConfigMapping);
        withMapping(builder, SharedConfig.picocliMapping);
        withMapping(builder, SharedConfig.consoleMapping);
        withMapping(builder, SharedConfig.launchMapping);
        withMapping(builder, SharedConfig.bannerMapping);
        withMapping(builder, SharedConfig.initRuntimeMapping);
        withMapping(builder, SharedConfig.logRuntimeMapping);
        withMapping(builder, SharedConfig.threadPoolMapping);
        withMapping(builder, SharedConfig.shutdownMapping);
    }
}
