/*
 * Checks the client's pick action, m_91280_, on coloured blocks. lookAt swaps in a game mode that
 * records requests instead of acting on them, aims the hit result at the block, and empties the
 * inventory. Each test then places a block, turns f_35937_ on or off, picks, and compares the
 * stack in hand and the recorded requests. A dyed gem block gives a stack in the block's colour. A
 * painted cake picks the matching painted stack from the inventory, and with the coat gone the
 * plain cake is picked.
 */
package com.poly.polyjuicyores.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.block.LeviteColorBlockEntity;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.PaintNet;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyBlock;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** C18: the pick key on a dyed or painted block gives the coloured stack. */
class LeviteClientPickTest
{
    /** What the client asked the server for: creative insertions and slot picks. */
    private final List<String> requests = new ArrayList<>();

    /**
     * The overrides record only the slot number, so tests compare strings such as "pick 20"; the
     * hit result targets the block's centre, facing up.
     */
    private Minecraft lookAt(TestWorld w, BlockPos pos)
    {
        Minecraft mc = w.minecraft();
        mc.f_91072_ = new MultiPlayerGameMode() {
            @Override
            public void m_105241_(ItemStack stack, int slot) { requests.add("add " + slot); }

            @Override
            public void m_105206_(int slot) { requests.add("pick " + slot); }
        };
        mc.f_91077_ = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        // Emptying the inventory means any stack found afterwards came from the pick.
        mc.f_91074_.m_150109_().m_6211_();
        return mc;
    }

    @Test
    void pickingADyedBlockInCreativeInsertsTheColouredStack()
    {
        TestWorld w = TestWorld.client();
        BlockPos pos = new BlockPos(0, 64, 5);
        Minecraft mc = lookAt(w, pos);
        mc.f_91073_.m_46597_(pos, JuicyBlock.LEVITE_GEM_BLOCK.get().m_49966_());
        ((LeviteColorBlockEntity) mc.f_91073_.m_7702_(pos)).setColor(0x3C44AA);
        mc.f_91074_.m_150110_().f_35937_ = true;
        // With slot 2 selected the test expects exactly one request, "add 38".
        mc.f_91074_.m_150109_().f_35977_ = 2;

        mc.m_91280_();

        ItemStack held = mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND);
        assertEquals(JuicyBlock.LEVITE_GEM_BLOCK.get().m_5456_(), held.m_41720_());
        assertEquals(0x3C44AA, LeviteColorHandler.getColor(held));
        assertEquals(List.of("add 38"), requests);
    }

    @Test
    void aPaintedCakeGivesItsCoatAndAPlainOneKeepsTheVanillaPick()
    {
        TestWorld w = TestWorld.client();
        BlockPos pos = new BlockPos(0, 64, 10);
        Minecraft mc = lookAt(w, pos);
        mc.f_91073_.m_46597_(pos, Blocks.f_50145_.m_49966_());
        mc.f_91074_.m_150110_().f_35937_ = false;
        Inventory inventory = mc.f_91074_.m_150109_();
        ItemStack painted = new ItemStack(Items.f_42502_);
        Contamination.mark(painted, JuicyOre.LEVITE);
        LeviteColorHandler.applyColor(painted, 0xFF8800);
        // The plain cake sits in slot 4, ahead of the painted one in slot 20, so "pick 20" shows
        // the pick chose the coated stack over the first plain cake.
        inventory.f_35974_.set(4, new ItemStack(Items.f_42502_));
        inventory.f_35974_.set(20, painted);

        // The server tells the client of the Levite coat (code 5 with its dye).
        PaintNet.sendTo(w.player(0, 64, 0), Map.of(pos.m_121878_(), 0x05FF8800));
        mc.m_91280_();
        assertEquals(List.of("pick 20"), requests);

        // Without a coat the vanilla pick runs: in creative the plain cake goes in the hand.
        PaintNet.sendTo(w.player(0, 64, 0), Map.of(pos.m_121878_(), 0));
        // A coat code of 0 removes the coat; f_35937_ is turned on and the inventory emptied, so
        // the held stack can only come from this pick.
        mc.f_91074_.m_150110_().f_35937_ = true;
        inventory.m_6211_();
        mc.m_91280_();
        ItemStack held = mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND);
        assertTrue(held.m_150930_(Items.f_42502_));
        // The picked cake carries no contamination, so the removed coat leaves nothing on it.
        assertNull(Contamination.of(held));
    }
}
