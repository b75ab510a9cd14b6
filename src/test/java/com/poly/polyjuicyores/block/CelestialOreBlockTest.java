/*
 * Checks that the celestial ores carry their two boolean block properties and drop experience when
 * mined. A deepslate Diana ore is placed with CAMO on and read back from the world. The test then
 * compares the state counts and default values of that ore and of the Helios end ore. Last, it
 * samples the experience drop many times to pin down both ends of the range.
 */
package com.poly.polyjuicyores.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.init.JuicyBlock;

import java.util.TreeSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** R13: the celestial ores carry their camo/eclipse states and give experience when mined. */
class CelestialOreBlockTest
{
    @Test
    void celestialOresHaveTheirStatesAndGiveExperience()
    {
        TestWorld world = TestWorld.server();
        BlockPos pos = new BlockPos(2, 10, 2);
        Block ore = JuicyBlock.DIANA_GEM_DEEPSLATE_ORE.get();
        world.overworld.m_7731_(pos, ore.m_49966_().m_61124_(CelestialOreBlock.CAMO, true), 3);

        BlockState placed = world.overworld.m_8055_(pos);
        assertTrue(placed.m_61143_(CelestialOreBlock.CAMO));
        assertFalse(placed.m_61143_(CelestialOreBlock.ECLIPSE));
        // Four states are CAMO times ECLIPSE (2 x 2). The end ore has ECLIPSE only, so it has two.
        assertEquals(4, ore.m_49965_().m_61056_().size());
        assertFalse(ore.m_49966_().m_61143_(CelestialOreBlock.CAMO));
        Block endOre = JuicyBlock.HELIOS_GEM_END_ORE.get();
        assertEquals(2, endOre.m_49965_().m_61056_().size());
        assertFalse(endOre.m_49966_().m_61143_(CelestialEndOreBlock.ECLIPSE));

        // Mined without silk touch: 3 to 7 experience (Helios and Diana's default range); with silk touch none.
        TreeSet<Integer> xp = new TreeSet<>();
        // Two hundred draws make it very likely that both 3 and 7 come up, so the sorted set's
        // first and last must match the range exactly. The check below differs only in its last
        // argument, 1 instead of 0, and that gives 0.
        for (int i = 0; i < 200; i++) xp.add(placed.getExpDrop(world.overworld, world.overworld.f_46441_, pos, 0, 0));
        assertEquals(3, xp.first());
        assertEquals(7, xp.last());
        assertEquals(0, endOre.m_49966_().getExpDrop(world.overworld, world.overworld.f_46441_, pos, 0, 1));
    }
}
