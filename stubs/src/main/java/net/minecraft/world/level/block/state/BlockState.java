// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

/** One state of a block: the block and a value for each of its properties. States are shared, so == compares them. */
public class BlockState {
    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    /** getBlock */
    public Block m_60734_() { return owner; }

    /** is(block) */
    public boolean m_60713_(Block block) { return owner == block; }

    /** is(tag) */
    public boolean m_204336_(TagKey<Block> tag) { return tag.contains(BuiltInRegistries.f_256975_.getKey(owner)); }

    /** isAir */
    public boolean m_60795_() { return owner.properties.isAir; }

    /** hasProperty */
    public boolean m_61138_(Property<?> property) { return values.containsKey(property); }

    /** getValue */
    public <T extends Comparable<T>> T m_61143_(Property<T> property) {
        Comparable<?> v = values.get(property);
        if (v == null) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        return property.m_61709_().cast(v);
    }

    /** setValue: the state with this property changed. */
    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
        Comparable<?> old = values.get(property);
        if (old == null) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        if (old.equals(value)) return this;
        if (!property.m_6908_().contains(value))
            throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner + ", it is not an allowed value");
        Map<Property<?>, Comparable<?>> next = new java.util.LinkedHashMap<>(values);
        next.put(property, value);
        return owner.m_49965_().byValues(next);
    }

    /** cycle: the next value of the property, wrapping round. */
    public <T extends Comparable<T>> BlockState m_61122_(Property<T> property) {
        List<T> all = List.copyOf(property.m_6908_());
        int i = all.indexOf(m_61143_(property));
        return m_61124_(property, all.get((i + 1) % all.size()));
    }

    /** getValues */
    public Map<Property<?>, Comparable<?>> m_61148_() { return values; }

    /** getProperties */
    public Collection<Property<?>> m_61147_() { return values.keySet(); }

    /** hasBlockEntity */
    public boolean m_155947_() { return owner instanceof EntityBlock; }

    /** canBeReplaced */
    public boolean m_247087_() { return owner.properties.replaceable; }

    /** getFluidState */
    public FluidState m_60819_() { return owner.m_5888_(this); }

    /** canSurvive */
    public boolean m_60710_(LevelReader level, BlockPos pos) { return owner.m_7898_(this, level, pos); }

    /** getShape */
    public VoxelShape m_60808_(BlockGetter level, BlockPos pos) { return owner.getShape(this); }

    /** isFaceSturdy: whether the shape is a full cube (every face then is sturdy). */
    public boolean m_60783_(BlockGetter level, BlockPos pos, Direction direction) {
        VoxelShape shape = owner.getShape(this);
        if (shape.m_83281_()) return false;
        AABB b = shape.m_83215_();
        return b.f_82288_ <= 0 && b.f_82289_ <= 0 && b.f_82290_ <= 0 && b.f_82291_ >= 1 && b.f_82292_ >= 1 && b.f_82293_ >= 1;
    }

    /** getDestroySpeed (hardness; -1 for unbreakable) */
    public float m_60800_(BlockGetter level, BlockPos pos) { return owner.properties.destroyTime; }

    /** requiresCorrectToolForDrops */
    public boolean m_60834_() { return owner.properties.requiresCorrectToolForDrops; }

    /** getSoundType */
    public SoundType m_60827_() { return owner.properties.soundType; }

    /** Forge getSoundType(level, pos, entity) */
    public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) {
        return owner.getSoundType(this, level, pos, entity);
    }

    /** Forge getExpDrop(level, random, pos, fortune, silkTouch): what Forge asks when the block is mined. */
    public int getExpDrop(LevelReader level, net.minecraft.util.RandomSource random, BlockPos pos, int fortune, int silkTouch) {
        return owner.getExpDrop(this, level, random, pos, fortune, silkTouch);
    }

    /** getLightEmission */
    public int m_60791_() { return owner.properties.lightEmission.applyAsInt(this); }

    /** getMapColor */
    public MapColor m_284242_(BlockGetter level, BlockPos pos) { return owner.properties.mapColor; }

    /** updateShape: asks the block for its state after the neighbour in {@code direction} changed. */
    public BlockState m_60728_(Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return owner.m_7417_(this, direction, neighborState, level, pos, neighborPos);
    }

    /** Forge getCloneItemStack (pick-block) */
    public ItemStack getCloneItemStack(HitResult target, BlockGetter level, BlockPos pos, Player player) {
        return owner.getCloneItemStack(this, target, level, pos, player);
    }

    /** use: a player's right click on this state (at the hit's block). */
    public net.minecraft.world.InteractionResult m_60664_(net.minecraft.world.level.Level level, Player player,
            net.minecraft.world.InteractionHand hand, net.minecraft.world.phys.BlockHitResult hit) {
        return owner.m_6227_(this, level, hit.m_82425_(), player, hand, hit);
    }

    /** getDrops */
    public List<ItemStack> m_287290_(LootParams.Builder params) { return owner.m_49635_(this, params); }

    @Override
    public String toString() {
        String id = String.valueOf(BuiltInRegistries.f_256975_.getKey(owner));
        if (values.isEmpty()) return "Block{" + id + "}";
        return "Block{" + id + "}" + values.entrySet().stream()
                .map(e -> e.getKey().m_61708_() + "=" + e.getValue()).collect(Collectors.joining(",", "[", "]"));
    }
}
