package com.poly.polyjuicyores.core.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.MiningTier;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;

import static com.poly.polyjuicyores.core.config.ConfigJson.*;

/**
 * Ajustes generales: menas activas, brillo, estadísticas de menas y herramientas, Levite, comidas
 * coloreadas e ítems personalizados.
 * Se guardan en <code>polyjuicyores.json</code> dentro del directorio de configuración.
 */
public final class JuicyConfig {

    public static final String FILE_NAME = "polyjuicyores.json";

    /**
     * Writes indented JSON.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Block stats of one ore. The screens write straight into these fields, so values set there are
     * not clamped; read() clamps file values to the slider ranges. Hardness, resistance and XP are
     * copied into the blocks at registration, while veinsMultiplier is read on every placement.
     */
    public static class OreStats {
        /** 0.5..50. Deepslate variants use 1.5 times this value. */
        public float hardness;
        /** 0..100. */
        public float resistance;
        /** 0..4. Scales the vein count; 0 generates no veins. */
        public float veinsMultiplier;
        /** 0..30, never above xpMax. */
        public int xpMin;
        /** 0..30, never below xpMin. */
        public int xpMax;

        private OreStats() {}
    }

    /**
     * Tool stats of one ore's tools, read through JuicyTier. The screens write straight into these
     * fields; read() clamps file values to the slider ranges.
     */
    public static class ToolStats {
        /** Read on every harvest check, so a change applies at once. */
        public MiningTier tier;
        /** 0.5..40. */
        public float miningSpeed;
        /** -10..20, an offset added to the tier's fixed damage bonus; 0 keeps the built-in value. */
        public float attackDamage;
        /** -3..3, an offset added to each tool's base attack speed; 0 keeps the built-in value. */
        public float attackSpeed;

        private ToolStats() {}
    }

    /**
     * The server's values of the synced keys, swapped in and out as a whole so a reader on another
     * thread never sees half of an update.
     */
    private static final class ServerValues {
        private final Set<ResourceLocation> customItems;
        private final boolean colorModdedFoods;
        private final boolean allOresDyeable;
        private final boolean leviteColorMixing;
        private final boolean oreMix;
        private final Map<JuicyOre, ToolStats> tools;

        private ServerValues(Set<ResourceLocation> customItems, boolean colorModdedFoods,
                boolean allOresDyeable, boolean leviteColorMixing, boolean oreMix,
                Map<JuicyOre, ToolStats> tools) {
            this.customItems = customItems;
            this.colorModdedFoods = colorModdedFoods;
            this.allOresDyeable = allOresDyeable;
            this.leviteColorMixing = leviteColorMixing;
            this.oreMix = oreMix;
            this.tools = tools;
        }
    }

    // Local values, as read from the file. The maps hold an entry for every ore from class
    // initialisation on, and later changes only replace values.
    private static final Map<JuicyOre, Boolean> ORE_ENABLED = new EnumMap<>(JuicyOre.class);
    private static final Map<JuicyOre, Boolean> SHINE = new EnumMap<>(JuicyOre.class);
    private static final Map<JuicyOre, OreStats> STATS = new EnumMap<>(JuicyOre.class);
    private static final Map<JuicyOre, ToolStats> TOOLS = new EnumMap<>(JuicyOre.class);

    private static boolean allOresDyeable;
    private static boolean leviteColorMixing;
    private static boolean oreMix;
    private static volatile boolean colorModdedFoods;
    private static float mobToolChance;

    /**
     * Never modified; every change assigns a new unmodifiable set, so a background reader always
     * iterates a complete set. Insertion order is kept.
     */
    private static volatile Set<ResourceLocation> customItems = Set.of();

    /**
     * Food id to its blacklisted 0xRRGGBB colours. Foods without colours have no entry.
     */
    private static final Map<ResourceLocation, Set<Integer>> COLOR_BLACKLIST = new ConcurrentHashMap<>();

