/*
 * Starts the mod as a dedicated server in an empty temporary game directory, then checks how many
 * ids the mod's namespace holds in each registry, the two network channels with their versions and
 * message counts, and the three config files written under config. The ids helper is shared with
 * OreGatingTest, which compares its counts against the totals asserted here.
 */
package com.poly.polyjuicyores;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.StandInLauncher;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * R1: the host loads the mod from a fresh game dir; with the default config it registers
 * everything and writes the three config files.
 */
class StartTest
{
    @TempDir
    Path gameDir;

    @Test
    void startRegistersEverythingAndWritesTheConfigs()
    {
        StandInLauncher.start(gameDir, Dist.DEDICATED_SERVER);

        // The 26 blocks and 82 items are the baseline OreGatingTest subtracts a switched-off ore
        // from, so changing either count means updating both tests.
        assertEquals(26, ids(BuiltInRegistries.f_256975_).size());
        assertEquals(82, ids(BuiltInRegistries.f_256913_).size());
        assertEquals(List.of(PolysJuicyOres.id("levite_color")), ids(BuiltInRegistries.f_256922_));
        assertEquals(List.of(PolysJuicyOres.id("poly_ores")), ids(BuiltInRegistries.f_279569_));
        assertEquals(5, ids(BuiltInRegistries.f_256929_).size());
        assertEquals(6, ids(BuiltInRegistries.f_256764_).size());
        assertEquals(List.of(PolysJuicyOres.id("eclipse_drops")),
                ids(ForgeRegistries.registry(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)));
        assertEquals(List.of(PolysJuicyOres.id("ore_count")), ids(BuiltInRegistries.f_256843_));
        assertEquals(List.of(PolysJuicyOres.id("ore")), ids(BuiltInRegistries.f_256833_));

        List<SimpleChannel> channels = NetworkRegistry.channels();
        // The list comparison fixes the order, so index 0 below is paint and index 1 is sync.
        assertEquals(List.of("polyjuicyores:paint", "polyjuicyores:sync"),
                channels.stream().map(c -> c.getName().toString()).toList());
        assertEquals("1", channels.get(0).getVersion());
        assertEquals(2, channels.get(0).messageTypes().size());
        assertEquals("2", channels.get(1).getVersion());
        assertEquals(3, channels.get(1).messageTypes().size());

        // The directory starts empty, so these files can only have been written during start.
        Path config = gameDir.resolve("config");
        assertTrue(Files.isRegularFile(config.resolve("polyjuicyores.json")));
        assertTrue(Files.isRegularFile(config.resolve("polyjuicyores-frost.json")));
        assertTrue(Files.isRegularFile(config.resolve("polyjuicyores-celestial.json")));
    }

    /**
     * This is static and package-private so OreGatingTest can call it. It returns a List, so the
     * single-id equals checks above depend on order as well as content.
     */
    static List<ResourceLocation> ids(net.minecraft.core.Registry<?> registry)
    {
        return StandInLauncher.idsIn(registry, PolysJuicyOres.MOD_ID);
    }
}
