package com.poly.polyjuicyores.core.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.nio.file.Files;
import java.nio.file.Path;

import static com.poly.polyjuicyores.core.config.ConfigJson.*;

/**
 * Ajustes del efecto Frostbound: quién se congela, el bloque de hielo, cómo se rompe o se derrite,
 * qué bloquea y cuánto duran los golpes y comidas escarchados.
 * Se guardan en <code>polyjuicyores-frost.json</code> dentro del directorio de configuración.
 */
public final class FrostConfig {

    public static final String FILE_NAME = "polyjuicyores-frost.json";

    /**
     * Writes indented JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Vanilla's fully frozen value. Powder snow never raises ticksFrozen above it, so the ice
     * signal stays above it.
     */
    private static final int FULL_FREEZE_TICKS = 140;

    // Who freezes.
    private static boolean freezePlayers;
    private static boolean freezeMobs;
    private static float minWidth;
    private static float maxWidth;
    private static float minHeight;
    private static float maxHeight;

    // Freezing and the ice signal.
    private static int thresholdTicks;
    private static int maxVisualFrozenTicks;
    private static int iceSignalTicks;
    private static int iceSignalMin;

    // Breaking free.
    private static int jumpsToBreak;
    private static double jumpDampen;
    private static boolean mobsReleaseByTime;
    private static int forceReleaseTicks;
    private static int cooldownTicks;

    // Thawing.
    private static boolean thawOnFire;
    private static boolean sunFireIgnoredByUndead;
    private static boolean thawOnWater;
    private static boolean freezeNearbyWater;
    private static int waterRadius;
    private static int waterMeltMinTicks;
    private static int waterMeltMaxTicks;

    // What a frozen entity cannot do.
    private static boolean blockInteractBlocks;
    private static boolean blockUseItems;
    private static boolean blockInteractEntities;
    private static boolean blockAttacks;
    private static boolean tooColdToSleep;

    // The effect itself.
    private static double playerSpeedModifier;
    private static boolean mobSlowness;
    private static int mobSlownessAmplifier;

    // Durations given by frosted tools and contaminated food.
    private static int swordHitTicks;
    private static int toolHitTicks;
    private static int contaminatedFoodTicks;
    private static int contaminatedHitTicks;

    // Feedback.
    private static boolean particles;
    private static boolean sounds;

    /**
     * The local values, set aside while a server's values are applied; null otherwise.
     */
    private static JsonObject localValues;

    /**
     * Remains null until load(). read() and save() use its null state to skip file access.
     */
    private static Path configDir;

    static {
        // Gives every getter its default before load() runs.
        resetAll();
    }

    private FrostConfig() {}

    /**
     * Players and mobs have separate switches. When off, an entity's frost state is cleared and
     * the effect no longer freezes it.
     */
    public static boolean canFreeze(boolean isPlayer) { return isPlayer ? freezePlayers : freezeMobs; }
    private static void setFreezePlayers(boolean v) { freezePlayers = v; }
    private static void setFreezeMobs(boolean v) { freezeMobs = v; }

    /**
     * Inclusive bounds on the bounding box; only entities within them freeze. The defaults,
     * width 0..1 and height 0..2, are the 1x2 ice the renderer draws, so players (0.6 x 1.8) and
     * zombies (0.6 x 1.95) fit while spiders and endermen do not.
     */
    public static float minWidth() { return minWidth; }
    /**
     * Kept within 0..4; a larger max is raised to match.
     */
    private static void setMinWidth(float v) {
        minWidth = clamp(v, 0f, 4f);
        maxWidth = Math.max(maxWidth, minWidth);
    }

    public static float maxWidth() { return maxWidth; }
    /**
     * Kept within minWidth..4.
     */
    private static void setMaxWidth(float v) { maxWidth = clamp(v, minWidth, 4f); }

    public static float minHeight() { return minHeight; }
    /**
     * Kept within 0..4; a larger max is raised to match.
     */
    private static void setMinHeight(float v) {
        minHeight = clamp(v, 0f, 4f);
        maxHeight = Math.max(maxHeight, minHeight);
    }