    /**
     * Null unless a remote server's values are applied. Only the getters of synced keys look at
     * it; setters, save() and read() always work on the local values.
     */
    private static volatile ServerValues server;

    /**
     * What load() read for the values that are fixed at registration; null until load().
     */
    private static String startupState;

    /**
     * Remains null until load(). read() and save() use its null state to skip file access.
     */
    private static Path configDir;

    static {
        for (JuicyOre ore : JuicyOre.values()) {
            STATS.put(ore, new OreStats());
            TOOLS.put(ore, new ToolStats());
        }
        // Gives every getter its default before load() runs.
        restoreAllDefaults();
    }

    private JuicyConfig() {}

    /**
     * Defaults to true. Read once at registration: a disabled ore's blocks and items are not
     * registered, so a change needs a restart. World generation and mob equipment also read it
     * live.
     */
    public static boolean oreEnabled(JuicyOre ore) { return Boolean.TRUE.equals(ORE_ENABLED.get(ore)); }
    public static void setOreEnabled(JuicyOre ore, boolean v) { ORE_ENABLED.put(ore, v); }

    /**
     * Whether the ore's blocks, items and paint glow at full brightness. Resource packs chosen from
     * it only change when resources reload.
     */
    public static boolean shine(JuicyOre ore) { return Boolean.TRUE.equals(SHINE.get(ore)); }
    public static void setShine(JuicyOre ore, boolean v) { SHINE.put(ore, v); }

    /**
     * True for every ore.
     */
    public static boolean defaultShine(JuicyOre ore) { return true; }

    /**
     * Not a stored flag: true only while every ore shines.
     */
    public static boolean allShine() {
        for (JuicyOre ore : JuicyOre.values()) {
            if (!shine(ore)) return false;
        }
        return true;
    }

    /**
     * Sets every ore's shine to v.
     */
    public static void setAllShine(boolean v) {
        for (JuicyOre ore : JuicyOre.values()) {
            setShine(ore, v);
        }
    }

    /**
     * The live object, which the screens edit in place. It is the same object for the whole run.
     */
    public static OreStats stats(JuicyOre ore) { return STATS.get(ore); }

    /**
     * The live object, which the screens edit in place. While a remote server's values are
     * applied this is the server's copy, so edits made then last only until logout and are not
     * saved.
     */
    public static ToolStats tool(JuicyOre ore) {
        ServerValues s = server;
        return s != null ? s.tools.get(ore) : TOOLS.get(ore);
    }

    /**
     * Resets the ore's block stats to the JuicyOre defaults and a veins multiplier of 1. Memory
     * only.
     */
    public static void restoreDefaults(JuicyOre ore) {
        OreStats stats = STATS.get(ore);
        stats.hardness = ore.defaultHardness;
        stats.resistance = ore.defaultResistance;
        stats.veinsMultiplier = 1.0f;
        stats.xpMin = ore.defaultXpMin;
        stats.xpMax = ore.defaultXpMax;
    }

    /**
     * Resets the object tool(ore) returns to the ore's default tier and mining speed and zero
     * offsets. Memory only.
     */
    public static void restoreToolDefaults(JuicyOre ore) {
        resetTool(tool(ore), ore);
    }

    /**
     * Lets every juicy ore block and item be dyed with Levite, not only Levite's own. Synced from
     * the server; the setter changes the local value.
     */
    public static boolean allOresDyeable() {
        ServerValues s = server;
        return s != null ? s.allOresDyeable : allOresDyeable;
    }
    public static void setAllOresDyeable(boolean v) { allOresDyeable = v; }

    /**
     * Mixes a new dye with the colour already on a dyed item instead of replacing it. Synced from
     * the server; the setter changes the local value.
     */
    public static boolean leviteColorMixing() {
        ServerValues s = server;
        return s != null ? s.leviteColorMixing : leviteColorMixing;
    }
    public static void setLeviteColorMixing(boolean v) { leviteColorMixing = v; }

