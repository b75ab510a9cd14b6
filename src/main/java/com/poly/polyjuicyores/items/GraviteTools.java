/*
 * Groups five gravite tools around one static Tier and an item tag key: a hammer built on
 * SwordItem, plus a pickaxe, axe, shovel and hoe. Every tool hands the same GRAVITE_TIER to its
 * base constructor with its own two numbers and plain Item.Properties. Each tooltip override puts
 * the shared line tooltip.polyjuicyores.gravite_tool ahead of the lines its base class adds, so
 * the tools differ only in base type and those two constructor numbers.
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

public class GraviteTools {
    /**
     * The key only names the tag polyjuicyores:gravite_tools. Which items belong to it is not
     * decided here.
     */
    public static final TagKey<Item> GRAVITE_TOOLS_TAG = ItemTags.create(
        ResourceLocation.fromNamespaceAndPath("polyjuicyores", "gravite_tools"));
    
    /**
     * One instance is created when the class loads and is shared by all five tools. Editing any
     * value here, such as 2200 or 13.0, changes every gravite tool at once.
     */
    public static final Tier GRAVITE_TIER = new Tier() {
        @Override
        public int m_6609_() {
            return 2200;
        }

        @Override
        public float m_6624_() {
            return 13.0f;
        }

        @Override
        public float m_6631_() {
            return 2.5f;
        }

        @Override
        public int m_6604_() {
            return 5;
        }

        @Override
        public int m_6601_() {
            return 15;
        }

        @Override
        public Ingredient m_6282_() {
            // Looking up GRAVITE_GEM inside the method means static initialisation of the tier
            // never calls JuicyItem.GRAVITE_GEM.get(). Each call builds a new Ingredient.
            return Ingredient.m_43927_(new ItemStack(JuicyItem.GRAVITE_GEM.get()));
        }
    };

    // 重锤 - SwordItem
    public static class GraviteHammerItem extends SwordItem {
        public GraviteHammerItem() {
            // 3 and -2.4 are the int and float SwordItem takes after the tier. Gravite's hammer
            // passes the same pair as the levite sword.
            super(GRAVITE_TIER, 3, -2.4F, new Item.Properties());
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
            // Adding before super places the gravite line first. The hammer uses the same key as
            // the other four tools.
            tooltip.add(Component.m_237115_("tooltip.polyjuicyores.gravite_tool"));
            super.m_7373_(stack, level, tooltip, isAdvanced);
        }
    }

    // 镐 - PickaxeItem
    public static class GravitePickaxeItem extends PickaxeItem {
        public GravitePickaxeItem() {
            // PickaxeItem receives 1 and -2.8 with the shared tier.
            super(GRAVITE_TIER, 1, -2.8F, new Item.Properties());
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
            // The same shared key as every gravite tool, again placed above the base lines.
            tooltip.add(Component.m_237115_("tooltip.polyjuicyores.gravite_tool"));
            super.m_7373_(stack, level, tooltip, isAdvanced);
        }
    }

    // 斧 - AxeItem
    public static class GraviteAxeItem extends AxeItem {
        public GraviteAxeItem() {
            // AxeItem is given floats, 6.0 and -3.1, unlike the int passed to the sword and
            // pickaxe.
            super(GRAVITE_TIER, 6.0F, -3.1F, new Item.Properties());
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
            // Same line and same ordering as the other gravite tooltips.
            tooltip.add(Component.m_237115_("tooltip.polyjuicyores.gravite_tool"));
            super.m_7373_(stack, level, tooltip, isAdvanced);
        }
    }

    // 铲 - ShovelItem
    public static class GraviteShovelItem extends ShovelItem {
        public GraviteShovelItem() {
            // ShovelItem takes 1.5 and -3.0, both floats.
            super(GRAVITE_TIER, 1.5F, -3.0F, new Item.Properties());
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
            // Identical tooltip behaviour to the other four tools.
            tooltip.add(Component.m_237115_("tooltip.polyjuicyores.gravite_tool"));
            super.m_7373_(stack, level, tooltip, isAdvanced);
        }
    }

    // 锄 - HoeItem
    public static class GraviteHoeItem extends HoeItem {
        public GraviteHoeItem() {
            // HoeItem takes an int, here -1, paired with -1.0.
            super(GRAVITE_TIER, -1, -1.0F, new Item.Properties());
        }

        @Override
        public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag isAdvanced) {
            // The hoe also leads with tooltip.polyjuicyores.gravite_tool, before the base lines.
            tooltip.add(Component.m_237115_("tooltip.polyjuicyores.gravite_tool"));
            super.m_7373_(stack, level, tooltip, isAdvanced);
        }
    }
}
