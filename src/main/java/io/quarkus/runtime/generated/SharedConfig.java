/*
 * Holds the converter instances and config mapping descriptors that RunTimeConfigCustomizer and
 * StaticInitConfigCustomizer register, so both reuse one set of objects. Nothing is built until a
 * static field is first read, which triggers the class initializer. The initializer creates the
 * eleven converters, then builds a ConfigMappings.ConfigClass for each mapping from an interface
 * name and a property prefix and calls ensureLoaded on that name. Nested interface names also get
 * their own ensureLoaded calls.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.configuration.AbstractConfigBuilder;
import io.quarkus.runtime.configuration.CharsetConverter;
import io.quarkus.runtime.configuration.CidrAddressConverter;
import io.quarkus.runtime.configuration.DurationConverter;
import io.quarkus.runtime.configuration.InetAddressConverter;
import io.quarkus.runtime.configuration.InetSocketAddressConverter;
import io.quarkus.runtime.configuration.LocaleConverter;
import io.quarkus.runtime.configuration.MemorySizeConverter;
import io.quarkus.runtime.configuration.PathConverter;
import io.quarkus.runtime.configuration.RegexConverter;
import io.quarkus.runtime.configuration.ZoneIdConverter;
import io.quarkus.runtime.logging.LevelConverter;
import io.smallrye.config.ConfigMappings;

import org.eclipse.microprofile.config.spi.Converter;

/**
 * Extends AbstractConfigBuilder so the static block can call configClass and ensureLoaded
 * unqualified; the class is abstract and declares nothing but these fields.
 */
public abstract class SharedConfig extends AbstractConfigBuilder {
    /**
     * Package-private and non-final, these fields are written only in the static block below and
     * read by the two customizers in this package.
     */
    static Converter cidrAddressConverter;
    static Converter memorySizeConverter;
    static Converter localeConverter;
    static Converter levelConverter;
    static Converter inetSocketAddressConverter;
    static Converter charsetConverter;
    static Converter inetAddressConverter;
    static Converter regexConverter;
    static Converter zoneIdConverter;
    static Converter durationConverter;
    static Converter pathConverter;
    /**
     * Each descriptor pairs a mapping interface with the prefix its keys live under; for example,
     * picocliMapping covers keys starting with quarkus.picocli.
     */
    static ConfigMappings.ConfigClass quarkusConfigMapping;
    static ConfigMappings.ConfigClass picocliMapping;
    static ConfigMappings.ConfigClass consoleMapping;
    static ConfigMappings.ConfigClass launchMapping;
    static ConfigMappings.ConfigClass bannerMapping;
    static ConfigMappings.ConfigClass localesMapping;
    static ConfigMappings.ConfigClass logBuildTimeMapping;
    static ConfigMappings.ConfigClass liveReloadMapping;
    static ConfigMappings.ConfigClass initRuntimeMapping;
    static ConfigMappings.ConfigClass logRuntimeMapping;
    static ConfigMappings.ConfigClass applicationMapping;
    static ConfigMappings.ConfigClass threadPoolMapping;
    static ConfigMappings.ConfigClass shutdownMapping;

    static {
        // One converter per type, so both customizers pass the same object for the same target
        // type.
        cidrAddressConverter = new CidrAddressConverter();
        memorySizeConverter = new MemorySizeConverter();
        localeConverter = new LocaleConverter();
        levelConverter = new LevelConverter();
        inetSocketAddressConverter = new InetSocketAddressConverter();
        charsetConverter = new CharsetConverter();
        inetAddressConverter = new InetAddressConverter();
        regexConverter = new RegexConverter();
        zoneIdConverter = new ZoneIdConverter();
        durationConverter = new DurationConverter();
        pathConverter = new PathConverter();
        // The bare quarkus prefix is also used by localesMapping and initRuntimeMapping, so three
        // mappings read from the same root namespace.
        quarkusConfigMapping = configClass("io.quarkus.runtime.ConfigConfig", "quarkus");
        // ensureLoaded is called with the same interface name right after each configClass call.
        ensureLoaded("io.quarkus.runtime.ConfigConfig");
        picocliMapping = configClass("io.quarkus.picocli.runtime.PicocliConfiguration", "quarkus.picocli");
        ensureLoaded("io.quarkus.picocli.runtime.PicocliConfiguration");
        consoleMapping = configClass("io.quarkus.runtime.console.ConsoleRuntimeConfig", "quarkus.console");
        ensureLoaded("io.quarkus.runtime.console.ConsoleRuntimeConfig");
        launchMapping = configClass("io.quarkus.runtime.LaunchConfig", "quarkus.launch");
        ensureLoaded("io.quarkus.runtime.LaunchConfig");
        bannerMapping = configClass("io.quarkus.runtime.BannerRuntimeConfig", "quarkus.banner");
        ensureLoaded("io.quarkus.runtime.BannerRuntimeConfig");
        // Registered by both customizers, as are logBuildTimeMapping, liveReloadMapping and
        // applicationMapping.
        localesMapping = configClass("io.quarkus.runtime.LocalesBuildTimeConfig", "quarkus");
        ensureLoaded("io.quarkus.runtime.LocalesBuildTimeConfig");
        // logBuildTimeMapping and logRuntimeMapping share the prefix quarkus.log; only the first
        // is registered by StaticInitConfigCustomizer.
        logBuildTimeMapping = configClass("io.quarkus.runtime.logging.LogBuildTimeConfig", "quarkus.log");
        ensureLoaded("io.quarkus.runtime.logging.LogBuildTimeConfig");
        // Nested types are named in binary form with $ and get an ensureLoaded call but no
        // configClass of their own.
        ensureLoaded("io.quarkus.runtime.logging.LogBuildTimeConfig$CategoryBuildTimeConfig");
        liveReloadMapping = configClass("io.quarkus.runtime.LiveReloadConfig", "quarkus.live-reload");
        ensureLoaded("io.quarkus.runtime.LiveReloadConfig");
        initRuntimeMapping = configClass("io.quarkus.runtime.init.InitRuntimeConfig", "quarkus");
        ensureLoaded("io.quarkus.runtime.init.InitRuntimeConfig");
        logRuntimeMapping = configClass("io.quarkus.runtime.logging.LogRuntimeConfig", "quarkus.log");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig");
        // Eight nested types of LogRuntimeConfig follow, including the doubly nested
        // FileConfig$RotationConfig, which comes after its enclosing FileConfig.
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$FileConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$AsyncConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$FileConfig$RotationConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$ConsoleConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$CleanupFilterConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$SocketConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$CategoryConfig");
        ensureLoaded("io.quarkus.runtime.logging.LogRuntimeConfig$SyslogConfig");
        applicationMapping = configClass("io.quarkus.runtime.ApplicationConfig", "quarkus.application");
        ensureLoaded("io.quarkus.runtime.ApplicationConfig");
        // This mapping and shutdownMapping are registered only by RunTimeConfigCustomizer.
        threadPoolMapping = configClass("io.quarkus.runtime.ThreadPoolConfig", "quarkus.thread-pool");
        ensureLoaded("io.quarkus.runtime.ThreadPoolConfig");
        shutdownMapping = configClass("io.quarkus.runtime.shutdown.ShutdownConfig", "quarkus.shutdown");
        ensureLoaded("io.quarkus.runtime.shutdown.ShutdownConfig");
    }
}
