/*
 * Builds one config source of fixed default values once, when the class initializes, and adds that
 * same instance to every SmallRyeConfigBuilder passed to configBuilder. The values sit in a
 * DefaultValuesConfigSource at ordinal Integer.MAX_VALUE, so under MicroProfile Config ordering
 * they win over lower-ordinal sources. That source is then wrapped in a DisableableConfigSource.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.ConfigBuilder;
import io.quarkus.runtime.configuration.DisableableConfigSource;
import io.smallrye.config.DefaultValuesConfigSource;
import io.smallrye.config.SmallRyeConfigBuilder;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.microprofile.config.spi.ConfigSource;

public final class BuildTimeRunTimeFixedConfigSourceBuilder implements ConfigBuilder {
    /**
     * Shared by every instance of this class and assigned once in the static block, so it is set
     * before configBuilder can run.
     */
    static final ConfigSource source;

    static {
        Map<String, String> defaults = new HashMap<>();
        defaults.put("quarkus.analytics.timeout", "3000");
        defaults.put("quarkus.application.name", "quarkus-operator-sdk-cli");
        defaults.put("quarkus.application.ui-header", "{applicationName} (powered by Quarkus)");
        defaults.put("quarkus.application.version", "7.2.0");
        defaults.put("quarkus.live-reload.connect-timeout", "30s");
        defaults.put("quarkus.live-reload.enabled", "true");
        defaults.put("quarkus.live-reload.instrumentation", "false");
        defaults.put("quarkus.live-reload.retry-interval", "2s");
        defaults.put("quarkus.live-reload.retry-max-attempts", "10");
        // An expression with fallbacks: with user.language=fr and user.country=CA it resolves to
        // fr-CA, and an unset language falls back to en.
        defaults.put("quarkus.locales", "${user.language:en}-${user.country:}");
        defaults.put("quarkus.log.decorate-stacktraces", "true");
        defaults.put("quarkus.log.metrics.enabled", "false");
        defaults.put("quarkus.log.min-level", "DEBUG");
        ConfigSource base = new DefaultValuesConfigSource(defaults, "BuildTime RunTime Fixed", Integer.MAX_VALUE);
        source = new DisableableConfigSource(base);
    }

    @Override
    public SmallRyeConfigBuilder configBuilder(final SmallRyeConfigBuilder builder) {
        // Returns the same builder it was given, so calls can be chained.
        builder.withSources(source);
        return builder;
    }
}
