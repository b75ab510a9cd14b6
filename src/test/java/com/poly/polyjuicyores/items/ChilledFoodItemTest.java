package com.poly.polyjuicyores.items;

import static org.junit.jupiter.api.Assertions.*;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.init.*;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.*;

import org.junit.jupiter.api.Test;

/** R7: the ice pop and the ice cream give Chilled Body for 2400 ticks; the ice pop hands back a stick. */
class ChilledFoodItemTest
{
    /** A hungry player eats from the main hand until done; returns what is then in the hand. */
    private static ItemStack eat(TestWorld w, ServerPlayer player, Item food, int count)
    {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(food, count));
        player.m_36324_().m_38705_(10);
        TestWorld.useItem(player, InteractionHand.MAIN_HAND);
        w.tick(32);
        return player.m_21205_();
    }

    @Test
    void bothFoodsChillTheIcePopLeavesAStick()
    {
        TestWorld w = TestWorld.server();
        ServerPlayer player = w.player(0, 64, 0);
        assertTrue(eat(w, player, JuicyItem.FROSTED_ICEPOP.get(), 1).m_150930_(Items.f_42398_));
        assertEquals(2400, player.m_21124_(JuicyEffect.CHILLED_BODY.get()).m_19557_());

        ServerPlayer other = w.player(0, 64, 0);
        assertTrue(eat(w, other, JuicyItem.FROSTED_ICECREAM.get(), 1).m_41619_());
        assertEquals(2400, other.m_21124_(JuicyEffect.CHILLED_BODY.get()).m_19557_());

        // With pops left in the hand the stick goes to the inventory; in creative there is none.
        assertEquals(1, eat(w, other, JuicyItem.FROSTED_ICEPOP.get(), 2).m_41613_());
        assertTrue(other.m_150109_().f_35974_.stream().anyMatch(s -> s.m_150930_(Items.f_42398_)));
        ServerPlayer creative = w.player(0, 64, 0);
        creative.m_150110_().f_35937_ = true;
        assertEquals(1, eat(w, creative, JuicyItem.FROSTED_ICEPOP.get(), 1).m_41613_());
        assertTrue(creative.m_150109_().f_35974_.stream().noneMatch(s -> s.m_150930_(Items.f_42398_)));
    }
}
