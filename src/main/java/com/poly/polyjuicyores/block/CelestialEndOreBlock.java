/*
 * Experience-dropping ore block bound to one JuicyOre, which it returns both from ore() and, as a
 * ShineSource, from shineOre(). Its block state adds a single ECLIPSE flag that starts false, and
 * nothing in this class changes it.
 */
package com.poly.polyjuicyores.block;

import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.ShineSource;

import net.minecraft.util.valueproviders.IntProvider;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

/**
 * End variant of the celestial ore, with an eclipse block state.
 */
public class CelestialEndOreBlock extends DropExperienceBlock implements ShineSource
{
    public static final BooleanProperty ECLIPSE = BooleanProperty.m_61465_("eclipse");

    private final JuicyOre ore;

    public CelestialEndOreBlock(JuicyOre ore, BlockBehaviour.Properties props, IntProvider xp)
    {
        super(props, xp);
        this.ore = ore;
        // ECLIPSE can be set in the default state here only because m_7926_ below declared it on
        // the state definition.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(ECLIPSE, false));
    }

    public JuicyOre ore()
    {
        return ore;
    }

    @Override
    public JuicyOre shineOre()
    {
        return ore;
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> b)
    {
        super.m_7926_(b);
        // Only ECLIPSE is added here; unlike CelestialOreBlock, this block has no CAMO property.
        b.m_61104_(ECLIPSE);
    }
}
