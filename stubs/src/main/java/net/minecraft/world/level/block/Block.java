// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientBlockExtensions;

public class Block extends BlockBehaviour implements net.minecraft.world.level.ItemLike {
    /** Every block state ever created, by numeric id (BLOCK_STATE_REGISTRY). */
    private static final List<BlockState> STATE_IDS = new ArrayList<>();

    protected final StateDefinition<Block, BlockState> f_49792_;
    private BlockState defaultState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.m_61101_(BlockState::new);
        synchronized (STATE_IDS) { STATE_IDS.addAll(f_49792_.m_61056_()); }
        m_49959_(f_49792_.m_61090_());
    }

    /** createBlockStateDefinition: subclasses add their properties here. */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {}

    /** registerDefaultState */
    protected final void m_49959_(BlockState state) { this.defaultState = state; }

    /** defaultBlockState */
    public final BlockState m_49966_() { return defaultState; }

    /** getStateDefinition */
    public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; }

    /** getId(state) */
    public static int m_49956_(BlockState state) {
        synchronized (STATE_IDS) {
            int id = STATE_IDS.indexOf(state);
            return Math.max(id, 0);
        }
    }

    /** stateById */
    public static BlockState m_49803_(int id) {
        synchronized (STATE_IDS) {
            return id >= 0 && id < STATE_IDS.size() ? STATE_IDS.get(id) : Blocks.f_50016_.m_49966_();
        }
    }

    /** getStateForPlacement */
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); }

    /** setPlacedBy */
    public void m_6402_(Level level, BlockPos pos, BlockState state, LivingEntity placer, ItemStack stack) {}

    /** animateTick (client) */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {}

    /** getCloneItemStack: this block's item. */
    public ItemStack m_7397_(BlockGetter level, BlockPos pos, BlockState state) { return new ItemStack(this); }

    /** Forge getCloneItemStack (pick-block) */
    public ItemStack getCloneItemStack(BlockState state, HitResult target, BlockGetter level, BlockPos pos, Player player) {
        return m_7397_(level, pos, state);
    }

    /** Forge getSoundType */
    public SoundType getSoundType(BlockState state, LevelReader level, BlockPos pos, Entity entity) { return state.m_60827_(); }

    /** Forge getExpDrop: experience for breaking this block; none by default. */
    public int getExpDrop(BlockState state, LevelReader level, RandomSource random, BlockPos pos, int fortune, int silkTouch) {
        return 0;
    }

    /** Forge initializeClient: hands the block's client-side extensions to the consumer; none by default. */
    public void initializeClient(Consumer<IClientBlockExtensions> consumer) {}

    private IClientBlockExtensions renderProperties;

    /**
     * Forge getRenderPropertiesInternal: the extensions the block gave in initializeClient (asked once, on
     * first use), or the default ones.
     */
    public IClientBlockExtensions getRenderPropertiesInternal() {
        if (renderProperties == null) {
            IClientBlockExtensions[] given = {IClientBlockExtensions.DEFAULT};
            initializeClient(extensions -> given[0] = extensions);
            renderProperties = given[0];
        }
        return renderProperties;
    }

    /** asItem: the BlockItem registered for this block, else air. */
    @Override
    public Item m_5456_() {
        for (Item item : BuiltInRegistries.f_256913_)
            if (item instanceof BlockItem bi && bi.m_40614_() == this) return item;
        return Items.f_41852_;
    }

    /** getDrops(state, level, pos, blockEntity, breaker, tool) */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
                                           Entity entity, ItemStack tool) {
        LootParams.Builder builder = new LootParams.Builder(level)
                .m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos))
                .m_287286_(LootContextParams.f_81463_, tool)
                .m_287289_(LootContextParams.f_81455_, entity)
                .m_287289_(LootContextParams.f_81462_, blockEntity);
        return state.m_287290_(builder);
    }

    /** dropResources: pops the block's drops into the world (server only). */
    public static void m_49881_(BlockState state, Level level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        if (level instanceof ServerLevel server)
            for (ItemStack drop : m_49874_(state, server, pos, blockEntity, entity, tool)) m_49840_(level, pos, drop);
    }

    /** popResource: an item entity near the block's centre (server only, not for empty stacks). */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) return;
        RandomSource r = level.f_46441_;
        double x = pos.m_123341_() + 0.5 + (r.m_188500_() * 0.5 - 0.25);
        double y = pos.m_123342_() + 0.5 + (r.m_188500_() * 0.5 - 0.25) - 0.125;
        double z = pos.m_123343_() + 0.5 + (r.m_188500_() * 0.5 - 0.25);
        level.m_7967_(new ItemEntity(level, x, y, z, stack));
    }

    @Override
    public String toString() { return "Block{" + BuiltInRegistries.f_256975_.getKey(this) + "}"; }
}
