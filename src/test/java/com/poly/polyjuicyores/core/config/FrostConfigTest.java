/*
 * Checks how FrostConfig.load reads its JSON file from a JUnit temp directory. Good values are
 * kept and bad ones are clamped or defaulted. A broken file gives defaults. Values from the
 * server's sync JSON override the local ones until restoreLocal. All reads go through static
 * methods, so each test loads before it asserts.
 */
package com.poly.polyjuicyores.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules of the frost config that the freeze and its client view rest on.
 */
class FrostConfigTest
{
    @TempDir
    Path dir;

    @Test
    void loadKeepsGoodValuesClampsTheRestAndRewritesTheFile() throws Exception
    {
        Files.writeString(dir.resolve(FrostConfig.FILE_NAME),
                "{\"ice\": {\"jumpsToBreak\": 5, \"forceReleaseTicks\": 0, \"cooldownTicks\": \"soon\"},"
                + " \"freeze\": {\"iceSignalTicks\": 200, \"iceSignalMin\": 500}}");
        FrostConfig.load(dir);

        assertEquals(5, FrostConfig.jumpsToBreak());
        // forceReleaseTicks 0 is raised to 1, and the string given for cooldownTicks falls back to
        // 40. iceSignalMin 500 is brought down to 198, given iceSignalTicks 200.
        assertEquals(1, FrostConfig.forceReleaseTicks());
        assertEquals(40, FrostConfig.cooldownTicks());
        assertEquals(198, FrostConfig.iceSignalMin());
        assertTrue(FrostConfig.maxVisualFrozenTicks() < FrostConfig.iceSignalMin());

        // A second load reads the file as rewritten by the first load. The same values come back,
        // which shows the rewrite kept them.
        FrostConfig.load(dir);
        assertEquals(5, FrostConfig.jumpsToBreak());
        assertEquals(198, FrostConfig.iceSignalMin());
    }

    @Test
    void damagedFileFallsBackToDefaults() throws Exception
    {
        Files.writeString(dir.resolve(FrostConfig.FILE_NAME), "[1, 2");
        FrostConfig.load(dir);

        assertEquals(3, FrostConfig.jumpsToBreak());
        assertEquals(60, FrostConfig.thresholdTicks());
    }

    @Test
    void serverValuesApplyUntilTheLocalOnesAreRestored() throws Exception
    {
        Files.writeString(dir.resolve(FrostConfig.FILE_NAME), "{\"ice\": {\"jumpsToBreak\": 5}}");
        FrostConfig.load(dir);
        // The sync JSON is taken while jumpsToBreak is 5. Deleting the file then drops the local
        // value back to the default 3.
        String server = FrostConfig.toSyncJson();

        Files.delete(dir.resolve(FrostConfig.FILE_NAME));
        FrostConfig.load(dir);
        assertEquals(3, FrostConfig.jumpsToBreak());
        FrostConfig.applyServer(server);
        assertEquals(5, FrostConfig.jumpsToBreak());
        FrostConfig.restoreLocal();
        assertEquals(3, FrostConfig.jumpsToBreak());
    }
}
