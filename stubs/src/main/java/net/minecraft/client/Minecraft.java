// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.function.Function;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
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
import net.minecraft.server.packs.resources.ReloadableResourceManager;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.phys.HitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The client. The last one constructed is the instance {@link #m_91087_} returns. The world-facing
 * fields (level, player, screen, ...) are plain fields that start empty: a client may have no
 * level or player. There is no game loop: {@link #execute} runs a task at once.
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

    public Minecraft() {
        instance = this;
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

    /** Runs the task now (there is no separate game thread here). */
    @Override
    public void execute(Runnable task) { task.run(); }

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
}
