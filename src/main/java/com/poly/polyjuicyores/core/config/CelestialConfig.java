/*
 * Holds the celestial settings as static fields of one class that cannot be instantiated. The
 * class initializer fills the fields with defaults. load(dir) records the directory, reads the
 * JSON file over fresh defaults, and then writes the full set back, so the file ends up with every
 * key and with the corrected values. reload re-reads the file without writing, and save serializes
 * every field into six named sections that read parses back. Numeric setters limit their input to
 * fixed ranges, and read sends numeric file values through those setters, so the same bounds apply
 * to values from the file.
 */
package com.poly.polyjuicyores.core.config;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

import static com.poly.polyjuicyores.core.config.ConfigJson.*;

/**
 * Ajustes de los íconos celestes (Helios/Diana), su crecimiento y el eclipse.
 * Se guardan en <code>polyjuicyores-celestial.json</code> dentro del directorio de configuración.
 */
public final class CelestialConfig {

    /**
     * Both read and save resolve this name against configDir, so renaming it makes read look for a
     * different file and ignore the old one.
     */
    public static final String FILE_NAME = "polyjuicyores-celestial.json";

    private static boolean enabled;
    private static boolean oreCamouflage;

    private static boolean heliosCamouflage;
    private static boolean dianaCamouflage;
    private static boolean noCycleEclipseOres;
    private static boolean eclipseShine;
    private static int eclipseFrameTime;

    private static boolean heliosAbilities;
    private static float heliosBurnChance;
    private static float heliosBurnSeconds;
    private static float heliosDayMultiplier;
    private static float heliosNightMultiplier;

    private static boolean dianaAbilities;
    private static float dianaDrowsyChance;
    private static float dianaDrowsySeconds;
    private static float dianaDrowsyPlayerSeconds;
    private static float dianaDrowsySlowdown;
    private static float dianaDayMultiplier;
    private static float dianaNightMultiplier;
    private static boolean sleepDeath;

    // Ciclo de crecimiento.
    private static float maxGrowthMultiplier;
    private static int daysToMax;

    // Eclipse.
    private static boolean eclipseEnabled;
    private static int eclipseDays;
    private static float eclipseDurabilityCost;
    private static float eclipseDamageMultiplier;
    private static float eclipseAbilityMultiplier;

    /**
     * This is null until load runs; while it is null, read only restores defaults and save writes
     * nothing.
     */
    private static Path configDir;

    static {
        // Running resetAll here means every getter returns a default value even if load is never
        // called.
        resetAll();
    }

    private CelestialConfig() {}

    public static boolean enabled() { return enabled; }
    public static void setEnabled(boolean v) { enabled = v; }

    public static boolean oreCamouflage() { return oreCamouflage; }
    public static void setOreCamouflage(boolean v) { oreCamouflage = v; }

    public static boolean heliosCamouflage() { return heliosCamouflage; }
    public static void setHeliosCamouflage(boolean v) { heliosCamouflage = v; }

    public static boolean dianaCamouflage() { return dianaCamouflage; }
    public static void setDianaCamouflage(boolean v) { dianaCamouflage = v; }

    public static boolean noCycleEclipseOres() { return noCycleEclipseOres; }
    public static void setNoCycleEclipseOres(boolean v) { noCycleEclipseOres = v; }

    public static boolean eclipseShine() { return eclipseShine; }
    public static void setEclipseShine(boolean v) { eclipseShine = v; }

    public static int eclipseFrameTime() { return eclipseFrameTime; }
    /**
     * Frame time is bounded to 1..20, so for example 0 becomes 1 and 25 becomes 20.
     */
    public static void setEclipseFrameTime(int v) { eclipseFrameTime = Math.max(1, Math.min(20, v)); }

    public static boolean heliosAbilities() { return heliosAbilities; }
    public static void setHeliosAbilities(boolean v) { heliosAbilities = v; }

    public static boolean dianaAbilities() { return dianaAbilities; }
    public static void setDianaAbilities(boolean v) { dianaAbilities = v; }

    public static float heliosBurnChance() { return heliosBurnChance; }
    /**
     * Chance settings take 0 and 1 as the bounds passed to clamp.
     */
    public static void setHeliosBurnChance(float v) { heliosBurnChance = clamp(v, 0f, 1f); }

