// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class LootContextParams {
    /** this_entity */
    public static final LootContextParam<Entity> f_81455_ = create("this_entity");
    /** origin */
    public static final LootContextParam<Vec3> f_81460_ = create("origin");
    /** block_state */
    public static final LootContextParam<BlockState> f_81461_ = create("block_state");
    /** block_entity */
    public static final LootContextParam<BlockEntity> f_81462_ = create("block_entity");
    /** tool */
    public static final LootContextParam<ItemStack> f_81463_ = create("tool");

    private static <T> LootContextParam<T> create(String id) { return new LootContextParam<>(new ResourceLocation(id)); }
}
