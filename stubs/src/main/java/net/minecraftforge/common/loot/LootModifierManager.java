// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Forge's global loot modifiers: the ids listed in {@code data/forge/loot_modifiers/global_loot_modifiers.json}
 * (every copy on the classpath, "replace" honoured), each read from {@code data/<ns>/loot_modifiers/<path>.json}
 * by the codec registered under its "type". Read once, on the first loot roll.
 */
public final class LootModifierManager {
    /**
     * Unlike Forge, which rebuilds this list from the active datapacks on every data reload, this
     * stub sets the field once, never resets it, and reads only the classpath.
     */
    private static volatile List<IGlobalLootModifier> modifiers;

    private LootModifierManager() {}

    /** ForgeHooks.modifyLoot: every modifier changes the loot in list order. */
    public static ObjectArrayList<ItemStack> modifyLoot(ResourceLocation tableId, ObjectArrayList<ItemStack> loot, LootContext context) {
        // The tableId argument is ignored here, whereas Forge first stores it in the context as
        // the queried loot table id, which loot-table-id conditions then check.
        for (IGlobalLootModifier modifier : getAllLootMods()) loot = modifier.apply(loot, context);
        return loot;
    }

    public static List<IGlobalLootModifier> getAllLootMods() {
        if (modifiers == null) modifiers = load();
        return modifiers;
    }

    private static List<IGlobalLootModifier> load() {
        Set<ResourceLocation> ids = new LinkedHashSet<>();
        for (JsonObject list : readAll("data/forge/loot_modifiers/global_loot_modifiers.json")) {
            if (list.has("replace") && list.get("replace").getAsBoolean()) ids.clear();
            for (JsonElement e : list.getAsJsonArray("entries")) ids.add(new ResourceLocation(e.getAsString()));
        }
        List<IGlobalLootModifier> out = new ArrayList<>();
        for (ResourceLocation id : ids) {
            String path = "data/" + id.m_135827_() + "/loot_modifiers/" + id.m_135815_() + ".json";
            try {
                List<JsonObject> files = readAll(path);
                if (files.isEmpty()) throw new IllegalStateException("no such file");
                JsonObject json = files.get(0);
                ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
                Codec<? extends IGlobalLootModifier> codec = ForgeRegistries.registry(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS).get(type);
                if (codec == null) throw new IllegalStateException("unknown loot modifier type " + type);
                out.add(codec.decode(json));
            } catch (RuntimeException e) {
                System.err.println("[stand-in] could not read loot modifier " + path + ": " + e);
            }
        }
        return List.copyOf(out);
    }

    private static List<JsonObject> readAll(String path) {
        List<JsonObject> out = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = LootModifierManager.class.getClassLoader();
        try {
            Enumeration<URL> urls = loader.getResources(path);
            while (urls.hasMoreElements()) {
                try (InputStream in = urls.nextElement().openStream()) {
                    out.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (Exception e) {
            System.err.println("[stand-in] could not read " + path + ": " + e);
        }
        return out;
    }
}
