// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/** Redstone dust with its power (0..15); the wiring itself is not simulated. */
public class RedStoneWireBlock extends Block {
    /** power */
    public static final IntegerProperty f_55500_ = IntegerProperty.m_61631_("power", 0, 15);

    public RedStoneWireBlock(Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_55500_, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_55500_); }

    /** getColorForPower: vanilla's red ramp. */
    public static int m_55606_(int power) {
        float f = power / 15.0F;
        float r = f * 0.6F + (f > 0.0F ? 0.4F : 0.3F);
        float g = Math.max(0.0F, Math.min(1.0F, f * f * 0.7F - 0.5F));
        float b = Math.max(0.0F, Math.min(1.0F, f * f * 0.6F - 0.7F));
        return ((int) (r * 255) & 255) << 16 | ((int) (g * 255) & 255) << 8 | ((int) (b * 255) & 255);
    }
}
