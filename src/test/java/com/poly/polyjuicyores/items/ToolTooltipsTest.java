/*
 * Checks on a client which tooltip translation keys tools show, depending on the keys held.
 * Without Shift a tool shows only a press_details hint, and with Shift it shows its description.
 * Helios and diana tools also show a further hint that becomes the power text while Ctrl is held.
 * Keys added to mc.keysDown stay pressed for the later assertions until removed. Blazing lines
 * then depend on the block under the local player, and none come back without a level.
 */
package com.poly.polyjuicyores.items;

import static org.junit.jupiter.api.Assertions.*;

import java.util.*;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** R6 on a client: tool details behind Shift, celestial details behind Ctrl, blazing soul lines. */
class ToolTooltipsTest
{
    /**
     * getString yields the untranslated keys here, so expectations are built from this prefix.
     */
    private static final String P = "tooltip.polyjuicyores.";

    /** The item's lines when hovered (appendHoverText). */
    private static List<String> hover(Item item, Level level)
    {
        List<Component> lines = new ArrayList<>();
        item.m_7373_(new ItemStack(item), level, lines, TooltipFlag.f_256752_);
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void detailsBehindShiftAndCtrlAndBlazingSoulLines()
    {
        Minecraft mc = TestWorld.client().minecraft();
        Level level = mc.f_91073_;
        assertEquals(List.of(P + "press_details"), hover(JuicyItem.FROSTED_PICKAXE.get(), level));
        assertEquals(List.of(P + "press_details", P + "press_more_details"), hover(JuicyItem.HELIOS_SWORD.get(), level));

        mc.keysDown.add(340); // shift
        assertEquals(List.of(P + "frosted.tool"), hover(JuicyItem.FROSTED_PICKAXE.get(), level));
        assertEquals(List.of(P + "helios.sword", P + "celestial.eclipse_hint", P + "press_more_details"), hover(JuicyItem.HELIOS_SWORD.get(), level));
        mc.keysDown.add(341); // ctrl
        assertEquals(P + "celestial.power", hover(JuicyItem.HELIOS_SWORD.get(), level).get(2));
        mc.keysDown.remove(340);
        // Shift is released while Ctrl is still held; only the first two diana lines are compared,
        // and they show the power text without the Shift details.
        assertEquals(List.of(P + "press_details", P + "celestial.power"), hover(JuicyItem.DIANA_PICKAXE.get(), level).subList(0, 2));

        // Blazing lines follow the local player's soul condition; without a level there are none.
        mc.keysDown.add(340);
        // The player stands on block column 0,0, so the block under the feet is at 0,63,0.
        mc.f_91074_.m_6034_(0.5, 64, 0.5);
        // The pickaxe adds a special line that the axe does not.
        assertEquals(List.of(P + "blazing.tool", P + "blazing.special"), hover(JuicyItem.BLAZING_PICKAXE.get(), level));
        assertEquals(List.of(P + "blazing.tool"), hover(JuicyItem.BLAZING_AXE.get(), level));
        // After a block is set right under the player (flag 3), the sword's first line switches to
        // its soul variant.
        level.m_7731_(new BlockPos(0, 63, 0), Blocks.f_50135_.m_49966_(), 3);
        assertEquals(List.of(P + "blazing.sword.soul", P + "blazing.special"), hover(JuicyItem.BLAZING_SWORD.get(), level));
        // Without a level there are no lines at all, even with Shift held.
        assertEquals(List.of(), hover(JuicyItem.BLAZING_SWORD.get(), null));
    }
}
