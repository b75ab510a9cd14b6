/*
 * Groups five levite tools around one static Tier and an item tag key: a sword, pickaxe, axe,
 * shovel and hoe. Each tool passes the shared LEVITE_TIER and its own two numbers to its base
 * constructor with plain Item.Properties. Each tooltip override adds one translated line before
 * the base lines; the sword uses tooltip.polyjuicyores.levite_sword while the other four share
 * tooltip.polyjuicyores.levite_tool.
 */
package com.poly.polyjuicyores.items;

import com.poly.polyjuicyores.init.JuicyItem;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.ShovelItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class LeviteTools {
    /**
     * This names the tag polyjuicyores:levite_tools. Its members are not listed in this class.
     */
    public static final TagKey<Item> LEVITE_TOOLS_TAG = ItemTags.create(
        ResourceLocation.fromNamespaceAndPath("polyjuicyores", "levite_tools"));
    
    /**
     * Built once at class load and shared by every levite tool, so changing 2531, 10.0, 5.0, 5 or
     * 16 affects all five.
     */
    public static final Tier LEVITE_TIER = new Tier() {
        @Override
        public int m_6609_() {
            return 2531;
        }

        @Override
        public float m_6624_() {
            return 10.0f;
        }

        @Override
        public float m_6631_() {
            return 5.0f;
        }

        @Override
        public int m_6604_() {
            return 5;
        }

        @Override
        public int m_6601_() {
            return 16;
        }

        @Override
        public Ingredient m_6282_() {
            // JuicyItem.LEVITE_GEM.get() runs only when this method is called, not while the
            // static tier is built, and a new Ingredient results each time.
            return Ingredient.m_43927_(new ItemStack(JuicyItem.LEVITE_GEM.get()));
        }
    };

    // 剑 - SwordItem
    public static class LeviteSwordItem extends SwordItem {
        public LeviteSwordItem() {
            // SwordItem receives the tier, the int 3 and the float -2.4.
            super(LEVITE_TIER, 3, -2.4F, new Item.Properties());
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
            // The sword alone uses the levite_sword key, placed before the base class's lines.
            tooltip.add(Component.m_237115_("tooltip.polyjuicyores.levite_sword"));
            super.m_7373_(stack, level, tooltip, isAdvanced);
        }
    }

    // 镐 - PickaxeItem
    public static class LevitePickaxeItem extends PickaxeItem {
        public LevitePickaxeItem() {
            // 1 and -2.8 follow the tier into PickaxeItem.
            super(LEVITE_TIER, 1, -2.8F, new Item.Properties());
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
            // The shared levite_tool key, added ahead of super's lines.
            tooltip.add(Component.m_237115_("tooltip.polyjuicyores.levite_tool"));
            super.m_7373_(stack, level, tooltip, isAdvanced);
        }
    }

    // 斧 - AxeItem
    public static class LeviteAxeItem extends AxeItem {
        public LeviteAxeItem() {
            // AxeItem takes two floats here: 6.0 and -3.1.
            super(LEVITE_TIER, 6.0F, -3.1F, new Item.Properties());
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
            // Same shared key and ordering as the pickaxe.
            tooltip.add(Component.m_237115_("tooltip.polyjuicyores.levite_tool"));
            super.m_7373_(stack, level, tooltip, isAdvanced);
        }
    }

    // 铲 - ShovelItem
    public static class LeviteShovelItem extends ShovelItem {
        public LeviteShovelItem() {
            // ShovelItem gets 1.5 and -3.0 alongside the tier.
            super(LEVITE_TIER, 1.5F, -3.0F, new Item.Properties());
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
            // Uses levite_tool like the other non-sword tools, and puts it first.
            tooltip.add(Component.m_237115_("tooltip.polyjuicyores.levite_tool"));
            super.m_7373_(stack, level, tooltip, isAdvanced);
        }
    }

    // 锄 - HoeItem
    public static class LeviteHoeItem extends HoeItem {
        public LeviteHoeItem() {
            // HoeItem's int argument is -1, followed by -1.0.
            super(LEVITE_TIER, -1, -1.0F, new Item.Properties());
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
            // The hoe's tooltip matches the pickaxe, axe and shovel: levite_tool first, then the
            // base lines.
            tooltip.add(Component.m_237115_("tooltip.polyjuicyores.levite_tool"));
            super.m_7373_(stack, level, tooltip, isAdvanced);
        }
    }
}
