/*
 * Adds a Jade line for blocks whose block entity is a LeviteColorBlockEntity holding a colour: a
 * label, a square glyph painted in that colour, then its hex code.
 */
package com.poly.polyjuicyores.compat.jade;

import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.block.LeviteColorBlockEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;

import snownee.jade.api.BlockAccessor;
import snownee.jade.api.IBlockComponentProvider;
import snownee.jade.api.ITooltip;
import snownee.jade.api.config.IPluginConfig;

/**
 * Shows the colour of a dyed block as a coloured swatch and its hex code.
 */
public enum DyedBlockProvider implements IBlockComponentProvider {
    INSTANCE;

    public static final ResourceLocation UID = PolysJuicyOres.id("dyed_block");

    @Override
    public void appendTooltip(ITooltip tooltip, BlockAccessor accessor, IPluginConfig config) {
        // Other block entities, and dyed ones with no colour set, add nothing.
        if (!(accessor.getBlockEntity() instanceof LeviteColorBlockEntity dyed)
                || !dyed.hasColor()) {
            return;
        }
        // The mask drops the top byte, so 0xFF12AB34 becomes 0x12AB34 and prints as " #12AB34";
        // %06X pads short values, so 0x00FF00 gives "#00FF00".
        int rgb = dyed.getColor() & 0xFFFFFF;
        tooltip.add(Component.m_237115_("jade.polyjuicyores.dyed")
                .m_130946_(" ")
                .m_7220_(Component.m_237113_("■").m_130948_(Style.f_131099_.m_178520_(rgb)))
                .m_7220_(Component.m_237113_(String.format(" #%06X", rgb))));
    }

    @Override
    public ResourceLocation getUid() {
        return UID;
    }
}