    public static float heliosBurnSeconds() { return heliosBurnSeconds; }
    public static void setHeliosBurnSeconds(float v) { heliosBurnSeconds = clamp(v, 0f, 30f); }

    public static float heliosDayMultiplier() { return heliosDayMultiplier; }
    public static void setHeliosDayMultiplier(float v) { heliosDayMultiplier = clamp(v, 0f, 5f); }

    public static float heliosNightMultiplier() { return heliosNightMultiplier; }
    public static void setHeliosNightMultiplier(float v) { heliosNightMultiplier = clamp(v, 0f, 5f); }

    public static float dianaDrowsyChance() { return dianaDrowsyChance; }
    public static void setDianaDrowsyChance(float v) { dianaDrowsyChance = clamp(v, 0f, 1f); }

    public static float dianaDrowsySeconds() { return dianaDrowsySeconds; }
    public static void setDianaDrowsySeconds(float v) { dianaDrowsySeconds = clamp(v, 0f, 600f); }

    public static float dianaDrowsyPlayerSeconds() { return dianaDrowsyPlayerSeconds; }
    /**
     * The player variant allows up to 1800 seconds, three times the 600-second cap of
     * drowsySeconds.
     */
    public static void setDianaDrowsyPlayerSeconds(float v) { dianaDrowsyPlayerSeconds = clamp(v, 0f, 1800f); }

    public static float dianaDrowsySlowdown() { return dianaDrowsySlowdown; }
    /**
     * The slowdown cap of 0.6 is far lower than the other float bounds.
     */
    public static void setDianaDrowsySlowdown(float v) { dianaDrowsySlowdown = clamp(v, 0f, 0.6f); }

    public static float dianaDayMultiplier() { return dianaDayMultiplier; }
    public static void setDianaDayMultiplier(float v) { dianaDayMultiplier = clamp(v, 0f, 5f); }

    public static float dianaNightMultiplier() { return dianaNightMultiplier; }
    public static void setDianaNightMultiplier(float v) { dianaNightMultiplier = clamp(v, 0f, 5f); }

    public static boolean sleepDeath() { return sleepDeath; }
    public static void setSleepDeath(boolean v) { sleepDeath = v; }

    public static float maxGrowthMultiplier() { return maxGrowthMultiplier; }
    /**
     * The lower bound of 1 keeps the growth multiplier from falling below its starting factor of
     * 1.
     */
    public static void setMaxGrowthMultiplier(float v) { maxGrowthMultiplier = clamp(v, 1f, 10f); }

    public static int daysToMax() { return daysToMax; }
    /**
     * With a floor of 1, daysToMax is never zero or negative whatever the file holds; for example
     * -5 becomes 1 and 500 becomes 200.
     */
    public static void setDaysToMax(int v) { daysToMax = Math.max(1, Math.min(200, v)); }

    public static boolean eclipseEnabled() { return eclipseEnabled; }
    public static void setEclipseEnabled(boolean v) { eclipseEnabled = v; }

    public static int eclipseDays() { return eclipseDays; }
    public static void setEclipseDays(int v) { eclipseDays = Math.max(1, Math.min(100, v)); }

    /**
     * Multiplying by the long literal makes the arithmetic long. The default of 20 days gives
     * 480000 ticks, and the upper bound of 100 days gives 2400000.
     */
    public static long eclipseTicks() { return eclipseDays * 24000L; }

    public static float eclipseDurabilityCost() { return eclipseDurabilityCost; }
    /**
     * The cost fraction is capped at 0.95, below a full 1.0.
     */
    public static void setEclipseDurabilityCost(float v) { eclipseDurabilityCost = clamp(v, 0f, 0.95f); }

    public static float eclipseDamageMultiplier() { return eclipseDamageMultiplier; }
    /**
     * Both eclipse multipliers have a floor of 1, so the clamp alone never lets them scale a value
     * down.
     */
    public static void setEclipseDamageMultiplier(float v) { eclipseDamageMultiplier = clamp(v, 1f, 10f); }

    public static float eclipseAbilityMultiplier() { return eclipseAbilityMultiplier; }
    public static void setEclipseAbilityMultiplier(float v) { eclipseAbilityMultiplier = clamp(v, 1f, 10f); }

