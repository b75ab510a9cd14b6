/*
 * Experience-dropping ore block bound to one JuicyOre, which both ore() and shineOre() return. Its
 * block state carries two flags, CAMO and ECLIPSE. Both are false in the default state, and
 * nothing in this class changes them.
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
 * Celestial ore, with camo and eclipse block states.
 */
public class CelestialOreBlock extends DropExperienceBlock implements ShineSource
{
    public static final BooleanProperty CAMO = BooleanProperty.m_61465_("camo");
    public static final BooleanProperty ECLIPSE = BooleanProperty.m_61465_("eclipse");

    private final JuicyOre ore;

    public CelestialOreBlock(JuicyOre ore, BlockBehaviour.Properties props, IntProvider xp)
    {
        super(props, xp);
        this.ore = ore;
        // Both flags start false. They can be set here only because m_7926_ below declared them on
        // the state definition.
        m_49959_(f_49792_.m_61090_()
                .m_61124_(CAMO, false)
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
        // Both properties are declared in one call. Any property missing here could not appear on
        // any state of this block.
        b.m_61104_(CAMO, ECLIPSE);
    }
}
