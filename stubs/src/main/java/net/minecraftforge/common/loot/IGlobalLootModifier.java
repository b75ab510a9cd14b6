// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.common.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;

/** A loot modifier applied to every loot table roll (registered through data, decoded by its codec). */
public interface IGlobalLootModifier {
    /**
     * The "conditions" list of a modifier. Loot conditions are not modelled in this stand-in, so
     * only an empty list can be read or written.
     */
    Codec<LootItemCondition[]> LOOT_CONDITIONS_CODEC = new Codec<>() {
        @Override
        public LootItemCondition[] decode(JsonElement json) {
            if (!json.isJsonArray()) throw new JsonParseException("Not a list of loot conditions: " + json);
            if (json.getAsJsonArray().size() > 0) throw new JsonParseException("Loot conditions are not supported here: " + json);
            return new LootItemCondition[0];
        }

        @Override
        public JsonElement encode(LootItemCondition[] value) {
            if (value.length > 0) throw new IllegalArgumentException("Loot conditions are not supported here");
            return new JsonArray();
        }
    };

    /** Changes the loot generated for the context; returns the (possibly same) list. */
    ObjectArrayList<ItemStack> apply(ObjectArrayList<ItemStack> generatedLoot, LootContext context);

    Codec<? extends IGlobalLootModifier> codec();
}
