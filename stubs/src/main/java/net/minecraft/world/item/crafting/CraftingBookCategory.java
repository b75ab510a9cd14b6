// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import java.util.Locale;

public enum CraftingBookCategory {
    BUILDING, REDSTONE, EQUIPMENT, MISC;

    /** The category named in recipe JSON ("building" ...); MISC when absent or unknown. */
    static CraftingBookCategory fromJson(com.google.gson.JsonObject json) {
        if (!json.has("category")) return MISC;
        String name = json.get("category").getAsString();
        for (CraftingBookCategory c : values()) if (c.name().toLowerCase(Locale.ROOT).equals(name)) return c;
        return MISC;
    }
}