    /**
     * Adds the mixed-ore variants to the creative tab. Synced from the server; the setter changes
     * the local value.
     */
    public static boolean oreMix() {
        ServerValues s = server;
        return s != null ? s.oreMix : oreMix;
    }
    public static void setOreMix(boolean v) { oreMix = v; }

    /**
     * Chance, 0..1, that a mob spawning near an enabled ore gets one of its tools. Server side
     * only, so it is not synced.
     */
    public static float mobToolChance() { return mobToolChance; }
    private static void setMobToolChance(float v) { mobToolChance = clamp(v, 0f, 1f); }

    /**
     * Whether foods from other mods get colour versions too; vanilla and own foods always do.
     * Synced from the server; the setter changes the local value.
     */
    public static boolean colorModdedFoods() {
        ServerValues s = server;
        return s != null ? s.colorModdedFoods : colorModdedFoods;
    }
    public static void setColorModdedFoods(boolean v) { colorModdedFoods = v; }

    /**
     * Non-food items made colourable and contaminable, in the order they were added. The set is an
     * unmodifiable snapshot, safe to iterate on any thread. While a remote server's values are
     * applied these are the server's items.
     */
    public static Set<ResourceLocation> customItems() {
        ServerValues s = server;
        return s != null ? s.customItems : customItems;
    }

    public static boolean isCustomItem(ResourceLocation id) {
        return id != null && customItems().contains(id);
    }

    /**
     * Adds to the local list. An id already present or null is ignored. Item handlers are built
     * at startup, so a change needs a restart.
     */
    public static void addCustomItem(ResourceLocation id) {
        if (id == null || customItems.contains(id)) return;
        Set<ResourceLocation> next = new LinkedHashSet<>(customItems);
        next.add(id);
        customItems = Collections.unmodifiableSet(next);
    }

    /**
     * Removes from the local list; an absent id is ignored.
     */
    public static void removeCustomItem(ResourceLocation id) {
        if (id == null || !customItems.contains(id)) return;
        Set<ResourceLocation> next = new LinkedHashSet<>(customItems);
        next.remove(id);
        customItems = Collections.unmodifiableSet(next);
    }

    /**
     * The food's blacklisted 0xRRGGBB colours as a read-only view, empty for a food without any.
     * Blacklisted pixels keep their original colour when the food is recoloured.
     */
    public static Collection<Integer> blacklistedColors(ResourceLocation food) {
        Set<Integer> colors = food == null ? null : COLOR_BLACKLIST.get(food);
        return colors == null ? Set.of() : Collections.unmodifiableSet(colors);
    }

    /**
     * Only the low 24 bits of rgb are compared, so an alpha byte is ignored.
     */
    public static boolean isColorBlacklisted(ResourceLocation food, int rgb) {
        Set<Integer> colors = food == null ? null : COLOR_BLACKLIST.get(food);
        return colors != null && colors.contains(rgb & 0xFFFFFF);
    }

    /**
     * Adds or removes one colour; only the low 24 bits of rgb are kept. A food whose last colour
     * is removed loses its entry, so it drops out of foodsWithBlacklist().
     */
    public static void setColorBlacklisted(ResourceLocation food, int rgb, boolean blacklisted) {
        if (food == null) return;
        int color = rgb & 0xFFFFFF;
        if (blacklisted) {
            COLOR_BLACKLIST.compute(food, (id, colors) -> {
                Set<Integer> set = colors != null ? colors : ConcurrentHashMap.newKeySet();
                set.add(color);
                return set;
            });
        } else {
            COLOR_BLACKLIST.computeIfPresent(food, (id, colors) -> {
                colors.remove(color);
                return colors.isEmpty() ? null : colors;
            });
        }
    }

    /**
     * No food has built-in blacklisted colours, so this is always false and resetting a colour
     * removes it from the blacklist.
     */
    public static boolean isDefaultBlacklisted(ResourceLocation food, int rgb) { return false; }

    /**
     * Clears the blacklist of every food. Memory only.
     */
    public static void restoreFoodColorDefaults() { COLOR_BLACKLIST.clear(); }