    /**
     * Sets every field except configDir. Because read calls this first, any key missing from the
     * file takes these defaults and not the values held before the read.
     */
    public static void resetAll() {
        enabled = true;
        oreCamouflage = true;
        heliosCamouflage = true;
        dianaCamouflage = true;
        noCycleEclipseOres = true;
        eclipseShine = true;
        eclipseFrameTime = 3;
        heliosAbilities = true;
        dianaAbilities = true;
        heliosBurnChance = 0.10f;
        heliosBurnSeconds = 1.0f;
        heliosDayMultiplier = 1.25f;
        heliosNightMultiplier = 0.70f;
        dianaDrowsyChance = 1.00f;
        dianaDrowsySeconds = 6.0f;
        dianaDrowsyPlayerSeconds = 90.0f;
        dianaDrowsySlowdown = 0.10f;
        dianaDayMultiplier = 0.70f;
        dianaNightMultiplier = 1.25f;
        sleepDeath = true;
        maxGrowthMultiplier = 3.0f;
        daysToMax = 12;
        eclipseEnabled = true;
        eclipseDays = 20;
        eclipseDurabilityCost = 0.5f;
        eclipseDamageMultiplier = 1.5f;
        eclipseAbilityMultiplier = 2.0f;
    }

    /**
     * The order matters: configDir must be set before read and save can reach the disk. Calling
     * save after read creates the file when it is absent and adds keys that were missing or
     * rewrites values that were clamped.
     */
    public static void load(Path dir) {
        configDir = dir;
        read();
        save();
    }

    /**
     * Keeps the directory from load and never writes. Since read begins with resetAll, values
     * changed through setters since the last save are lost unless they are also in the file.
     */
    public static void reload() {
        read();
    }

    private static void read() {
        resetAll();
        if (configDir == null) return;
        Path file = configDir.resolve(FILE_NAME);
        // A missing file or a path that is not a regular file leaves every setting at its default.
        if (!Files.isRegularFile(file)) return;
        JsonObject root = readFile(file, "celestial");
        // When readFile returns null, the same all-defaults outcome applies.
        if (root == null) return;

        // Every section is optional, and a section that is absent keeps the defaults for all of
        // its keys.
        JsonObject general = obj(root, "general");
        if (general != null) {
            // Each lookup passes the current default as the fallback. Booleans are assigned
            // directly because they have no range to enforce.
            enabled = bool(general, "enabled", enabled);
            oreCamouflage = bool(general, "oreCamouflage", oreCamouflage);
        }
        JsonObject visual = obj(root, "visual");
        if (visual != null) {
            heliosCamouflage = bool(visual, "heliosCamouflage", heliosCamouflage);
            dianaCamouflage = bool(visual, "dianaCamouflage", dianaCamouflage);
            noCycleEclipseOres = bool(visual, "noCycleEclipseOres", noCycleEclipseOres);
            eclipseShine = bool(visual, "eclipseShine", eclipseShine);
            // Integer settings are cast before the setter runs, so a fractional value in the file
            // is truncated (3.9 becomes 3) and then clamped.
            setEclipseFrameTime((int) num(visual, "eclipseFrameTime", eclipseFrameTime));
        }
        JsonObject helios = obj(root, "helios");
        if (helios != null) {
            heliosAbilities = bool(helios, "abilities", heliosAbilities);
            // Routing through the setter applies the range, so a burnChance of 1.5 in the file is
            // stored as 1.
            setHeliosBurnChance((float) num(helios, "burnChance", heliosBurnChance));
            setHeliosBurnSeconds((float) num(helios, "burnSeconds", heliosBurnSeconds));
            setHeliosDayMultiplier((float) num(helios, "dayDamageMultiplier", heliosDayMultiplier));
            setHeliosNightMultiplier((float) num(helios, "nightDamageMultiplier", heliosNightMultiplier));
        }
        JsonObject diana = obj(root, "diana");
        if (diana != null) {
            dianaAbilities = bool(diana, "abilities", dianaAbilities);
            setDianaDrowsyChance((float) num(diana, "drowsyChance", dianaDrowsyChance));
            setDianaDrowsySeconds((float) num(diana, "drowsySeconds", dianaDrowsySeconds));
            setDianaDrowsyPlayerSeconds((float) num(diana, "drowsyPlayerSeconds", dianaDrowsyPlayerSeconds));
            setDianaDrowsySlowdown((float) num(diana, "drowsySlowdown", dianaDrowsySlowdown));
            setDianaDayMultiplier((float) num(diana, "dayDamageMultiplier", dianaDayMultiplier));
            setDianaNightMultiplier((float) num(diana, "nightDamageMultiplier", dianaNightMultiplier));
            sleepDeath = bool(diana, "sleepDeath", sleepDeath);
        }
        JsonObject growth = obj(root, "growth");
        if (growth != null) {
            // The JSON key maxDamageMultiplier maps to the maxGrowthMultiplier field. save uses
            // the same key, and a round trip only works while the two names stay identical.
            setMaxGrowthMultiplier((float) num(growth, "maxDamageMultiplier", maxGrowthMultiplier));
            setDaysToMax((int) num(growth, "daysToMax", daysToMax));
        }
        JsonObject eclipse = obj(root, "eclipse");
        if (eclipse != null) {
            eclipseEnabled = bool(eclipse, "enabled", eclipseEnabled);
            // The file calls this setting durationDays, while the field and accessors use
            // eclipseDays. Its value also drives eclipseTicks.
            setEclipseDays((int) num(eclipse, "durationDays", eclipseDays));
            setEclipseDurabilityCost((float) num(eclipse, "durabilityCostFraction", eclipseDurabilityCost));
            setEclipseDamageMultiplier((float) num(eclipse, "damageMultiplier", eclipseDamageMultiplier));
            setEclipseAbilityMultiplier((float) num(eclipse, "abilityMultiplier", eclipseAbilityMultiplier));
        }
    }

