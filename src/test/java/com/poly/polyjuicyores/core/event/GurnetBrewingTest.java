/*
 * Checks that the brewing registry turns an awkward potion plus a holy gem into the divine gurnet
 * potion, and that the wrong input or wrong ingredient gives nothing. A player then uses the
 * brewed potion, and the test checks when the held item changes and the effect's length.
 */
package com.poly.polyjuicyores.core.event;

import static org.junit.jupiter.api.Assertions.*;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.init.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;

import org.junit.jupiter.api.Test;

/** S44: the brewing recipe added at common setup; R8: drinking the divine gurnet potion. */
class GurnetBrewingTest
{
    @Test
    void awkwardPotionAndHolyGemBrewAPotionThatIsDrunk()
    {
        TestWorld w = TestWorld.server();
        ItemStack awkward = PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43602_);
        ItemStack gem = new ItemStack(JuicyItem.HOLY_GEM.get());
        ItemStack potion = BrewingRecipeRegistry.getOutput(awkward, gem);
        assertTrue(potion.m_150930_(JuicyItem.DIVINE_GURNET_POTION.get()));
        // The same base item without the awkward potion, and the awkward potion with a toxic gem,
        // both give an output that passes m_41619_. The recipe therefore needs the exact input and
        // ingredient.
        assertTrue(BrewingRecipeRegistry.getOutput(new ItemStack(Items.f_42589_), gem).m_41619_());
        assertTrue(BrewingRecipeRegistry.getOutput(awkward, new ItemStack(JuicyItem.TOXIC_GEM.get())).m_41619_());

        // Drunk at once (hungry or not), over 32 ticks.
        ServerPlayer player = w.player(0, 64, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, potion);
        TestWorld.useItem(player, InteractionHand.MAIN_HAND);
        // The potion is still held after 31 ticks and swapped for Items.f_42590_ on the 32nd,
        // leaving the effect at 3600.
        w.tick(31);
        assertTrue(player.m_21205_().m_150930_(JuicyItem.DIVINE_GURNET_POTION.get()));
        w.tick(1);
        assertTrue(player.m_21205_().m_150930_(Items.f_42590_));
        assertEquals(3600, player.m_21124_(JuicyEffect.DIVINE_GURNET.get()).m_19557_());
    }
}