    /**
     * Clears one food's blacklist. Memory only.
     */
    public static void restoreFoodColorDefaults(ResourceLocation food) {
        if (food != null) COLOR_BLACKLIST.remove(food);
    }

    /**
     * A snapshot of the foods that have at least one blacklisted colour.
     */
    public static List<ResourceLocation> foodsWithBlacklist() { return List.copyOf(COLOR_BLACKLIST.keySet()); }

    /**
     * A fingerprint of every setting the food recolouring depends on: colorModdedFoods, the custom
     * items and the colour blacklist, as currently in effect. Equal strings mean the generated
     * colours would be the same; ids and colours are sorted, so order does not matter.
     */
    public static String foodColorState() {
        Set<String> items = new TreeSet<>();
        for (ResourceLocation id : customItems()) {
            items.add(id.toString());
        }
        Map<String, Set<Integer>> blacklist = new TreeMap<>();
        COLOR_BLACKLIST.forEach((id, colors) -> blacklist.put(id.toString(), new TreeSet<>(colors)));
        return "colorModdedFoods=" + colorModdedFoods() + ";customItems=" + items + ";blacklist=" + blacklist;
    }

    /**
     * True while a local value that is fixed at registration differs from what load() read: an
     * ore switch, the custom items, an ore's hardness, resistance or XP, or a tool's mining speed,
     * attack damage or attack speed (vanilla tool constructors copy those three). False before
     * load().
     */
    public static boolean needsRestart() {
        return startupState != null && !startupState.equals(restartState());
    }

    /**
     * Restores every local value to its default: all ores enabled and shining, the JuicyOre block
     * and tool stats, experimental toggles off, modded foods coloured, a mob tool chance of 0.1, no
     * custom items and no blacklisted colours. Memory only; call save() to persist. A server's
     * values stay applied.
     */
    public static void restoreAllDefaults() {
        for (JuicyOre ore : JuicyOre.values()) {
            ORE_ENABLED.put(ore, true);
            SHINE.put(ore, defaultShine(ore));
            restoreDefaults(ore);
            resetTool(TOOLS.get(ore), ore);
        }
        allOresDyeable = false;
        leviteColorMixing = false;
        oreMix = false;
        colorModdedFoods = true;
        mobToolChance = 0.1f;
        customItems = Set.of();
        COLOR_BLACKLIST.clear();
    }

    /**
     * Reads and then saves right away, so the file on disk ends up holding the clamped values plus
     * every key, including any that were missing. A file that failed to parse is overwritten with
     * defaults at this point, and unknown keys are dropped. The values read here are the baseline
     * for needsRestart().
     */
    public static void load(Path dir) {
        configDir = dir;
        read();
        startupState = restartState();
        save();
    }

    /**
     * Unlike load(), this never writes the file. Before load() has set a directory, it only
     * restores the defaults. A server's values stay applied.
     */
    public static void reload() {
        read();
    }

