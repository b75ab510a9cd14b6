// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.loot.LootModifierManager;

/**
 * A loot table read from {@code data/<ns>/loot_tables/<path>.json} on the classpath. Read here: pools with a
 * whole-number "rolls" and entries of type {@code minecraft:item} (with an optional "weight"); each roll picks
 * one entry by weight. Other entry types, functions and conditions are not modelled: a table using them fails to
 * load, with a message, and gives nothing (as vanilla does with a broken table).
 */
public class LootTable {
    public static final LootTable EMPTY = new LootTable(null, List.of());

    private static final Map<ResourceLocation, LootTable> BY_ID = new ConcurrentHashMap<>();

    private final ResourceLocation id;
    private final List<Pool> pools;

    private record Entry(ResourceLocation item, int weight) {}

    private record Pool(int rolls, List<Entry> entries) {}

    private LootTable(ResourceLocation id, List<Pool> pools) {
        this.id = id;
        this.pools = pools;
    }

    /** The table with this id (e.g. polyjuicyores:blocks/levite_ore), or EMPTY when there is none. */
    public static LootTable byId(ResourceLocation id) {
        return BY_ID.computeIfAbsent(id, LootTable::load);
    }

    public ResourceLocation getLootTableId() { return id; }

    /** Rolls every pool, then Forge's global loot modifiers change the list. */
    public ObjectArrayList<ItemStack> getRandomItems(LootParams params) {
        LootContext context = new LootContext(params, params.getLevel() != null ? params.getLevel().m_213780_() : RandomSource.m_216327_());
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        for (Pool pool : pools) {
            int total = pool.entries.stream().mapToInt(Entry::weight).sum();
            for (int roll = 0; roll < pool.rolls && total > 0; roll++) {
                int pick = pool.entries.size() == 1 ? 0 : context.m_230907_().m_188503_(total);
                for (Entry entry : pool.entries) {
                    pick -= entry.weight;
                    if (pick < 0) {
                        Item item = BuiltInRegistries.f_256913_.get(entry.item);
                        if (item != null && item != Items.f_41852_) loot.add(new ItemStack(item));
                        break;
                    }
                }
            }
        }
        return id == null ? loot : LootModifierManager.modifyLoot(id, loot, context);
    }

    private static LootTable load(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/loot_tables/" + id.m_135815_() + ".json";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = LootTable.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(path)) {
            if (in == null) return EMPTY;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            List<Pool> pools = new ArrayList<>();
            for (JsonElement p : json.has("pools") ? json.getAsJsonArray("pools") : new com.google.gson.JsonArray()) {
                JsonObject pool = p.getAsJsonObject();
                if (pool.has("conditions") || pool.has("functions")) throw new JsonParseException("pool conditions and functions are not read by this stand-in");
                List<Entry> entries = new ArrayList<>();
                for (JsonElement e : pool.getAsJsonArray("entries")) {
                    JsonObject entry = e.getAsJsonObject();
                    if (!"minecraft:item".equals(entry.get("type").getAsString()) || entry.has("conditions") || entry.has("functions"))
                        throw new JsonParseException("only plain minecraft:item entries are read by this stand-in: " + entry);
                    entries.add(new Entry(new ResourceLocation(entry.get("name").getAsString()),
                            entry.has("weight") ? entry.get("weight").getAsInt() : 1));
                }
                pools.add(new Pool(pool.get("rolls").getAsInt(), List.copyOf(entries)));
            }
            return new LootTable(id, List.copyOf(pools));
        } catch (Exception e) {
            System.err.println("[stand-in] could not read loot table " + path + ": " + e);
            return EMPTY;
        }
    }
}
