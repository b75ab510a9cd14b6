package com.poly.polyjuicyores.core.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.poly.polyjuicyores.TestWorld;
import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.init.JuicyBlock;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** S23: the eclipse_drops loot modifier stamps Helios/Diana drops of an End ore in a dimension without a day cycle. */
class EclipseDropsModifierTest
{
    @AfterEach
    void defaults()
    {
        CelestialConfig.resetAll();
    }

    /** Places the block, breaks it with drops (its loot table and Forge's global loot modifiers) and picks them up. */
    private static List<ItemStack> mine(ServerLevel level, Block block)
    {
        BlockPos pos = new BlockPos(4, 40, 4);
        level.m_7731_(pos, block.m_49966_(), 3);
        level.m_46961_(pos, true);
        List<ItemStack> drops = new ArrayList<>();
        for (Entity e : level.m_8583_()) {
            if (e instanceof ItemEntity item) {
                drops.add(item.m_32055_());
                item.m_146870_();
            }
        }
        return drops;
    }

    @Test
    void endOreMinedInTheEndDropsAnEclipsedGem()
    {
        TestWorld world = TestWorld.server();
        ServerLevel end = new ServerLevel(world.server, Level.f_46430_);
        world.tick(7000);

        List<ItemStack> drops = mine(end, JuicyBlock.HELIOS_GEM_END_ORE.get());
        assertEquals(1, drops.size());
        assertEquals(JuicyItem.HELIOS_GEM.get(), drops.get(0).m_41720_());
        // 7000 + 20 days of 24000 = 487000, moved on to the next multiple of 1200.
        assertEquals(487_200L, CelestialRules.eclipseEnd(drops.get(0)));
    }

    @Test
    void onlyEndOresInADimensionWithoutDayCycleWithTheEclipseOn()
    {
        TestWorld world = TestWorld.server();
        ServerLevel end = new ServerLevel(world.server, Level.f_46430_);
        world.tick(2400);

        assertEquals(0, CelestialRules.eclipseEnd(mine(world.overworld, JuicyBlock.DIANA_GEM_END_ORE.get()).get(0)));
        assertEquals(0, CelestialRules.eclipseEnd(mine(end, JuicyBlock.DIANA_GEM_ORE.get()).get(0)));
        // 2400 + 480000 is a multiple of 1200 and still moves on one step.
        assertEquals(483_600L, CelestialRules.eclipseEnd(mine(end, JuicyBlock.DIANA_GEM_END_ORE.get()).get(0)));
        CelestialConfig.setEclipseEnabled(false);
        assertEquals(0, CelestialRules.eclipseEnd(mine(end, JuicyBlock.DIANA_GEM_END_ORE.get()).get(0)));
    }
}
