/*
 * Checks the contamination line the client adds to a stack's tooltip and the contamination model
 * property. lastLine builds a stack's tooltip for the client player and returns its final line;
 * marked returns a fresh apple marked with one ore. Keys count as held when their codes are added
 * to mc.keysDown, and each test removes them, and the Divine Gurnet effect, in a finally block.
 */
package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** C15 and C11's contamination property: the contamination tooltip behind Shift, and the model value. */
class ContaminationClientTest
{
    private static Component lastLine(Minecraft mc, ItemStack stack)
    {
        // Taking the last line assumes the tooltip has at least one; an unmarked apple has exactly
        // one, as the check further down shows.
        List<Component> lines = stack.m_41651_(mc.f_91074_, TooltipFlag.f_256752_);
        return lines.get(lines.size() - 1);
    }

    private static ItemStack marked(JuicyOre ore)
    {
        ItemStack apple = new ItemStack(Items.f_42410_);
        Contamination.mark(apple, ore);
        return apple;
    }

    @Test
    void aToxicAppleShowsTheHintThenWithShiftItsContaminationLine()
    {
        Minecraft mc = TestWorld.client().minecraft();
        ItemStack apple = marked(JuicyOre.TOXIC);

        Component hint = lastLine(mc, apple);
        // Without a key held, the last line is the press-for-details hint in grey 0xAAAAAA.
        assertEquals("tooltip.polyjuicyores.press_details", hint.getString());
        assertEquals(0xAAAAAA, hint.m_7383_().getColor());

        // With code 340 held, the hint gives way to the ore's line in the ore's colour. A plain
        // apple still has one line, so nothing is added to unmarked stacks.
        mc.keysDown.add(340);
        try {
            Component line = lastLine(mc, apple);
            assertEquals("tooltip.polyjuicyores.contaminated.toxic", line.getString());
            assertEquals(0x5CD61A, line.m_7383_().getColor());
            assertEquals(1, new ItemStack(Items.f_42410_).m_41651_(mc.f_91074_, TooltipFlag.f_256752_).size());
        } finally {
            mc.keysDown.remove(340);
        }
    }

    @Test
    void theLineTakesTheLeviteDyeAndTheGurnetKeyUnderDivineGurnet()
    {
        Minecraft mc = TestWorld.client().minecraft();
        ItemStack levite = marked(JuicyOre.LEVITE);
        // Code 344 also counts as held for the details line.
        mc.keysDown.add(344);
        try {
            // An undyed Levite line is 0xC9CCF5. After applyColor the line takes the dye colour
            // instead.
            assertEquals(0xC9CCF5, lastLine(mc, levite).m_7383_().getColor());
            LeviteColorHandler.applyColor(levite, 0x3C44AA);
            Component dyed = lastLine(mc, levite);
            assertEquals("tooltip.polyjuicyores.contaminated.levite", dyed.getString());
            assertEquals(0x3C44AA, dyed.m_7383_().getColor());

            // Under Divine Gurnet, the line switches to the gurnet.* keys for both ores checked,
            // Levite and blazing.
            mc.f_91074_.m_7292_(new MobEffectInstance(JuicyEffect.DIVINE_GURNET.get(), 200));
            assertEquals("tooltip.polyjuicyores.gurnet.levite", lastLine(mc, levite).getString());
            assertEquals("tooltip.polyjuicyores.gurnet.blazing", lastLine(mc, marked(JuicyOre.BLAZING)).getString());
        } finally {
            mc.keysDown.remove(344);
            mc.f_91074_.m_21195_(JuicyEffect.DIVINE_GURNET.get());
        }
    }

    @Test
    void theContaminationPropertyGivesEachOresValueAndBlazingOnSoulItsOwn()
    {
        Minecraft mc = TestWorld.client().minecraft();
        ResourceLocation property = new ResourceLocation("polyjuicyores", "contamination");
        // The block goes at x 400 while the player stands at 410.5, so the first pass reads each
        // ore's value away from it.
        mc.f_91073_.m_46597_(new BlockPos(400, 63, 0), Blocks.f_50135_.m_49966_());
        mc.f_91074_.m_6034_(410.5, 64, 0.5);
        // The values step by 0.1 in this order: blazing 0.1, frosted 0.2, toxic 0.3, Levite 0.4.
        // An unmarked apple gives 0.
        float[] expected = {0.1F, 0.2F, 0.3F, 0.4F};
        JuicyOre[] ores = {JuicyOre.BLAZING, JuicyOre.FROSTED, JuicyOre.TOXIC, JuicyOre.LEVITE};
        for (int i = 0; i < ores.length; i++) {
            mc.m_91291_().m_174264_(marked(ores[i]), mc.f_91073_, mc.f_91074_, 0);
            assertEquals(expected[i], mc.m_91291_().resolvedProperties().get(property), 1e-6F);
        }
        mc.m_91291_().m_174264_(new ItemStack(Items.f_42410_), mc.f_91073_, mc.f_91074_, 0);
        assertEquals(0F, mc.m_91291_().resolvedProperties().get(property));

        // Over the block at x 400.5, blazing switches to 0.15 while frosted stays at 0.2, so only
        // blazing has a separate soul value.
        mc.f_91074_.m_6034_(400.5, 64, 0.5);
        mc.m_91291_().m_174264_(marked(JuicyOre.BLAZING), mc.f_91073_, mc.f_91074_, 0);
        assertEquals(0.15F, mc.m_91291_().resolvedProperties().get(property), 1e-6F);
        mc.m_91291_().m_174264_(marked(JuicyOre.FROSTED), mc.f_91073_, mc.f_91074_, 0);
        assertEquals(0.2F, mc.m_91291_().resolvedProperties().get(property), 1e-6F);
    }
}