    public static float maxHeight() { return maxHeight; }
    /**
     * Kept within minHeight..4.
     */
    private static void setMaxHeight(float v) { maxHeight = clamp(v, minHeight, 4f); }

    /**
     * Ticks with the effect before the ice forms. Always at least 1, since the visual ramp divides
     * by it.
     */
    public static int thresholdTicks() { return thresholdTicks; }
    private static void setThresholdTicks(int v) { thresholdTicks = clamp(v, 1, 1200); }

    /**
     * The ticksFrozen value the freezing ramp ends on. Kept within 0..140, vanilla's fully frozen
     * value, so it always stays below iceSignalMin.
     */
    public static int maxVisualFrozenTicks() { return maxVisualFrozenTicks; }
    private static void setMaxVisualFrozenTicks(int v) { maxVisualFrozenTicks = clamp(v, 0, FULL_FREEZE_TICKS); }

    /**
     * The ticksFrozen value the server holds a frozen entity at, plus 0 or 1 on alternate ticks.
     * Kept within 143..1000, so iceSignalMin always fits between 141 and this value minus 2.
     */
    public static int iceSignalTicks() { return iceSignalTicks; }
    private static void setIceSignalTicks(int v) {
        iceSignalTicks = clamp(v, FULL_FREEZE_TICKS + 3, 1000);
        iceSignalMin = Math.min(iceSignalMin, iceSignalTicks - 2);
    }

    /**
     * Clients treat ticksFrozen at or above this as frozen. Kept above 140, so neither powder snow
     * nor the freezing ramp shows ice, and at most iceSignalTicks - 2, because vanilla lowers
     * ticksFrozen by 2 each tick before it reaches the client.
     */
    public static int iceSignalMin() { return iceSignalMin; }
    private static void setIceSignalMin(int v) { iceSignalMin = clamp(v, FULL_FREEZE_TICKS + 1, iceSignalTicks - 2); }

    /**
     * Jumps a frozen player needs to break the ice; mobs released by time reach the same crack
     * count. Kept within 1..20.
     */
    public static int jumpsToBreak() { return jumpsToBreak; }
    private static void setJumpsToBreak(int v) { jumpsToBreak = clamp(v, 1, 20); }

    /**
     * Factor on the vertical speed of a jump while frozen, 0..1; 0.5 halves it.
     */
    public static double jumpDampen() { return jumpDampen; }
    private static void setJumpDampen(double v) { jumpDampen = Math.max(0.0, Math.min(1.0, v)); }

    /**
     * When on, a frozen mob breaks free after forceReleaseTicks; when off, it stays frozen until it
     * thaws or the effect ends.
     */
    public static boolean mobsReleaseByTime() { return mobsReleaseByTime; }
    private static void setMobsReleaseByTime(boolean v) { mobsReleaseByTime = v; }

    /**
     * Ticks before a frozen mob breaks free. Always at least 1, since the crack stage divides by
     * it.
     */
    public static int forceReleaseTicks() { return forceReleaseTicks; }
    private static void setForceReleaseTicks(int v) { forceReleaseTicks = clamp(v, 1, 6000); }

    /**
     * Ticks after breaking free or thawing during which the entity cannot freeze again, 0..1200.
     */
    public static int cooldownTicks() { return cooldownTicks; }
    private static void setCooldownTicks(int v) { cooldownTicks = clamp(v, 0, 1200); }

    /**
     * Burning thaws the entity and removes the effect.
     */
    public static boolean thawOnFire() { return thawOnFire; }
    private static void setThawOnFire(boolean v) { thawOnFire = v; }

    /**
     * When on, a zombie or skeleton burning in daylight is put out and stays frozen; when off,
     * any fire thaws every mob.
     */
    public static boolean sunFireIgnoredByUndead() { return sunFireIgnoredByUndead; }
    private static void setSunFireIgnoredByUndead(boolean v) { sunFireIgnoredByUndead = v; }

