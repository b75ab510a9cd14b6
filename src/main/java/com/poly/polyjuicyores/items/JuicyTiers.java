/*
 * Holds one shared JuicyTier per ore, each giving uses, a fixed attack damage bonus, an
 * enchantment value and a gem-based repair ingredient. Every tier is built through repair, which
 * delays reading the gem item until the tier is asked for its repair ingredient.
 */
package com.poly.polyjuicyores.items;

import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public final class JuicyTiers {
    private JuicyTiers() {
    }

    /**
     * Arguments run ore, uses, attack damage bonus added to the configured damage, enchantment
     * value and repair gem; BLAZING adds no bonus of its own.
     */
    public static final JuicyTier BLAZING = new JuicyTier(JuicyOre.BLAZING, 750, 0.0F, 10,
            repair(JuicyItem.BLAZING_GEM));
    public static final JuicyTier FROSTED = new JuicyTier(JuicyOre.FROSTED, 1750, 3.5F, 13,
            repair(JuicyItem.FROSTED_GEM));
    public static final JuicyTier TOXIC = new JuicyTier(JuicyOre.TOXIC, 500, 2.0F, 14,
            repair(JuicyItem.TOXIC_GEM));
    public static final JuicyTier LEVITE = new JuicyTier(JuicyOre.LEVITE, 2531, 5.0F, 16,
            repair(JuicyItem.LEVITE_GEM));
    public static final JuicyTier GRAVITE = new JuicyTier(JuicyOre.GRAVITE, 2200, 2.5F, 15,
            repair(JuicyItem.GRAVITE_GEM));
    public static final JuicyTier HOLY = new JuicyTier(JuicyOre.HOLY, 1200, 3.0F, 18,
            repair(JuicyItem.HOLY_GEM));
    public static final JuicyTier OBSCURE = new JuicyTier(JuicyOre.OBSCURE, 3000, 6.0F, 22,
            repair(JuicyItem.OBSCURE_GEM));
    public static final JuicyTier HELIOS = new JuicyTier(JuicyOre.HELIOS, 1900, 3.0F, 20,
            repair(JuicyItem.HELIOS_GEM));
    /**
     * DIANA uses exactly the same numbers as HELIOS and differs only in its ore and repair gem.
     */
    public static final JuicyTier DIANA = new JuicyTier(JuicyOre.DIANA, 1900, 3.0F, 20,
            repair(JuicyItem.DIANA_GEM));

    /**
     * gem.get() is called only when the returned supplier runs, not when JuicyTiers is loaded, and
     * each run builds a fresh single-item Ingredient.
     */
    private static Supplier<Ingredient> repair(Supplier<Item> gem) {
        return () -> Ingredient.m_43929_(new ItemLike[]{gem.get()});
    }
}