    /**
     * Always starts from restoreAllDefaults(), so keys missing from the file, a missing file, an
     * empty file or a parse error all leave the defaults in place rather than values from an
     * earlier read.
     */
    private static void read() {
        restoreAllDefaults();
        if (configDir == null) return;
        Path file = configDir.resolve(FILE_NAME);
        if (!Files.isRegularFile(file)) return;
        JsonObject root = readFile(file, "general");
        if (root == null) return;

        // A section or ore entry that is absent or not an object is skipped as a whole, so its
        // fields keep their defaults. The keys read here must match the ones written in save().
        JsonObject ores = obj(root, "ores");
        if (ores != null) {
            for (JuicyOre ore : JuicyOre.values()) {
                JsonObject entry = obj(ores, ore.key);
                if (entry == null) continue;
                setOreEnabled(ore, bool(entry, "enabled", oreEnabled(ore)));
                setShine(ore, bool(entry, "shine", shine(ore)));
                // Clamped to the ranges of the ore stats sliders. xpMax is read after xpMin and
                // never goes below it.
                OreStats stats = STATS.get(ore);
                stats.hardness = clamp((float) num(entry, "hardness", stats.hardness), 0.5f, 50f);
                stats.resistance = clamp((float) num(entry, "resistance", stats.resistance), 0f, 100f);
                stats.veinsMultiplier = clamp((float) num(entry, "veinsMultiplier", stats.veinsMultiplier), 0f, 4f);
                stats.xpMin = clamp((int) num(entry, "xpMin", stats.xpMin), 0, 30);
                stats.xpMax = clamp((int) num(entry, "xpMax", stats.xpMax), stats.xpMin, 30);
            }
        }
        JsonObject tools = obj(root, "tools");
        if (tools != null) {
            readTools(tools, TOOLS);
        }
        JsonObject experimental = obj(root, "experimental");
        if (experimental != null) {
            allOresDyeable = bool(experimental, "allOresDyeable", allOresDyeable);
            leviteColorMixing = bool(experimental, "leviteColorMixing", leviteColorMixing);
            oreMix = bool(experimental, "oreMix", oreMix);
        }
        JsonObject mobs = obj(root, "mobs");
        if (mobs != null) {
            setMobToolChance((float) num(mobs, "toolChance", mobToolChance));
        }
        JsonObject food = obj(root, "food");
        if (food != null) {
            colorModdedFoods = bool(food, "colorModdedFoods", colorModdedFoods);
            customItems = ids(food, "customItems", customItems);
            JsonObject blacklist = obj(food, "colorBlacklist");
            if (blacklist != null) {
                // Invalid ids, non-array values and unreadable colours are skipped one by one.
                for (Map.Entry<String, JsonElement> entry : blacklist.entrySet()) {
                    ResourceLocation id = ResourceLocation.m_135820_(entry.getKey());
                    if (id == null || !entry.getValue().isJsonArray()) continue;
                    for (JsonElement element : entry.getValue().getAsJsonArray()) {
                        Integer rgb = color(element);
                        if (rgb != null) setColorBlacklisted(id, rgb, true);
                    }
                }
            }
        }
    }

    /**
     * Does nothing until load() has set a directory. Always writes the local values, never a
     * server's. The directory is created if absent, and write failures are only logged, so the
     * in-memory values stay as they are.
     */
    public static void save() {
        if (configDir == null) return;
        JsonObject root = new JsonObject();

        JsonObject ores = new JsonObject();
        for (JuicyOre ore : JuicyOre.values()) {
            OreStats stats = STATS.get(ore);
            JsonObject entry = new JsonObject();
            entry.addProperty("enabled", oreEnabled(ore));
            entry.addProperty("shine", shine(ore));
            entry.addProperty("hardness", stats.hardness);
            entry.addProperty("resistance", stats.resistance);
            entry.addProperty("veinsMultiplier", stats.veinsMultiplier);
            entry.addProperty("xpMin", stats.xpMin);
            entry.addProperty("xpMax", stats.xpMax);
            ores.add(ore.key, entry);
        }
        root.add("ores", ores);

        root.add("tools", toolsJson(TOOLS));

        JsonObject experimental = new JsonObject();
        experimental.addProperty("allOresDyeable", allOresDyeable);
        experimental.addProperty("leviteColorMixing", leviteColorMixing);
        experimental.addProperty("oreMix", oreMix);
        root.add("experimental", experimental);

        JsonObject mobs = new JsonObject();
        mobs.addProperty("toolChance", mobToolChance);
        root.add("mobs", mobs);

        JsonObject food = new JsonObject();
        food.addProperty("colorModdedFoods", colorModdedFoods);
        food.add("customItems", idsJson(customItems));
        // Sorted, so the file does not change when only the map order does. Colours are written
        // as "#RRGGBB".
        Map<String, Set<Integer>> sorted = new TreeMap<>();
        COLOR_BLACKLIST.forEach((id, colors) -> sorted.put(id.toString(), new TreeSet<>(colors)));
        JsonObject blacklist = new JsonObject();
        sorted.forEach((id, colors) -> {
            JsonArray array = new JsonArray();
            for (int rgb : colors) {
                array.add(String.format(Locale.ROOT, "#%06X", rgb));
            }
            blacklist.add(id, array);
        });
        food.add("colorBlacklist", blacklist);
        root.add("food", food);

        writeFile(configDir.resolve(FILE_NAME), root, "general");
    }