    /**
     * Entering water thaws a frozen entity and removes the effect.
     */
    public static boolean thawOnWater() { return thawOnWater; }
    private static void setThawOnWater(boolean v) { thawOnWater = v; }

    /**
     * When a frozen entity thaws in water, the water sources around it turn into frosted ice.
     */
    public static boolean freezeNearbyWater() { return freezeNearbyWater; }
    private static void setFreezeNearbyWater(boolean v) { freezeNearbyWater = v; }

    /**
     * Horizontal radius of that water freeze, 0..8; a radius of 2 checks 5 x 5 x 3 blocks.
     */
    public static int waterRadius() { return waterRadius; }
    private static void setWaterRadius(int v) { waterRadius = clamp(v, 0, 8); }

    /**
     * Shortest delay before a frozen water block starts to melt, 1..6000; a smaller max is raised
     * to match.
     */
    public static int waterMeltMinTicks() { return waterMeltMinTicks; }
    private static void setWaterMeltMinTicks(int v) {
        waterMeltMinTicks = clamp(v, 1, 6000);
        waterMeltMaxTicks = Math.max(waterMeltMaxTicks, waterMeltMinTicks);
    }

    /**
     * Longest such delay, kept within waterMeltMinTicks..6000.
     */
    public static int waterMeltMaxTicks() { return waterMeltMaxTicks; }
    private static void setWaterMeltMaxTicks(int v) { waterMeltMaxTicks = clamp(v, waterMeltMinTicks, 6000); }

    /**
     * Whether freezing water and breaking ice show particles.
     */
    public static boolean particles() { return particles; }
    private static void setParticles(boolean v) { particles = v; }

    /**
     * Whether freezing, breaking the ice and thawing play sounds. Crack sounds always play.
     */
    public static boolean sounds() { return sounds; }
    private static void setSounds(boolean v) { sounds = v; }

    /**
     * A player with the effect cannot sleep in a bed at night or in a thunderstorm, and is woken
     * up if asleep anyway.
     */
    public static boolean tooColdToSleep() { return tooColdToSleep; }
    private static void setTooColdToSleep(boolean v) { tooColdToSleep = v; }

    /**
     * A player inside the ice cannot right-click blocks.
     */
    public static boolean blockInteractBlocks() { return blockInteractBlocks; }
    private static void setBlockInteractBlocks(boolean v) { blockInteractBlocks = v; }

    /**
     * A player inside the ice cannot use items.
     */
    public static boolean blockUseItems() { return blockUseItems; }
    private static void setBlockUseItems(boolean v) { blockUseItems = v; }

    /**
     * A player inside the ice cannot right-click entities.
     */
    public static boolean blockInteractEntities() { return blockInteractEntities; }
    private static void setBlockInteractEntities(boolean v) { blockInteractEntities = v; }

    /**
     * Nothing inside the ice can attack.
     */
    public static boolean blockAttacks() { return blockAttacks; }
    private static void setBlockAttacks(boolean v) { blockAttacks = v; }

    /**
     * Movement speed change for everything with the effect, applied as MULTIPLY_TOTAL; -0.3 gives
     * 70% speed. Kept within -1..0. Read once, when the effect is registered.
     */
    public static double playerSpeedModifier() { return playerSpeedModifier; }
    private static void setPlayerSpeedModifier(double v) { playerSpeedModifier = Math.max(-1.0, Math.min(0.0, v)); }

    /**
     * Mobs with the effect also get Slowness; players never do.
     */
    public static boolean mobSlowness() { return mobSlowness; }
    private static void setMobSlowness(boolean v) { mobSlowness = v; }

    /**
     * Amplifier of that Slowness, 0..9; 0 is Slowness I.
     */
    public static int mobSlownessAmplifier() { return mobSlownessAmplifier; }
    private static void setMobSlownessAmplifier(int v) { mobSlownessAmplifier = clamp(v, 0, 9); }

