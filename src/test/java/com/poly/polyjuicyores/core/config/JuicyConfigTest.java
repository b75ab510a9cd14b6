/*
 * Checks JuicyConfig's save and reload round trip, its handling of a broken file and of
 * out-of-range values, and the server overlay applied from sync JSON. The config is reached
 * through static calls that later calls read and change. Each test therefore loads from its own
 * JUnit temp directory before doing anything else.
 */
package com.poly.polyjuicyores.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.MiningTier;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of the general config that registration, the screens and the server sync rest on.
 */
class JuicyConfigTest
{
    /**
     * Two fixed item ids, used as a custom item and as a colour blacklist key.
     */
    private static final ResourceLocation APPLE = new ResourceLocation("minecraft", "apple");
    private static final ResourceLocation ROD = new ResourceLocation("minecraft", "blaze_rod");

    @TempDir
    Path dir;

    @Test
    void reloadReadsBackWhatWasSaved()
    {
        JuicyConfig.load(dir);
        JuicyConfig.setOreEnabled(JuicyOre.HOLY, false);
        JuicyConfig.setShine(JuicyOre.TOXIC, false);
        // stats and tool return objects whose fields are written directly, and the save that
        // follows writes those values to the file.
        JuicyConfig.stats(JuicyOre.FROSTED).hardness = 7.5f;
        JuicyConfig.tool(JuicyOre.LEVITE).tier = MiningTier.NETHERITE;
        JuicyConfig.addCustomItem(ROD);
        JuicyConfig.setColorBlacklisted(APPLE, 0x3366FF, true);
        JuicyConfig.save();

        // Restoring defaults in memory before reload proves the asserted values come back from the
        // saved file.
        JuicyConfig.restoreAllDefaults();
        JuicyConfig.reload();

        assertFalse(JuicyConfig.oreEnabled(JuicyOre.HOLY));
        assertFalse(JuicyConfig.shine(JuicyOre.TOXIC));
        assertEquals(7.5f, JuicyConfig.stats(JuicyOre.FROSTED).hardness);
        assertEquals(MiningTier.NETHERITE, JuicyConfig.tool(JuicyOre.LEVITE).tier);
        assertTrue(JuicyConfig.isCustomItem(ROD));
        assertTrue(JuicyConfig.isColorBlacklisted(APPLE, 0x3366FF));
        // needsRestart is true after this set of changes; the test does not show which of them
        // sets it.
        assertTrue(JuicyConfig.needsRestart());
    }

    @Test
    void damagedFileFallsBackToDefaultsAndIsRewritten() throws Exception
    {
        // The JSON is cut off in the middle of a value, so parsing cannot succeed.
        Files.writeString(dir.resolve(JuicyConfig.FILE_NAME), "{\"ores\": {\"holy\": {\"enabled\": fa");
        JuicyConfig.load(dir);

        assertTrue(JuicyConfig.oreEnabled(JuicyOre.HOLY));
        assertTrue(JuicyConfig.colorModdedFoods());
        assertEquals(JuicyOre.GRAVITE.defaultHardness, JuicyConfig.stats(JuicyOre.GRAVITE).hardness);
        // The file is rewritten with defaults, so it now holds a holy ore entry again.
        assertTrue(Files.readString(dir.resolve(JuicyConfig.FILE_NAME)).contains("\"holy\""));
    }

    @Test
    void valuesOutOfRangeAreClamped() throws Exception
    {
        Files.writeString(dir.resolve(JuicyConfig.FILE_NAME),
                "{\"ores\": {\"frosted\": {\"hardness\": 999, \"veinsMultiplier\": -3, \"xpMin\": 20, \"xpMax\": 5}},"
                + " \"mobs\": {\"toolChance\": 7}}");
        JuicyConfig.load(dir);

        JuicyConfig.OreStats stats = JuicyConfig.stats(JuicyOre.FROSTED);
        // Hardness 999 is clamped to 50 and veinsMultiplier -3 to 0. An xpMax of 5, below xpMin
        // 20, is raised to 20. toolChance 7 is cut to 1.
        assertEquals(50f, stats.hardness);
        assertEquals(0f, stats.veinsMultiplier);
        assertEquals(20, stats.xpMin);
        assertEquals(20, stats.xpMax);
        assertEquals(1f, JuicyConfig.mobToolChance());
    }

    @Test
    void serverValuesOverlayTheLocalOnesUntilCleared()
    {
        JuicyConfig.load(dir);
        JuicyConfig.addCustomItem(ROD);
        JuicyConfig.setColorModdedFoods(false);
        String server = JuicyConfig.toSyncJson();

        // Reloading from the same directory drops the unsaved custom item and food setting. After
        // that, the server JSON is the only source for them.
        JuicyConfig.load(dir);
        assertFalse(JuicyConfig.isCustomItem(ROD));
        assertTrue(JuicyConfig.applyServerValues(server));
        assertTrue(JuicyConfig.isCustomItem(ROD));
        assertFalse(JuicyConfig.colorModdedFoods());
        // Input that is not JSON makes applyServerValues return false.
        assertFalse(JuicyConfig.applyServerValues("not json"));

        // clearServerValues returns true here, and the local values take effect again.
        assertTrue(JuicyConfig.clearServerValues());
        assertFalse(JuicyConfig.isCustomItem(ROD));
        assertTrue(JuicyConfig.colorModdedFoods());
    }
}