    /**
     * Compact JSON of the values a client takes from the server: customItems, colorModdedFoods,
     * allOresDyeable, leviteColorMixing, oreMix and tools. Ore switches and block stats are left
     * out because they are fixed at registration; shine and the colour blacklist are client
     * preferences.
     */
    public static String toSyncJson() {
        return syncJson().toString();
    }

    /**
     * Applies a server's values over the local ones without touching them. Every call starts
     * again from the local values, so a key missing from json keeps its local value. Returns true
     * when a value in effect changed. Unreadable json is logged and ignored, and returns false.
     */
    public static boolean applyServerValues(String json) {
        JsonObject root;
        try {
            JsonElement parsed = GSON.fromJson(json, JsonElement.class);
            if (parsed == null || !parsed.isJsonObject()) throw new JsonParseException("not a JSON object");
            root = parsed.getAsJsonObject();
        } catch (RuntimeException e) {
            System.err.println("[polyjuicyores] Config general del servidor ilegible, se ignora: " + e.getMessage());
            return false;
        }

        String before = toSyncJson();
        Map<JuicyOre, ToolStats> tools = new EnumMap<>(JuicyOre.class);
        for (JuicyOre ore : JuicyOre.values()) {
            tools.put(ore, copy(TOOLS.get(ore)));
        }
        JsonObject toolsJson = obj(root, "tools");
        if (toolsJson != null) {
            readTools(toolsJson, tools);
        }
        server = new ServerValues(
                ids(root, "customItems", customItems),
                bool(root, "colorModdedFoods", colorModdedFoods),
                bool(root, "allOresDyeable", allOresDyeable),
                bool(root, "leviteColorMixing", leviteColorMixing),
                bool(root, "oreMix", oreMix),
                tools);
        return !before.equals(toSyncJson());
    }

    /**
     * Drops a server's values, so the local ones are in effect again. Returns true when a value in
     * effect changed; false when no server values were applied.
     */
    public static boolean clearServerValues() {
        if (server == null) return false;
        String before = toSyncJson();
        server = null;
        return !before.equals(toSyncJson());
    }

    /**
     * The synced keys as currently in effect; on a server these are its local values.
     */
    private static JsonObject syncJson() {
        Map<JuicyOre, ToolStats> tools = new EnumMap<>(JuicyOre.class);
        for (JuicyOre ore : JuicyOre.values()) {
            tools.put(ore, tool(ore));
        }
        JsonObject root = new JsonObject();
        root.add("customItems", idsJson(customItems()));
        root.addProperty("colorModdedFoods", colorModdedFoods());
        root.addProperty("allOresDyeable", allOresDyeable());
        root.addProperty("leviteColorMixing", leviteColorMixing());
        root.addProperty("oreMix", oreMix());
        root.add("tools", toolsJson(tools));
        return root;
    }

    /**
     * The local values fixed at registration, as one comparable string.
     */
    private static String restartState() {
        StringBuilder state = new StringBuilder();
        for (JuicyOre ore : JuicyOre.values()) {
            OreStats stats = STATS.get(ore);
            ToolStats tool = TOOLS.get(ore);
            state.append(ore.key).append('=').append(oreEnabled(ore))
                    .append(',').append(stats.hardness).append(',').append(stats.resistance)
                    .append(',').append(stats.xpMin).append(',').append(stats.xpMax)
                    .append(',').append(tool.miningSpeed).append(',').append(tool.attackDamage)
                    .append(',').append(tool.attackSpeed).append(';');
        }
        Set<String> items = new TreeSet<>();
        for (ResourceLocation id : customItems) {
            items.add(id.toString());
        }
        return state.append(items).toString();
    }