    /**
     * Effect ticks a hit with a frosted sword adds, 0..1200.
     */
    public static int swordHitTicks() { return swordHitTicks; }
    private static void setSwordHitTicks(int v) { swordHitTicks = clamp(v, 0, 1200); }

    /**
     * Effect ticks a hit with any other frosted tool adds, 0..1200.
     */
    public static int toolHitTicks() { return toolHitTicks; }
    private static void setToolHitTicks(int v) { toolHitTicks = clamp(v, 0, 1200); }

    /**
     * Effect ticks from eating frosted food, 0..1200.
     */
    public static int contaminatedFoodTicks() { return contaminatedFoodTicks; }
    private static void setContaminatedFoodTicks(int v) { contaminatedFoodTicks = clamp(v, 0, 1200); }

    /**
     * Effect ticks from a hit with a frosted-contaminated item, 0..1200.
     */
    public static int contaminatedHitTicks() { return contaminatedHitTicks; }
    private static void setContaminatedHitTicks(int v) { contaminatedHitTicks = clamp(v, 0, 1200); }

    /**
     * Only changes memory. The defaults already meet every constraint the setters keep.
     */
    private static void resetAll() {
        freezePlayers = true;
        freezeMobs = true;
        minWidth = 0.0f;
        maxWidth = 1.0f;
        minHeight = 0.0f;
        maxHeight = 2.0f;
        thresholdTicks = 60;
        maxVisualFrozenTicks = FULL_FREEZE_TICKS;
        iceSignalTicks = 160;
        iceSignalMin = 150;
        jumpsToBreak = 3;
        jumpDampen = 0.5;
        mobsReleaseByTime = true;
        forceReleaseTicks = 200;
        cooldownTicks = 40;
        thawOnFire = true;
        sunFireIgnoredByUndead = true;
        thawOnWater = true;
        freezeNearbyWater = true;
        waterRadius = 2;
        waterMeltMinTicks = 60;
        waterMeltMaxTicks = 120;
        blockInteractBlocks = true;
        blockUseItems = true;
        blockInteractEntities = true;
        blockAttacks = true;
        tooColdToSleep = true;
        playerSpeedModifier = -0.3;
        mobSlowness = true;
        mobSlownessAmplifier = 0;
        swordHitTicks = 40;
        toolHitTicks = 20;
        contaminatedFoodTicks = 120;
        contaminatedHitTicks = 100;
        particles = true;
        sounds = true;
    }

    /**
     * Reads and then saves right away, so the file on disk ends up holding the clamped values plus
     * every key, including any that were missing. A file that failed to parse is overwritten with
     * defaults at this point, and unknown keys are dropped.
     */
    public static void load(Path dir) {
        configDir = dir;
        read();
        save();
    }

    /**
     * Compact JSON of every value in effect, in the same layout as the file. On a server these are
     * its local values.
     */
    public static String toSyncJson() {
        return toJson().toString();
    }

    /**
     * Applies a server's values over the local ones, which are set aside the first time. Every
     * call starts again from the local values, so a key missing from json keeps its local value
     * and the setters keep every constraint. Unreadable json is logged and ignored.
     */
    public static void applyServer(String json) {
        JsonObject server;
        try {
            JsonElement parsed = GSON.fromJson(json, JsonElement.class);
            if (parsed == null || !parsed.isJsonObject()) throw new JsonParseException("not a JSON object");
            server = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            System.err.println("[polyjuicyores] Config de escarcha del servidor ilegible, se ignora: "
                    + e.getMessage());
            return;
        }
        if (localValues == null) {
            localValues = toJson();
        }
        resetAll();
        apply(localValues);
        apply(server);
    }

    /**
     * Brings back the local values set aside by applyServer. Does nothing when no server values
     * are applied.
     */
    public static void restoreLocal() {
        if (localValues == null) return;
        resetAll();
        apply(localValues);
        localValues = null;
    }

