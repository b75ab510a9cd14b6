package com.poly.polyjuicyores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLauncher;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * R3: an ore switched off in the config file registers neither its blocks nor its items (its
 * tools included); the other ores are untouched.
 */
class OreGatingTest
{
    @TempDir
    Path gameDir;

    @Test
    void switchedOffOreRegistersNothing() throws Exception
    {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/polyjuicyores.json"),
                "{\"ores\": {\"toxic\": {\"enabled\": false}}}");

        StandInLauncher.start(gameDir, Dist.DEDICATED_SERVER);

        assertTrue(StartTest.ids(BuiltInRegistries.f_256975_).stream().noneMatch(id -> id.m_135815_().startsWith("toxic")));
        assertTrue(StartTest.ids(BuiltInRegistries.f_256913_).stream().noneMatch(id -> id.m_135815_().startsWith("toxic")));
        // toxic has three blocks; its items are those three, the gem and five tools.
        assertEquals(26 - 3, StartTest.ids(BuiltInRegistries.f_256975_).size());
        assertEquals(82 - 9, StartTest.ids(BuiltInRegistries.f_256913_).size());
        assertFalse(Files.readString(gameDir.resolve("config/polyjuicyores.json")).isEmpty());
    }
}
