/*
 * Adds a Jade tooltip line to dropped items and framed items that carry a contamination. The stack
 * is taken from the entity, and Contamination.of resolves its ore. That ore sets both the line's
 * colour and its translation key, and the key's prefix switches when the viewing player has the
 * divine gurnet effect.
 */
package com.poly.polyjuicyores.compat.jade;

import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.OreColor;
import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

public enum ContaminatedItemProvider implements IEntityComponentProvider {
    INSTANCE;

    public static final ResourceLocation UID = PolysJuicyOres.id("contaminated_item");

    @Override
    public void appendTooltip(ITooltip tooltip, EntityAccessor accessor, IPluginConfig config) {
        // Entities of neither type keep this fallback stack, which is still passed to
        // Contamination.of.
        ItemStack stack = ItemStack.f_41583_;
        if (accessor.getEntity() instanceof ItemEntity item) {
            stack = item.m_32055_();
        } else if (accessor.getEntity() instanceof ItemFrame frame) {
            stack = frame.m_31822_();
        }

        JuicyOre ore = Contamination.of(stack);
        // A null ore means no contamination, so no line is added.
        if (ore == null) {
            return;
        }

        OreColor color = switch (ore) {
            case BLAZING -> OreColor.BLAZING;
            case FROSTED -> OreColor.FROSTED;
            case TOXIC -> OreColor.TOXIC;
            // Every ore other than these three, GRAVITE and HOLY included, is coloured as LEVITE.
            default -> OreColor.LEVITE;
        };

        Player player = accessor.getPlayer();
        boolean gurnet = player.m_21023_(JuicyEffect.DIVINE_GURNET.get());
        String prefix = gurnet
                ? "tooltip.polyjuicyores.gurnet."
                : "tooltip.polyjuicyores.contaminated.";

        // For example, TOXIC seen without the effect gives "tooltip.polyjuicyores.contaminated."
        // followed by TOXIC's key, in the TOXIC colour.
        tooltip.add(color.text(prefix + ore.key));
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
