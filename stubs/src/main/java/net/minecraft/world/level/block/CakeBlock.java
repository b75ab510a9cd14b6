// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

/** A cake with 0..6 bites taken. */
public class CakeBlock extends Block {
    /** bites */
    public static final IntegerProperty f_51180_ = IntegerProperty.m_61631_("bites", 0, 6);

    public CakeBlock(Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_51180_, 0));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_51180_); }

    /** use: a player who may eat takes a bite (2 food, 0.1 saturation); the last bite removes the cake. */
    @Override
    public net.minecraft.world.InteractionResult m_6227_(BlockState state, net.minecraft.world.level.Level level,
            net.minecraft.core.BlockPos pos, net.minecraft.world.entity.player.Player player,
            net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        if (!player.m_7500_() && !player.m_36324_().m_38721_()) return net.minecraft.world.InteractionResult.PASS;
        player.m_36324_().m_38707_(2, 0.1F);
        int bites = state.m_61143_(f_51180_);
        if (bites < 6) level.m_7731_(pos, state.m_61124_(f_51180_, bites + 1), 3);
        else level.m_7731_(pos, net.minecraft.world.level.block.Blocks.f_50016_.m_49966_(), 3);
        return net.minecraft.world.InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public VoxelShape getShape(BlockState state) {
        double minX = (1 + state.m_61143_(f_51180_) * 2) / 16.0;
        return new VoxelShape(List.of(new AABB(minX, 0, 1 / 16.0, 15 / 16.0, 0.5, 15 / 16.0)));
    }
}
