package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.runtime.configuration.RuntimeConfigBuilder;
import io.quarkus.runtime.configuration.StaticInitConfigBuilder;
import io.smallrye.config.SmallRyeConfig;
import io.smallrye.config.SmallRyeConfigBuilder;
import io.smallrye.config.SmallRyeConfigBuilderCustomizer;

/**
 * Start: builds the static-init configuration, then the runtime one, and prints how the runtime
 * configuration resolves each property named on the command line.
 */
public final class Config {

    private Config() {
    }

    public static SmallRyeConfig createStaticInitConfig() {
        return create(new StaticInitConfigBuilder(), new StaticInitConfigCustomizer());
    }

    public static SmallRyeConfig createRunTimeConfig() {
        // RunTimeConfigCustomizer takes the build-time mapping instances from the installed
        // config, so the static-init config must have been created first.
        return create(new RuntimeConfigBuilder(), new RunTimeConfigCustomizer());
    }

    private static SmallRyeConfig create(final SmallRyeConfigBuilderCustomizer phase, final SmallRyeConfigBuilderCustomizer customizer) {
        // Starting empty leaves the phase builder and the customizer to decide every source,
        // converter and mapping.
        SmallRyeConfigBuilder builder = ConfigUtils.emptyConfigBuilder();
        // Quarkus's own phase builder adds the sources every application reads: system
        // properties, the environment, application.properties.
        AbstractConfigBuilder.withCustomizer(builder, phase);
        // Applied at once, not through withCustomizers: the customizer registers further
        // customizers, which build() cannot take while it runs them.
        customizer.configBuilder(builder);
        SmallRyeConfig config = builder.build();
        // Installing the config here is what lets createRunTimeConfig reach the static-init
        // mapping instances. Without it, the run-time phase cannot start.
        QuarkusConfigFactory.setConfig(config);
        return config;
    }

    public static void main(final String[] args) {
        // The order is required because the run-time customizer reads from the config this call
        // installs.
        createStaticInitConfig();
        SmallRyeConfig config = createRunTimeConfig();
        for (String name : args) {
            // An unset property prints as "name=" with an empty value rather than throwing.
            System.out.println(name + "=" + config.getOptionalValue(name, String.class).orElse(""));
        }
    }
}
