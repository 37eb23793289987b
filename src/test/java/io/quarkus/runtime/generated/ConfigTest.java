/*
 * Each test builds the static-init config, then the runtime one, through Config, and checks what
 * the two expose: registered mappings, defaults, converters, fixed values and extra config
 * locations. Config installs each built config in QuarkusConfigFactory, so the runtime phase reads
 * the static-init instance that the same test created just before it. Tests pass input as system
 * properties. Those are copied when the test instance is created and restored after each test, so
 * no value leaks into the configs of the next test.
 */
package io.quarkus.runtime.generated;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.picocli.runtime.PicocliConfiguration;
import io.quarkus.runtime.ApplicationConfig;
import io.quarkus.runtime.BannerRuntimeConfig;
import io.quarkus.runtime.LiveReloadConfig;
import io.quarkus.runtime.LocalesBuildTimeConfig;
import io.quarkus.runtime.configuration.MemorySize;
import io.quarkus.runtime.logging.LogBuildTimeConfig;
import io.quarkus.runtime.logging.LogRuntimeConfig;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.smallrye.common.net.CidrAddress;
import io.smallrye.config.SmallRyeConfig;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Properties;
import java.util.logging.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs each job through Config, the way the start joins the customizers, the shared converters
 * and mappings, and the build-time fixed source.
 */
final class ConfigTest {
    /**
     * JUnit makes a new instance for each test method by default, so this snapshot is taken before
     * that test sets anything.
     */
    private final Properties saved = (Properties) System.getProperties().clone();

    @AfterEach
    void restoreSystemProperties() {
        // Without this, a key such as quarkus.log.level=LOUD would stay set and break the config
        // builds in later tests.
        System.setProperties(saved);
    }

    @Test
    void staticInitHasTheBuildTimeMappingsAndDefaults() {
        SmallRyeConfig config = Config.createStaticInitConfig();
        // getConfigMapping throws for a mapping that is not registered.
        assertNotNull(config.getConfigMapping(LiveReloadConfig.class));
        assertNotNull(config.getConfigMapping(ApplicationConfig.class));
        assertNotNull(config.getConfigMapping(LocalesBuildTimeConfig.class));
        assertNotNull(config.getConfigMapping(LogBuildTimeConfig.class));
        // No test sets these keys, so both values come from the sources and defaults that the
        // builders add.
        assertFalse(config.getValue("quarkus.banner.enabled", Boolean.class));
        assertEquals("prod", config.getRawValue("quarkus.profile"));
    }

    @Test
    void runTimeAddsItsMappingsAndCarriesTheStaticInitInstances() {
        SmallRyeConfig staticInit = Config.createStaticInitConfig();
        // The runtime config is built after the static-init one, so the assertSame below can check
        // that the build-time mapping instance is carried over rather than rebuilt.
        SmallRyeConfig runTime = Config.createRunTimeConfig();
        assertNotNull(runTime.getConfigMapping(LogRuntimeConfig.class));
        assertNotNull(runTime.getConfigMapping(ShutdownConfig.class));
        assertNotNull(runTime.getConfigMapping(PicocliConfiguration.class));
        assertFalse(runTime.getConfigMapping(BannerRuntimeConfig.class).enabled());
        assertSame(staticInit.getConfigMapping(LogBuildTimeConfig.class), runTime.getConfigMapping(LogBuildTimeConfig.class));
    }

    @Test
    void fixedValuesWinInBothPhases() {
        // This system property is meant to lose: the check expects the fixed source's value in
        // both phases.
        System.setProperty("quarkus.application.version", "0");
        // Reads the value straight from the fixed source, so the test holds no copy of it.
        String fixed = BuildTimeRunTimeFixedConfigSourceBuilder.source.getValue("quarkus.application.version");
        for (SmallRyeConfig config : new SmallRyeConfig[] { Config.createStaticInitConfig(), Config.createRunTimeConfig() }) {
            assertEquals(fixed, config.getConfigMapping(ApplicationConfig.class).version().orElse(null));
            assertEquals(fixed, config.getRawValue("quarkus.application.version"));
        }
    }

    @Test
    void registeredConvertersTypeTheValues() {
        System.setProperty("test.memory", "10M");
        System.setProperty("test.duration", "5s");
        System.setProperty("test.address", "localhost:8080");
        System.setProperty("test.level", "DEBUG");
        System.setProperty("test.cidr", "10.0.0.0/8");
        Config.createStaticInitConfig();
        SmallRyeConfig config = Config.createRunTimeConfig();
        // The M suffix is binary: 10 × 1024 × 1024 = 10485760 bytes.
        assertEquals(10L * 1024 * 1024, config.getValue("test.memory", MemorySize.class).asLongValue());
        assertEquals(Duration.ofSeconds(5), config.getValue("test.duration", Duration.class));
        assertEquals(8080, config.getValue("test.address", InetSocketAddress.class).getPort());
        // DEBUG is no java.util.logging name: Level.parse refuses it, Quarkus's LevelConverter takes it.
        assertEquals("DEBUG", config.getValue("test.level", Level.class).getName());
        // The /8 suffix becomes 8 netmask bits.
        assertEquals(8, config.getValue("test.cidr", CidrAddress.class).getNetmaskBits());
    }

    @Test
    void unconvertibleMappedValueNamesTheProperty() {
        // LOUD is not a level name. The static-init build below must still succeed, because only
        // the runtime build is expected to throw.
        System.setProperty("quarkus.log.level", "LOUD");
        Config.createStaticInitConfig();
        RuntimeException error = assertThrows(RuntimeException.class, Config::createRunTimeConfig);
        // The message is also passed as the failure text, so a mismatch shows what was actually
        // reported.
        assertTrue(error.getMessage().contains("quarkus.log.level"), error.getMessage());
    }

    @Test
    void configLocationsSupplyValues(@TempDir final Path folder) throws Exception {
        Path file = Files.writeString(folder.resolve("extra.properties"), "test.greeting=hello\n");
        // Given as a file URI string, the form this property takes here.
        System.setProperty("quarkus.config.locations", file.toUri().toString());
        assertEquals("hello", Config.createStaticInitConfig().getRawValue("test.greeting"));
        assertEquals("hello", Config.createRunTimeConfig().getRawValue("test.greeting"));
    }

    @Test
    void mainPrintsTheRunTimeValues() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush, so each println reaches the buffer before it is read.
        System.setOut(new PrintStream(printed, true));
        try {
            Config.main(new String[] { "quarkus.profile", "quarkus.banner.enabled" });
        } finally {
            System.setOut(out);
        }
        // Carriage returns are dropped because println ends lines with the platform separator,
        // which is \r\n on Windows.
        assertEquals("quarkus.profile=prod\nquarkus.banner.enabled=false\n", printed.toString().replace("\r", ""));
    }
}
