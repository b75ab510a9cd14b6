// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/** What a block is and how it behaves; the per-state behaviour every Block can override. */
public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    /** updateShape: the state after a neighbour changed; unchanged by default. */
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level,
                              BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /** onPlace: called on the server after the state was set. */
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean movedByPiston) {}

    /** use: a player's right click on the block; nothing happens by default. */
    public net.minecraft.world.InteractionResult m_6227_(BlockState state, Level level, BlockPos pos,
            net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand,
            net.minecraft.world.phys.BlockHitResult hit) {
        return net.minecraft.world.InteractionResult.PASS;
    }

    /** tick: a scheduled tick. */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {}

    /**
     * getDrops: what the block's loot table (data/&lt;ns&gt;/loot_tables/blocks/&lt;id&gt;.json) gives; nothing for a
     * block made with noLootTable or without a table.
     */
    public List<ItemStack> m_49635_(BlockState state, LootParams.Builder params) {
        params.m_287286_(LootContextParams.f_81461_, state);
        ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.f_256975_.getKey((net.minecraft.world.level.block.Block) this);
        if (properties.noLootTable || id == null) return new ArrayList<>();
        LootTable table = LootTable.byId(new ResourceLocation(id.m_135827_(), "blocks/" + id.m_135815_()));
        return table.getRandomItems(params.create());
    }

    /** getFluidState */
    public FluidState m_5888_(BlockState state) { return FluidState.EMPTY; }

    /** canSurvive */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return true; }

    /** The block's outline shape in block-local coordinates: a full cube, or empty without collision. */
    public VoxelShape getShape(BlockState state) {
        return properties.hasCollision && !properties.isAir ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    public static class Properties {
        MapColor mapColor = MapColor.f_283808_;
        float destroyTime;
        float explosionResistance;
        SoundType soundType = SoundType.f_56742_;
        boolean requiresCorrectToolForDrops;
        boolean noLootTable;
        ToIntFunction<BlockState> lightEmission = s -> 0;
        boolean hasCollision = true;
        boolean isAir;
        boolean replaceable;

        private Properties() {}

        /** of */
        public static Properties m_284310_() { return new Properties(); }

        /** copy: the properties of another block. */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties o = block.properties, p = new Properties();
            p.mapColor = o.mapColor;
            p.destroyTime = o.destroyTime;
            p.explosionResistance = o.explosionResistance;
            p.soundType = o.soundType;
            p.requiresCorrectToolForDrops = o.requiresCorrectToolForDrops;
            p.noLootTable = o.noLootTable;
            p.lightEmission = o.lightEmission;
            p.hasCollision = o.hasCollision;
            p.isAir = o.isAir;
            p.replaceable = o.replaceable;
            return p;
        }

        /** mapColor */
        public Properties m_284180_(MapColor color) { this.mapColor = color; return this; }

        /** strength(destroyTime, explosionResistance) */
        public Properties m_60913_(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        /** strength(both) */
        public Properties m_60978_(float strength) { return m_60913_(strength, strength); }

        /** sound */
        public Properties m_60918_(SoundType sound) { this.soundType = sound; return this; }

        /** requiresCorrectToolForDrops */
        public Properties m_60999_() { this.requiresCorrectToolForDrops = true; return this; }

        /** noLootTable */
        public Properties m_222994_() { this.noLootTable = true; return this; }

        /** lightLevel */
        public Properties m_60953_(ToIntFunction<BlockState> light) { this.lightEmission = light; return this; }

        public Properties noCollission() { this.hasCollision = false; return this; }

        public Properties air() { this.isAir = true; return this; }

        public Properties replaceable() { this.replaceable = true; return this; }
    }
}