    /**
     * Always starts from resetAll(), so keys missing from the file, a missing file, an empty file
     * or a parse error all leave the defaults in place.
     */
    private static void read() {
        resetAll();
        if (configDir == null) return;
        Path file = configDir.resolve(FILE_NAME);
        if (!Files.isRegularFile(file)) return;
        JsonObject root = readFile(file, "de escarcha");
        if (root == null) return;
        apply(root);
    }

    /**
     * Reads every section present in root over the current values. A section that is absent or
     * not an object is skipped as a whole. Numbers go through the clamping setters, and paired
     * values are read in the order their constraints need (iceSignalTicks before iceSignalMin,
     * each min before its max). The keys must match the ones written in toJson().
     */
    private static void apply(JsonObject root) {
        JsonObject freeze = obj(root, "freeze");
        if (freeze != null) {
            setFreezePlayers(bool(freeze, "players", freezePlayers));
            setFreezeMobs(bool(freeze, "mobs", freezeMobs));
            setMinWidth((float) num(freeze, "minWidth", minWidth));
            setMaxWidth((float) num(freeze, "maxWidth", maxWidth));
            setMinHeight((float) num(freeze, "minHeight", minHeight));
            setMaxHeight((float) num(freeze, "maxHeight", maxHeight));
            setThresholdTicks((int) num(freeze, "thresholdTicks", thresholdTicks));
            setMaxVisualFrozenTicks((int) num(freeze, "maxVisualFrozenTicks", maxVisualFrozenTicks));
            setIceSignalTicks((int) num(freeze, "iceSignalTicks", iceSignalTicks));
            setIceSignalMin((int) num(freeze, "iceSignalMin", iceSignalMin));
        }
        JsonObject ice = obj(root, "ice");
        if (ice != null) {
            setJumpsToBreak((int) num(ice, "jumpsToBreak", jumpsToBreak));
            setJumpDampen(num(ice, "jumpDampen", jumpDampen));
            setMobsReleaseByTime(bool(ice, "mobsReleaseByTime", mobsReleaseByTime));
            setForceReleaseTicks((int) num(ice, "forceReleaseTicks", forceReleaseTicks));
            setCooldownTicks((int) num(ice, "cooldownTicks", cooldownTicks));
        }
        JsonObject thaw = obj(root, "thaw");
        if (thaw != null) {
            setThawOnFire(bool(thaw, "onFire", thawOnFire));
            setSunFireIgnoredByUndead(bool(thaw, "sunFireIgnoredByUndead", sunFireIgnoredByUndead));
            setThawOnWater(bool(thaw, "onWater", thawOnWater));
            setFreezeNearbyWater(bool(thaw, "freezeNearbyWater", freezeNearbyWater));
            setWaterRadius((int) num(thaw, "waterRadius", waterRadius));
            setWaterMeltMinTicks((int) num(thaw, "waterMeltMinTicks", waterMeltMinTicks));
            setWaterMeltMaxTicks((int) num(thaw, "waterMeltMaxTicks", waterMeltMaxTicks));
        }
        JsonObject restrictions = obj(root, "restrictions");
        if (restrictions != null) {
            setBlockInteractBlocks(bool(restrictions, "interactBlocks", blockInteractBlocks));
            setBlockUseItems(bool(restrictions, "useItems", blockUseItems));
            setBlockInteractEntities(bool(restrictions, "interactEntities", blockInteractEntities));
            setBlockAttacks(bool(restrictions, "attacks", blockAttacks));
            setTooColdToSleep(bool(restrictions, "tooColdToSleep", tooColdToSleep));
        }
        JsonObject effect = obj(root, "effect");
        if (effect != null) {
            setPlayerSpeedModifier(num(effect, "playerSpeedModifier", playerSpeedModifier));
            setMobSlowness(bool(effect, "mobSlowness", mobSlowness));
            setMobSlownessAmplifier((int) num(effect, "mobSlownessAmplifier", mobSlownessAmplifier));
        }
        JsonObject durations = obj(root, "durations");
        if (durations != null) {
            setSwordHitTicks((int) num(durations, "swordHitTicks", swordHitTicks));
            setToolHitTicks((int) num(durations, "toolHitTicks", toolHitTicks));
            setContaminatedFoodTicks((int) num(durations, "contaminatedFoodTicks", contaminatedFoodTicks));
            setContaminatedHitTicks((int) num(durations, "contaminatedHitTicks", contaminatedHitTicks));
        }
        JsonObject feedback = obj(root, "feedback");
        if (feedback != null) {
            setParticles(bool(feedback, "particles", particles));
            setSounds(bool(feedback, "sounds", sounds));
        }
    }

