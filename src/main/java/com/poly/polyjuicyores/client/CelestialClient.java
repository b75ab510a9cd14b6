package com.poly.polyjuicyores.client;

import com.mojang.logging.LogUtils;
import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.block.CelestialEndOreBlock;
import com.poly.polyjuicyores.block.CelestialOreBlock;
import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.CelestialConfig;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.client.model.BakedModelWrapper;
import net.minecraftforge.client.model.data.ModelData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Estado cliente de los ores celestes: el turno del dia ({@code day}) y el swap de los modelos
 * camuflados. {@link Models} envuelve el modelo baked de los ores celestes al ensamblar modelos;
 * el swap lo decide en caliente {@link #camouflaged}, asi que cambiar de dia no necesita
 * re-ensamblado de modelos.
 */
public final class CelestialClient {
    private CelestialClient() {}

    private static volatile boolean day = true;

    /** Ultimo valor de "dimension sin ciclo de dia" visto por el ticker. */
    private static volatile boolean noCycle;

    /** Ultimo nivel cliente visto por el ticker (detecta cambios de dimension). */
    private static ClientLevel lastLevel;

    /**
     * "Dimension sin ciclo de dia" segun la regla configurada. Lee el nivel vivo cada vez; sin
     * nivel cae al ultimo valor visto por el ticker.
     */
    static boolean noCycle() {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        return level != null ? !CelestialRules.hasDayCycle(level) : noCycle;
    }

    /** Camuflaje vigente para un ore celeste concreto (lee config en caliente). */
    static boolean camouflaged(JuicyOre ore) {
        // Camouflage needs the global switch, this ore's switch and a dimension with a day cycle.
        // If any of these fails, the visible model is used.
        if (!CelestialConfig.oreCamouflage() || noCycle()) return false;
        // Any ore other than HELIOS is governed by the Diana switch.
        if (ore == JuicyOre.HELIOS ? !CelestialConfig.heliosCamouflage() : !CelestialConfig.dianaCamouflage()) {
            return false;
        }
        // Helios se camufla de noche; Diana de dia.
        return ore == JuicyOre.HELIOS ? !day : day;
    }

    public static void setDay(boolean value) {
        // Repeating the same value returns early, so no sections are rebuilt.
        if (value == day) return;
        day = value;
        // Reconstruir las secciones visibles alrededor hace re-consultar los modelos (swap visual).
        Minecraft mc = Minecraft.m_91087_();
        // Without a loaded level only the flag changes. The wrappers read it the next time
        // sections compile.
        if (mc.f_91073_ != null) rebuildOreSections(mc, mc.f_91073_);
    }

    // =========================================================================================
    // Swap de los modelos baked: envuelve los modelos de cada estado del ore y delega en
    // caliente en la variante que toca segun el dia, el camuflaje y la dimension.
    // =========================================================================================

    @Mod.EventBusSubscriber(modid = "polyjuicyores", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Models {
        private Models() {}

        @SubscribeEvent
        public static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
            Map<ResourceLocation, BakedModel> models = event.getModels();
            for (Block block : ForgeRegistries.BLOCKS) {
                if (block instanceof CelestialEndOreBlock endOre) {
                    ModelResourceLocation normalLoc = BlockModelShaper.m_110895_(endOre.m_49966_()
                            .m_61124_(CelestialEndOreBlock.ECLIPSE, false));
                    ModelResourceLocation eclipseLoc = BlockModelShaper.m_110895_(endOre.m_49966_()
                            .m_61124_(CelestialEndOreBlock.ECLIPSE, true));
                    BakedModel normal = models.get(normalLoc);
                    BakedModel eclipse = models.get(eclipseLoc);
                    if (normal == null || eclipse == null) continue;
                    // endStone may be null. EndOreModel then never applies the camouflaged look
                    // and keeps the normal model.
                    BakedModel endStone = models.get(BlockModelShaper.m_110895_(Blocks.f_50259_.m_49966_()));
                    EndOreModel wrapper = new EndOreModel(normal, eclipse, endStone, endOre.ore());
                    // Both ECLIPSE states share one wrapper, so that state property no longer
                    // chooses the model. current() chooses it on every query instead.
                    models.put(normalLoc, wrapper);
                    models.put(eclipseLoc, wrapper);
                    continue;
                }
                if (!(block instanceof CelestialOreBlock ore)) continue;
                ModelResourceLocation visibleLoc = BlockModelShaper.m_110895_(ore.m_49966_()
                        .m_61124_(CelestialOreBlock.CAMO, false).m_61124_(CelestialOreBlock.ECLIPSE, false));
                ModelResourceLocation hiddenLoc = BlockModelShaper.m_110895_(ore.m_49966_()
                        .m_61124_(CelestialOreBlock.CAMO, true).m_61124_(CelestialOreBlock.ECLIPSE, false));
                ModelResourceLocation visibleEcl = BlockModelShaper.m_110895_(ore.m_49966_()
                        .m_61124_(CelestialOreBlock.CAMO, false).m_61124_(CelestialOreBlock.ECLIPSE, true));
                ModelResourceLocation hiddenEcl = BlockModelShaper.m_110895_(ore.m_49966_()
                        .m_61124_(CelestialOreBlock.CAMO, true).m_61124_(CelestialOreBlock.ECLIPSE, true));
                BakedModel visible = models.get(visibleLoc);
                BakedModel hidden = models.get(hiddenLoc);
                BakedModel visibleE = models.get(visibleEcl);
                // If any of the three required variants is missing, this ore keeps its unwrapped
                // models.
                if (visible == null || hidden == null || visibleE == null) continue;
                CamouflagedModel wrapper = new CamouflagedModel(visible, hidden, visibleE, ore.ore());
                // All four CAMO/ECLIPSE combinations point to the same wrapper, so the block state
                // never picks the drawn variant. The CAMO+ECLIPSE model is never looked up, only
                // redirected.
                models.put(visibleLoc, wrapper);
                models.put(hiddenLoc, wrapper);
                models.put(visibleEcl, wrapper);
                models.put(hiddenEcl, wrapper);
            }
        }
    }

    private static final class CamouflagedModel extends BakedModelWrapper<BakedModel> {
        private final BakedModel hidden;
        private final BakedModel eclipse;
        private final JuicyOre ore;

        CamouflagedModel(BakedModel visible, BakedModel hidden, BakedModel eclipse, JuicyOre ore) {
            // The visible model becomes originalModel. It is the fallback when neither eclipse nor
            // camouflage applies.
            super(visible);
            this.hidden = hidden;
            this.eclipse = eclipse;
            this.ore = ore;
        }

        // Eclipse en dimension sin ciclo de dia (si la config lo pide): tiene prioridad
        // sobre el camuflaje.
        private BakedModel current() {
            // The eclipse check comes first, so in a no-cycle dimension with that option on,
            // camouflage is never consulted.
            if (noCycle() && CelestialConfig.noCycleEclipseOres()) return eclipse;
            return camouflaged(ore) ? hidden : this.originalModel;
        }

        @Override
        public @NotNull List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side,
                                                 @NotNull RandomSource rand, @NotNull ModelData data,
                                                 @Nullable RenderType renderType) {
            // Quads, render types and particle all delegate through current(), so a change of day
            // or config shows up without re-baking.
            return current().getQuads(state, side, rand, data, renderType);
        }

        @Override
        public @NotNull ChunkRenderTypeSet getRenderTypes(@NotNull BlockState state, @NotNull RandomSource rand,
                                                          @NotNull ModelData data) {
            return current().getRenderTypes(state, rand, data);
        }

        @Override
        public TextureAtlasSprite getParticleIcon(@NotNull ModelData data) {
            return current().getParticleIcon(data);
        }
    }

    /**
     * Ore sobre end stone: sin ciclo de dia (si la config lo pide) se dibuja en modo eclipse;
     * camuflado, se ve como end stone liso cuando hay modelo de end stone.
     */
    private static final class EndOreModel extends BakedModelWrapper<BakedModel> {
        private final BakedModel eclipse;
        @Nullable
        private final BakedModel endStone;
        private final JuicyOre ore;

        EndOreModel(BakedModel normal, BakedModel eclipse, @Nullable BakedModel endStone, JuicyOre ore) {
            super(normal);
            this.eclipse = eclipse;
            this.endStone = endStone;
            this.ore = ore;
        }

        private BakedModel current() {
            if (noCycle() && CelestialConfig.noCycleEclipseOres()) return eclipse;
            return (endStone != null && camouflaged(ore)) ? endStone : this.originalModel;
        }

        @Override
        public @NotNull List<BakedQuad> getQuads(@Nullable BlockState state, @Nullable Direction side,
                                                 @NotNull RandomSource rand, @NotNull ModelData data,
                                                 @Nullable RenderType renderType) {
            return current().getQuads(state, side, rand, data, renderType);
        }

        @Override
        public @NotNull ChunkRenderTypeSet getRenderTypes(@NotNull BlockState state, @NotNull RandomSource rand,
                                                          @NotNull ModelData data) {
            return current().getRenderTypes(state, rand, data);
        }

        @Override
        public TextureAtlasSprite getParticleIcon(@NotNull ModelData data) {
            return current().getParticleIcon(data);
        }
    }

    // =========================================================================================
    // Item renderizado: property "eclipse" (0/1) elegida por el tiempo del mundo.
    // =========================================================================================

    public static final ResourceLocation ECLIPSE_PROPERTY = PolysJuicyOres.id("eclipse");

    // 1 si el eclipse esta activo para el stack en el tiempo de juego del mundo; sin mundo, 0.
    private static final ClampedItemPropertyFunction ECLIPSE_FUNCTION =
            (stack, level, entity, seed) -> {
                // The world is taken from the level passed in, then from the entity, then from the
                // client. If none exists the property is 0.
                Level world = level != null ? level
                        : entity != null ? entity.m_9236_() : Minecraft.m_91087_().f_91073_;
                return world != null && CelestialRules.eclipseActive(
                        stack, world.m_46467_()) ? 1.0F : 0.0F;
            };

    /**
     * Registra {@code eclipse} en los items celestes del mod que no son items de bloque.
     */
    public static void registerEclipseProperty() {
        for (Item item : ForgeRegistries.ITEMS) {
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
            // Only this mod's namespace is covered, and block items are excluded because they draw
            // through the wrapped block models.
            if (id == null || !"polyjuicyores".equals(id.m_135827_())
                    || item instanceof BlockItem) continue;
            // The item's path must match a JuicyOre name. Items with no matching ore, or whose ore
            // is not celestial, get no property.
            JuicyOre itemOre = JuicyOre.ofName(id.m_135815_());
            if (itemOre != null && itemOre.celestial()) {
                ItemProperties.register(item, ECLIPSE_PROPERTY, ECLIPSE_FUNCTION);
            }
        }
    }

    // =========================================================================================
    // Ticker de cliente: detecta si la dimension actual "no tiene ciclo de dia" y reconstruye
    // las secciones visibles cuando cambia, para que los ores pasen a modo eclipse.
    // =========================================================================================

    @Mod.EventBusSubscriber(modid = "polyjuicyores", value = Dist.CLIENT)
    public static final class Ticker {
        private Ticker() {}

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // This runs once per tick, in the END phase only.
            if (event.phase != TickEvent.Phase.END) return;
            Minecraft mc = Minecraft.m_91087_();
            ClientLevel level = mc.f_91073_;
            // The check needs both a level and a player. Until both exist, noCycle keeps its last
            // value.
            if (level == null || mc.f_91074_ == null) return;
            boolean noCycleNow = !CelestialRules.hasDayCycle(level);
            // Al entrar a un nivel nuevo sin ciclo de dia se reconstruye siempre, aunque el
            // estado coincida con el anterior.
            boolean newLevel = level != lastLevel;
            // lastLevel is updated before the early return, so a level counts as new only on its
            // first tick.
            lastLevel = level;
            // A rebuild happens when the no-cycle state flips. It also happens on entering a new
            // level without a day cycle while the flag was already true. Entering a new level that
            // has a cycle, with the flag unchanged, triggers nothing.
            if (noCycleNow == noCycle && !(newLevel && noCycleNow)) return;
            noCycle = noCycleNow;
            if (noCycleNow) LogUtils.getLogger().info("[polyjuicyores] Dimension sin ciclo de dia: "
                    + "los ores de Helios y Diana se dibujan en modo eclipse");
            rebuildOreSections(mc, level);
        }

        @SubscribeEvent
        public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
            // This restores the defaults for the next world. A null lastLevel makes the first
            // level seen count as new.
            day = true;
            noCycle = false;
            lastLevel = null;
        }
    }

    /**
     * Marca para recompilar las secciones cercanas al jugador que contienen un ore celeste,
     * para que vuelvan a consultar sus modelos.
     */
    private static void rebuildOreSections(Minecraft mc, ClientLevel level) {
        // Without the renderer or a player there is nothing to mark.
        if (mc.f_91060_ == null || mc.f_91074_ == null) return;
        // The scan covers radius chunks on every side of the player's chunk. For example, a value
        // of 12 gives radius 13 and 27 x 27 = 729 chunks.
        int radius = mc.f_91066_.m_193772_() + 1;
        ChunkPos center = mc.f_91074_.m_146902_();
        for (int dx = -radius; dx <= radius; dx++) {
            for (int dz = -radius; dz <= radius; dz++) {
                ChunkAccess chunk = level.m_6522_(
                        center.f_45578_ + dx, center.f_45579_ + dz, ChunkStatus.f_62326_, false);
                // A null chunk is skipped, so the scan never fills gaps in the area.
                if (chunk == null) continue;
                LevelChunkSection[] sections = chunk.m_7103_();
                for (int i = 0; i < sections.length; i++) {
                    LevelChunkSection section = sections[i];
                    if (section == null || section.m_188008_()) continue;
                    // Only sections holding at least one celestial ore block are marked, which
                    // limits recompilation to where the swap is visible.
                    if (section.m_63002_(state ->
                            state.m_60734_() instanceof CelestialOreBlock || state.m_60734_() instanceof CelestialEndOreBlock)) {
                        // The array index i is converted through the chunk rather than used
                        // directly as the vertical section coordinate.
                        mc.f_91060_.m_109770_(center.f_45578_ + dx, chunk.m_151568_(i), center.f_45579_ + dz);
                    }
                }
            }
        }
    }
}