    private static void resetTool(ToolStats tool, JuicyOre ore) {
        tool.tier = ore.defaultTier;
        tool.miningSpeed = ore.defaultMiningSpeed;
        tool.attackDamage = 0f;
        tool.attackSpeed = 0f;
    }

    private static ToolStats copy(ToolStats source) {
        ToolStats tool = new ToolStats();
        tool.tier = source.tier;
        tool.miningSpeed = source.miningSpeed;
        tool.attackDamage = source.attackDamage;
        tool.attackSpeed = source.attackSpeed;
        return tool;
    }

    /**
     * Reads the entry of each ore present in json into the matching target, clamped to the tool
     * stats slider ranges. An unknown tier name keeps the current tier.
     */
    private static void readTools(JsonObject json, Map<JuicyOre, ToolStats> targets) {
        for (JuicyOre ore : JuicyOre.values()) {
            JsonObject entry = obj(json, ore.key);
            if (entry == null) continue;
            ToolStats tool = targets.get(ore);
            tool.tier = tier(entry, "tier", tool.tier);
            tool.miningSpeed = clamp((float) num(entry, "miningSpeed", tool.miningSpeed), 0.5f, 40f);
            tool.attackDamage = clamp((float) num(entry, "attackDamage", tool.attackDamage), -10f, 20f);
            tool.attackSpeed = clamp((float) num(entry, "attackSpeed", tool.attackSpeed), -3f, 3f);
        }
    }

    /**
     * The tier is written by name(), e.g. "DIAMOND".
     */
    private static JsonObject toolsJson(Map<JuicyOre, ToolStats> tools) {
        JsonObject json = new JsonObject();
        for (JuicyOre ore : JuicyOre.values()) {
            ToolStats tool = tools.get(ore);
            JsonObject entry = new JsonObject();
            entry.addProperty("tier", tool.tier.name());
            entry.addProperty("miningSpeed", tool.miningSpeed);
            entry.addProperty("attackDamage", tool.attackDamage);
            entry.addProperty("attackSpeed", tool.attackSpeed);
            json.add(ore.key, entry);
        }
        return json;
    }

    private static JsonArray idsJson(Set<ResourceLocation> ids) {
        JsonArray array = new JsonArray();
        for (ResourceLocation id : ids) {
            array.add(id.toString());
        }
        return array;
    }

    /**
     * Matches a MiningTier name ignoring case; anything else falls back.
     */
    private static MiningTier tier(JsonObject o, String key, MiningTier fallback) {
        try {
            return o.has(key) ? MiningTier.valueOf(o.get(key).getAsString().toUpperCase(Locale.ROOT)) : fallback;
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * A missing key or a non-array value gives the fallback. Inside the array, entries that are not
     * strings or not valid ids are skipped; duplicates are kept once.
     */
    private static Set<ResourceLocation> ids(JsonObject o, String key, Set<ResourceLocation> fallback) {
        if (!o.has(key) || !o.get(key).isJsonArray()) return fallback;
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        for (JsonElement element : o.getAsJsonArray(key)) {
            if (!element.isJsonPrimitive() || !element.getAsJsonPrimitive().isString()) continue;
            ResourceLocation id = ResourceLocation.m_135820_(element.getAsString());
            if (id != null) ids.add(id);
        }
        return Collections.unmodifiableSet(ids);
    }

    /**
     * Accepts "#RRGGBB", "RRGGBB" or a plain number, keeping the low 24 bits. Anything else gives
     * null.
     */
    private static Integer color(JsonElement element) {
        if (!element.isJsonPrimitive()) return null;
        JsonPrimitive value = element.getAsJsonPrimitive();
        try {
            if (value.isNumber()) return value.getAsInt() & 0xFFFFFF;
            String text = value.getAsString().trim();
            if (text.startsWith("#")) text = text.substring(1);
            return Integer.parseInt(text, 16) & 0xFFFFFF;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