    /**
     * Does nothing until load() has set a directory. The directory is created if absent, and write
     * failures are only logged, so the in-memory values stay as they are.
     */
    private static void save() {
        if (configDir == null) return;
        writeFile(configDir.resolve(FILE_NAME), toJson(), "de escarcha");
    }

    /**
     * Every value in effect, in the file layout read by apply().
     */
    private static JsonObject toJson() {
        JsonObject root = new JsonObject();

        JsonObject freeze = new JsonObject();
        freeze.addProperty("players", freezePlayers);
        freeze.addProperty("mobs", freezeMobs);
        freeze.addProperty("minWidth", minWidth);
        freeze.addProperty("maxWidth", maxWidth);
        freeze.addProperty("minHeight", minHeight);
        freeze.addProperty("maxHeight", maxHeight);
        freeze.addProperty("thresholdTicks", thresholdTicks);
        freeze.addProperty("maxVisualFrozenTicks", maxVisualFrozenTicks);
        freeze.addProperty("iceSignalTicks", iceSignalTicks);
        freeze.addProperty("iceSignalMin", iceSignalMin);
        root.add("freeze", freeze);

        JsonObject ice = new JsonObject();
        ice.addProperty("jumpsToBreak", jumpsToBreak);
        ice.addProperty("jumpDampen", jumpDampen);
        ice.addProperty("mobsReleaseByTime", mobsReleaseByTime);
        ice.addProperty("forceReleaseTicks", forceReleaseTicks);
        ice.addProperty("cooldownTicks", cooldownTicks);
        root.add("ice", ice);

        JsonObject thaw = new JsonObject();
        thaw.addProperty("onFire", thawOnFire);
        thaw.addProperty("sunFireIgnoredByUndead", sunFireIgnoredByUndead);
        thaw.addProperty("onWater", thawOnWater);
        thaw.addProperty("freezeNearbyWater", freezeNearbyWater);
        thaw.addProperty("waterRadius", waterRadius);
        thaw.addProperty("waterMeltMinTicks", waterMeltMinTicks);
        thaw.addProperty("waterMeltMaxTicks", waterMeltMaxTicks);
        root.add("thaw", thaw);

        JsonObject restrictions = new JsonObject();
        restrictions.addProperty("interactBlocks", blockInteractBlocks);
        restrictions.addProperty("useItems", blockUseItems);
        restrictions.addProperty("interactEntities", blockInteractEntities);
        restrictions.addProperty("attacks", blockAttacks);
        restrictions.addProperty("tooColdToSleep", tooColdToSleep);
        root.add("restrictions", restrictions);

        JsonObject effect = new JsonObject();
        effect.addProperty("playerSpeedModifier", playerSpeedModifier);
        effect.addProperty("mobSlowness", mobSlowness);
        effect.addProperty("mobSlownessAmplifier", mobSlownessAmplifier);
        root.add("effect", effect);

        JsonObject durations = new JsonObject();
        durations.addProperty("swordHitTicks", swordHitTicks);
        durations.addProperty("toolHitTicks", toolHitTicks);
        durations.addProperty("contaminatedFoodTicks", contaminatedFoodTicks);
        durations.addProperty("contaminatedHitTicks", contaminatedHitTicks);
        root.add("durations", durations);

        JsonObject feedback = new JsonObject();
        feedback.addProperty("particles", particles);
        feedback.addProperty("sounds", sounds);
        root.add("feedback", feedback);

        return root;
    }
}
