/*
 * Tool tier whose durability, enchantment value and repair ingredient are fixed at construction.
 * Mining speed, tier level and the configured part of attack damage are read from
 * JuicyConfig.tool(ore) on every call, so config changes take effect without building new tiers.
 */
package com.poly.polyjuicyores.items;

import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import java.util.function.Supplier;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public final class JuicyTier implements Tier {
    private final JuicyOre ore;
    private final int uses;
    private final float attackDamageBonus;
    private final int enchantmentValue;
    private final Supplier<Ingredient> repairIngredient;

    public JuicyTier(JuicyOre ore, int uses, float attackDamageBonus, int enchantmentValue,
                       Supplier<Ingredient> repairIngredient) {
        this.ore = ore;
        this.uses = uses;
        this.attackDamageBonus = attackDamageBonus;
        this.enchantmentValue = enchantmentValue;
        this.repairIngredient = repairIngredient;
    }

    /**
     * Returns a new tier that keeps every other field and swaps only the bonus, leaving this
     * instance unchanged.
     */
    public JuicyTier withAttackDamageBonus(float attackDamageBonus) {
        return new JuicyTier(ore, uses, attackDamageBonus, enchantmentValue, repairIngredient);
    }

    public JuicyOre ore() {
        return ore;
    }

    @Override
    public int m_6609_() {
        return uses;
    }

    @Override
    public float m_6624_() {
        // No caching: each call looks up the ore's tool config again.
        return JuicyConfig.tool(ore).miningSpeed;
    }

    @Override
    public float m_6631_() {
        // The stored bonus is added on top of the configured value; for FROSTED, with 3.5 stored
        // and a configured 2.0, this returns 5.5.
        return attackDamageBonus + JuicyConfig.tool(ore).attackDamage;
    }

    @Override
    public int m_6604_() {
        return JuicyConfig.tool(ore).tier.level();
    }

    @Override
    public int m_6601_() {
        return enchantmentValue;
    }

    @Override
    public Ingredient m_6282_() {
        // The supplier is resolved on each call, so the ingredient is built when it is asked for,
        // not when the tier is created.
        return repairIngredient.get();
    }
}
