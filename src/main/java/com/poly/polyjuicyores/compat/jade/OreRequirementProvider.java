/*
 * Adds an item icon to the Jade tooltip of tiered blocks, showing the pickaxe needed to mine them.
 * OreProgression.requiredFor yields the stage for the pointed-at state, and pickaxeOf turns that
 * stage into an item. If either step returns null, the method ends with nothing added.
 */
package com.poly.polyjuicyores.compat.jade;

import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.OreProgression;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;
import snownee.jade.api.ui.IElementHelper;

/**
 * Shows the pickaxe required to mine the pointed-at tiered juicy block.
 */
public enum OreRequirementProvider implements IBlockComponentProvider {
    INSTANCE;

    public static final ResourceLocation UID = PolysJuicyOres.id("ore_requirement");

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        JuicyOre required = OreProgression.requiredFor(accessor.getBlockState());
        if (required == null) {
            return; // no tier requirement
        }
        Item pickaxe = pickaxeOf(required);
        if (pickaxe == null) {
            return; // no pickaxe available for this stage
        }

        // The icon is a new one-item stack of the pickaxe, shown with Jade's small item element.
        tooltip.add(IElementHelper.get().smallItem(new ItemStack(pickaxe)));
    }

    /** The pickaxe of the stages that have one, or null otherwise. */
    @Nullable
    private static Item pickaxeOf(JuicyOre ore) {
        // Any stage beyond the seven listed falls to null, so it gets no icon.
        Supplier<Item> pickaxe = switch (ore) {
            case BLAZING -> JuicyItem.BLAZING_PICKAXE;
            case FROSTED -> JuicyItem.FROSTED_PICKAXE;
            case TOXIC -> JuicyItem.TOXIC_PICKAXE;
            case GRAVITE -> JuicyItem.GRAVITE_PICKAXE;
            case LEVITE -> JuicyItem.LEVITE_PICKAXE;
            case HOLY -> JuicyItem.HOLY_PICKAXE;
            case OBSCURE -> JuicyItem.OBSCURE_PICKAXE;
            default -> null;
        };
        // get() runs only when JuicyItem.exists accepts the supplier; otherwise the stage is
        // treated as having no pickaxe.
        return pickaxe != null && JuicyItem.exists(pickaxe) ? pickaxe.get() : null;
    }

    @Override
    public ResourceLocation getUid() {
        // The id under which Jade knows this provider, built by PolysJuicyOres.id.
        return UID;
    }
}
