/*
 * Checks the client item tint of a trimmed chestplate. A mod trim dyed through LeviteColorHandler
 * tints tint indexes 1 and 2 but not 0. A vanilla trim material gets no tint even when dyed. The
 * trims are built by hand as a Trim tag holding a material id and a pattern id.
 */
package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** C12: armour with a dyed polyjuicyores trim takes the dye on its trim layers. */
class ArmorTrimColorsTest
{
    private static ItemStack trimmed(String material)
    {
        ItemStack chestplate = new ItemStack(Items.f_42469_);
        CompoundTag trim = new CompoundTag();
        trim.m_128359_("material", material);
        trim.m_128359_("pattern", "minecraft:coast");
        chestplate.m_41784_().m_128365_("Trim", trim);
        return chestplate;
    }

    @Test
    void aDyedLeviteTrimTintsTheTrimLayersOnly()
    {
        TestWorld.client();
        var colors = Minecraft.m_91087_().getItemColors();
        ItemStack levite = trimmed("polyjuicyores:levite");
        // -1 is the no-tint result, so the undyed levite trim shows nothing.
        assertEquals(-1, colors.m_92676_(levite, 1));

        LeviteColorHandler.applyColor(levite, 0x3C44AA);
        assertEquals(0x3C44AA, colors.m_92676_(levite, 1));
        assertEquals(0x3C44AA, colors.m_92676_(levite, 2));
        // Index 0 stays -1 while the trim indexes take the dye, so the armour's own layer is left
        // untinted.
        assertEquals(-1, colors.m_92676_(levite, 0));

        // A vanilla trim is not the mod's: its dye is not shown.
        ItemStack iron = trimmed("minecraft:iron");
        LeviteColorHandler.applyColor(iron, 0x3C44AA);
        assertEquals(-1, colors.m_92676_(iron, 1));
    }
}
