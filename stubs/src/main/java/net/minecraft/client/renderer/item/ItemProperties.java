// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/** The item model properties registered per item, by property id. */
public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation id, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(id, function);
    }

    /** The properties registered for the item, by id. */
    public static Map<ResourceLocation, ClampedItemPropertyFunction> properties(Item item) {
        return java.util.Collections.unmodifiableMap(PROPERTIES.getOrDefault(item, Map.of()));
    }

    /** The items that carry each property id (stand-in read-back). */
    public static Map<ResourceLocation, java.util.List<Item>> itemsByProperty() {
        Map<ResourceLocation, java.util.List<Item>> out = new java.util.TreeMap<>(java.util.Comparator.comparing(ResourceLocation::toString));
        PROPERTIES.forEach((item, map) -> map.keySet().forEach(id -> out.computeIfAbsent(id, k -> new java.util.ArrayList<>()).add(item)));
        return out;
    }

    /** getProperty: the function registered for the item under the id, or null. */
    public static ClampedItemPropertyFunction m_117829_(Item item, ResourceLocation id) {
        Map<ResourceLocation, ClampedItemPropertyFunction> map = PROPERTIES.get(item);
        return map == null ? null : map.get(id);
    }
}
