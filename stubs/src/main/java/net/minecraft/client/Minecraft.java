// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client;

import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.function.Function;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The client. The last one constructed is the instance {@link #m_91087_} returns. The world-facing
 * fields (level, player, screen, ...) are plain fields that start empty: a client may have no
 * level or player. There is no game loop: {@link #execute} runs a task at once, unless
 * {@link #queueTasks} is set; then the task waits for {@link #m_18699_}, as work handed to the
 * game's main thread (a received message's work) does in the game.
 */
public class Minecraft implements Executor {
    @Nullable
    private static Minecraft instance;

    /** levelRenderer */
    public LevelRenderer f_91060_ = new LevelRenderer();
    /** font */
    public Font f_91062_ = new Font();
    /** gameRenderer */
    public GameRenderer f_91063_ = new GameRenderer();
    /** options */
    public Options f_91066_ = new Options();
    /** gameMode */
    @Nullable
    public MultiPlayerGameMode f_91072_;
    /** level */
    @Nullable
    public ClientLevel f_91073_;
    /** player; {@link #player} is the same field under its Mojang name, keep the two equal. */
    @Nullable
    public LocalPlayer f_91074_;
    /** The Mojang name of {@link #f_91074_}, read by the mod's ClientTooltipHelper; keep the two equal. */
    @Nullable
    public LocalPlayer player;
    /** hitResult: what the crosshair points at. */
    @Nullable
    public HitResult f_91077_;
    /** screen: the screen shown, null in game. */
    @Nullable
    public Screen f_91080_;
    /** The overlay drawn over everything (loading), or null. */
    @Nullable
    public Overlay overlay;
    /** Whether the game is paused. */
    public boolean pause;
    /** Whether the connected server is this client's own integrated server. */
    public boolean localServer;
    /** Cleared by {@link #m_91395_} when the game is asked to quit. */
    public volatile boolean running = true;
    /** GLFW key codes currently held (340/344 shift, 341/345 control). */
    public final Set<Integer> keysDown = ConcurrentHashMap.newKeySet();
    /** The size of the scaled GUI a screen is opened with. */
    public int guiWidth = 427;
    public int guiHeight = 240;

    private final ResourceManager resourceManager = new ReloadableResourceManager();
    private final TextureManager textureManager = new TextureManager(resourceManager);
    private final ModelManager modelManager = new ModelManager();
    private final ItemRenderer itemRenderer = new ItemRenderer(modelManager);
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher(itemRenderer);
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher(new BlockModelShaper(modelManager));
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockColors blockColors = new BlockColors();
    private final ItemColors itemColors = new ItemColors();
    /** particleEngine: the particle providers, filled at start-up from RegisterParticleProvidersEvent. */
    public final ParticleEngine f_91061_ = new ParticleEngine(null);
    private final PackRepository resourcePackRepository = new PackRepository();

    public Minecraft() {
        instance = this;
        // The game's own reload listeners, in the game's order; the mods' come after them.
        ((ReloadableResourceManager) resourceManager).m_7217_(modelManager);
        ((ReloadableResourceManager) resourceManager).m_7217_(itemRenderer);
        ((ReloadableResourceManager) resourceManager).m_7217_(entityRenderDispatcher);
    }

    /**
     * reloadResourcePacks (F3+T, or Done on the resource pack screen): the packs are listed again, the
     * selected ones are opened, and the resource manager reloads with them: it reads them from now on and
     * every registered reload listener runs, in order.
     */
    public java.util.concurrent.CompletableFuture<Void> m_91391_() {
        resourcePackRepository.m_10506_();
        return ((ReloadableResourceManager) resourceManager).m_142463_(net.minecraft.Util.m_183991_(), this,
                java.util.concurrent.CompletableFuture.completedFuture(net.minecraft.util.Unit.INSTANCE),
                resourcePackRepository.m_10525_()).m_7237_().thenApply(done -> null);
    }

    /** getInstance */
    public static Minecraft m_91087_() { return instance; }

    /** Mojang name of {@link #m_91087_}. */
    public static Minecraft getInstance() { return m_91087_(); }

    /** isLocalServer */
    public boolean m_91091_() { return localServer; }

    /** isPaused */
    public boolean m_91104_() { return pause; }

    /** getOverlay */
    @Nullable
    public Overlay m_91265_() { return overlay; }

    /**
     * setScreen: the old screen is told it was removed; the new one is initialised at the GUI
     * size. Null closes the screen.
     */
    public void m_91152_(@Nullable Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }

    /** stop: asks the game to quit. */
    public void m_91395_() { running = false; }

    /** Whether {@link #execute} queues tasks for {@link #m_18699_} instead of running them now. */
    public boolean queueTasks;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    /** Runs the task now (there is no separate game thread here), or queues it while {@link #queueTasks} is set. */
    @Override
    public void execute(Runnable task) {
        if (queueTasks) tasks.add(task);
        else task.run();
    }

    /** runAllTasks: runs the queued tasks in order, as the game's main thread does each frame. */
    public void m_18699_() {
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
    }

    /** getTextureManager */
    public TextureManager m_91097_() { return textureManager; }

    /** getResourceManager */
    public ResourceManager m_91098_() { return resourceManager; }

    /** getTextureAtlas: the sprites of one atlas, by sprite name. */
    public Function<ResourceLocation, TextureAtlasSprite> m_91258_(ResourceLocation atlas) {
        return modelManager.m_119428_(atlas)::m_118316_;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() { return renderBuffers; }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() { return blockRenderer; }

    /** getEntityRenderDispatcher */
    public EntityRenderDispatcher m_91290_() { return entityRenderDispatcher; }

    /** getItemRenderer */
    public ItemRenderer m_91291_() { return itemRenderer; }

    /** getBlockColors */
    public BlockColors m_91298_() { return blockColors; }

    /** Forge: getItemColors */
    public ItemColors getItemColors() { return itemColors; }

    /** getModelManager */
    public ModelManager m_91304_() { return modelManager; }

    /** getResourcePackRepository: the client's resource packs (the mods' pack finders are added at start-up). */
    public PackRepository m_91099_() { return resourcePackRepository; }

    /**
     * tick: one client tick between the Forge ClientTickEvent's START and END. Unless paused, the level's
     * entities tick (each player between the PlayerTickEvent's START and END), then the level itself between
     * the LevelTickEvent's START and END.
     */
    public void m_91398_() {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ClientTickEvent(net.minecraftforge.event.TickEvent.Phase.START));
        if (f_91073_ != null && !pause) {
            f_91073_.m_104804_();
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.LevelTickEvent(
                    net.minecraftforge.fml.LogicalSide.CLIENT, net.minecraftforge.event.TickEvent.Phase.START, f_91073_));
            f_91073_.m_104726_(() -> true);
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.LevelTickEvent(
                    net.minecraftforge.fml.LogicalSide.CLIENT, net.minecraftforge.event.TickEvent.Phase.END, f_91073_));
        }
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.TickEvent.ClientTickEvent(net.minecraftforge.event.TickEvent.Phase.END));
    }

    /**
     * clearLevel: the client leaves its world. Forge posts ClientPlayerNetworkEvent.LoggingOut; then the game
     * mode goes, the next screen is shown, and the level and player are dropped.
     */
    public void m_91320_(@Nullable Screen nextScreen) {
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut());
        f_91072_ = null;
        m_91152_(nextScreen);
        f_91073_ = null;
        f_91061_.m_107342_(null);
        f_91074_ = player = null;
    }

    /**
     * pickBlock: the pick key on the block looked at. Forge posts InteractionKeyMappingTriggered first; a
     * canceled one skips the vanilla pick. Vanilla clones the block's stack: in creative it goes into the
     * selected slot (and to the server); otherwise a slot holding the same item is selected (or swapped in).
     */
    public void m_91280_() {
        if (!(f_91077_ instanceof net.minecraft.world.phys.BlockHitResult hit) || hit.m_6662_() != HitResult.Type.BLOCK) return;
        if (net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.InputEvent.InteractionKeyMappingTriggered(
                net.minecraftforge.client.event.InputEvent.InteractionKeyMappingTriggered.Key.PICK_BLOCK, net.minecraft.world.InteractionHand.MAIN_HAND))) return;
        net.minecraft.world.item.ItemStack stack = f_91073_.m_8055_(hit.m_82425_()).getCloneItemStack(hit, f_91073_, hit.m_82425_(), f_91074_);
        if (stack.m_41619_()) return;
        net.minecraft.world.entity.player.Inventory inventory = f_91074_.m_150109_();
        int slot = -1;
        for (int i = 0; i < inventory.f_35974_.size() && slot < 0; i++) {
            net.minecraft.world.item.ItemStack held = inventory.f_35974_.get(i);
            if (!held.m_41619_() && net.minecraft.world.item.ItemStack.m_150942_(held, stack)) slot = i;
        }
        if (f_91074_.m_150110_().f_35937_) {
            inventory.m_36012_(stack);
            f_91072_.m_105241_(f_91074_.m_21120_(net.minecraft.world.InteractionHand.MAIN_HAND), 36 + inventory.f_35977_);
        } else if (slot != -1) {
            if (net.minecraft.world.entity.player.Inventory.m_36045_(slot)) inventory.f_35977_ = slot;
            else f_91072_.m_105206_(slot);
        }
    }
}
