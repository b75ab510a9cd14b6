/*
 * Five tool classes that pass a possibly config-adjusted attack speed to their vanilla bases and
 * build their hover text through ToolTooltips.gated from a per-item Tooltip strategy. Every tool
 * adds its own lines before calling super, and every one replays the re-equip animation only when
 * the slot changes or the stacks differ by ItemStack.m_41656_. Speed is fixed at construction,
 * while tooltip content is worked out again on each tooltip build.
 */
package com.poly.polyjuicyores.items;

import com.poly.polyjuicyores.core.OreColor;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class JuicyTools {

    private JuicyTools() {
    }

    /**
     * Only a JuicyTier adds its ore's configured attackSpeed; for a base of -2.8 and a configured
     * 0.4 the result is -2.4, and any other Tier gets the base unchanged.
     */
    private static float speed(Tier tier, float base) {
        return tier instanceof JuicyTier juicy ? base + JuicyConfig.tool(juicy.ore()).attackSpeed : base;
    }

    /**
     * Strategy for a tool's tooltip: add gives the shift-gated description, and when hasDetails
     * returns true, details gives the control-gated extra lines; a non-null hintColor tints the
     * hint lines.
     */
    @FunctionalInterface
    public interface Tooltip {
        void add(ItemStack stack, @Nullable Level level, List<Component> lines);

        default boolean hasDetails() {
            return false;
        }

        default void details(ItemStack stack, @Nullable Level level, List<Component> lines) {
        }

        @Nullable
        default OreColor hintColor() {
            return null;
        }
    }


    /**
     * Sword, Pickaxe and Hoe take an int damage and Axe and Shovel a float, matching the
     * constructors of their vanilla bases.
     */
    public static class Sword extends SwordItem {
        private final Tooltip tooltip;

        public Sword(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties, Tooltip tooltip) {
            // Attack speed is adjusted once here, so a later change to the configured attackSpeed
            // does not reach a tool that already exists.
            super(tier, attackDamage, speed(tier, attackSpeed), properties);
            this.tooltip = tooltip;
        }


        /**
         * Returns true when the slot changed or when ItemStack.m_41656_ returns false for the two
         * stacks, so other changes to the held stack do not replay the animation.
         */
        @Override
        public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
            return slotChanged || !ItemStack.m_41656_(oldStack, newStack);
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
            // Custom lines go first, so they appear above whatever the vanilla base appends.
            ToolTooltips.gated(stack, level, lines, tooltip);
            super.m_7373_(stack, level, lines, flag);
        }
    }

    public static class Pickaxe extends PickaxeItem {
        private final Tooltip tooltip;

        public Pickaxe(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties, Tooltip tooltip) {
            super(tier, attackDamage, speed(tier, attackSpeed), properties);
            this.tooltip = tooltip;
        }


        @Override
        public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
            return slotChanged || !ItemStack.m_41656_(oldStack, newStack);
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
            ToolTooltips.gated(stack, level, lines, tooltip);
            super.m_7373_(stack, level, lines, flag);
        }
    }

    /**
     * Axe passes its float damage straight through; only the speed goes through speed().
     */
    public static class Axe extends AxeItem {
        private final Tooltip tooltip;

        public Axe(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties, Tooltip tooltip) {
            super(tier, attackDamage, speed(tier, attackSpeed), properties);
            this.tooltip = tooltip;
        }


        @Override
        public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
            return slotChanged || !ItemStack.m_41656_(oldStack, newStack);
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
            ToolTooltips.gated(stack, level, lines, tooltip);
            super.m_7373_(stack, level, lines, flag);
        }
    }

    /**
     * Shovel follows the same pattern as Axe, taking float damage and adjusting only the speed.
     */
    public static class Shovel extends ShovelItem {
        private final Tooltip tooltip;

        public Shovel(Tier tier, float attackDamage, float attackSpeed, Item.Properties properties, Tooltip tooltip) {
            super(tier, attackDamage, speed(tier, attackSpeed), properties);
            this.tooltip = tooltip;
        }


        @Override
        public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
            return slotChanged || !ItemStack.m_41656_(oldStack, newStack);
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
            ToolTooltips.gated(stack, level, lines, tooltip);
            super.m_7373_(stack, level, lines, flag);
        }
    }

    /**
     * Hoe follows the Sword pattern with int damage and the same tooltip and re-equip handling.
     */
    public static class Hoe extends HoeItem {
        private final Tooltip tooltip;

        public Hoe(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties, Tooltip tooltip) {
            super(tier, attackDamage, speed(tier, attackSpeed), properties);
            this.tooltip = tooltip;
        }


        @Override
        public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
            return slotChanged || !ItemStack.m_41656_(oldStack, newStack);
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
            ToolTooltips.gated(stack, level, lines, tooltip);
            super.m_7373_(stack, level, lines, flag);
        }
    }
}