    public static void save() {
        // Without a directory nothing is written, so changes made through setters before load stay
        // only in memory.
        if (configDir == null) return;
        // Builds the whole tree from scratch on each save, so keys in the file that this code does
        // not know are not carried over.
        JsonObject root = new JsonObject();

        JsonObject general = new JsonObject();
        general.addProperty("enabled", enabled);
        general.addProperty("oreCamouflage", oreCamouflage);
        root.add("general", general);

        JsonObject visual = new JsonObject();
        visual.addProperty("heliosCamouflage", heliosCamouflage);
        visual.addProperty("dianaCamouflage", dianaCamouflage);
        visual.addProperty("noCycleEclipseOres", noCycleEclipseOres);
        visual.addProperty("eclipseShine", eclipseShine);
        visual.addProperty("eclipseFrameTime", eclipseFrameTime);
        root.add("visual", visual);

        JsonObject helios = new JsonObject();
        helios.addProperty("abilities", heliosAbilities);
        helios.addProperty("burnChance", heliosBurnChance);
        helios.addProperty("burnSeconds", heliosBurnSeconds);
        helios.addProperty("dayDamageMultiplier", heliosDayMultiplier);
        helios.addProperty("nightDamageMultiplier", heliosNightMultiplier);
        root.add("helios", helios);

        JsonObject diana = new JsonObject();
        diana.addProperty("abilities", dianaAbilities);
        diana.addProperty("drowsyChance", dianaDrowsyChance);
        diana.addProperty("drowsySeconds", dianaDrowsySeconds);
        diana.addProperty("drowsyPlayerSeconds", dianaDrowsyPlayerSeconds);
        diana.addProperty("drowsySlowdown", dianaDrowsySlowdown);
        diana.addProperty("dayDamageMultiplier", dianaDayMultiplier);
        diana.addProperty("nightDamageMultiplier", dianaNightMultiplier);
        diana.addProperty("sleepDeath", sleepDeath);
        root.add("diana", diana);

        JsonObject growth = new JsonObject();
        growth.addProperty("maxDamageMultiplier", maxGrowthMultiplier);
        growth.addProperty("daysToMax", daysToMax);
        root.add("growth", growth);

        JsonObject eclipse = new JsonObject();
        eclipse.addProperty("enabled", eclipseEnabled);
        eclipse.addProperty("durationDays", eclipseDays);
        eclipse.addProperty("durabilityCostFraction", eclipseDurabilityCost);
        eclipse.addProperty("damageMultiplier", eclipseDamageMultiplier);
        eclipse.addProperty("abilityMultiplier", eclipseAbilityMultiplier);
        root.add("eclipse", eclipse);

        // The "celestial" label passed here matches the one used by readFile in read.
        writeFile(configDir.resolve(FILE_NAME), root, "celestial");
    }
}
