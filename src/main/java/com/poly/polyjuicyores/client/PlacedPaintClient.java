package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.core.PaintFamily;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.renderer.texture.MissingTextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ModelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side store of placed-block paint coats, keyed by packed block
 * position. Confirmed coats come from the server through {@link #apply};
 * a right-click placement predicts its coat locally until the server confirms
 * it or the prediction expires. Also installs the coat colour handlers and
 * wraps the covered blocks' models so painted blocks are re-skinned.
 */
public final class PlacedPaintClient {

    /** Model-data carrier of the look to paint this block with, 0 for none. */
    static final net.minecraftforge.client.model.data.ModelProperty<Integer> LOOK =
            new net.minecraftforge.client.model.data.ModelProperty<>();

    /**
     * Packed white with a zero alpha byte. It is the handlers' "no tint" result and also the mask
     * for a coat's low 24 RGB bits: 0x05FF8000 & NO_TINT = 0xFF8000.
     */
    private static final int NO_TINT = 0x00FFFFFF;

    /** Look code of a dyed levite coat, the only look whose RGB is used as a tint. */
    private static final int DYED = 0x05;

    /** Position -> confirmed coat (high byte = look, low 24 bits = RGB). */
    private static final Map<Long, Integer> COLORS = new ConcurrentHashMap<>();

    /** A locally predicted coat, shown until the server confirms it or the deadline passes. */
    private record Pending(int code, long until) {}

    /**
     * Uses the same keys as COLORS. A confirmed coat always wins over a prediction. Expired
     * predictions are dropped only when codeAt reads them or apply overwrites them.
     */
    private static final Map<Long, Pending> PENDING = new ConcurrentHashMap<>();

    /** How long a predicted paint waits for the server's echo before evicting. */
    private static final long PENDING_MS = 3000L;

    /** Texture look name per look code; code 0 has none. */
    private static final String[] LOOK_NAMES = {
            null, "blazing", "frosted", "toxic", "levite", "levite_dyed"
    };

    /** The dimension the map's keys belong to, to catch the cross-dim case. */
    private static net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dimension;

    /** Blocks whose models were wrapped at the last bake. */
    private static final Set<Block> WRAPPED = ConcurrentHashMap.newKeySet();

    /** Custom blocks carrying the generic coat tint handler. */
    private static final Set<Block> TINTED = ConcurrentHashMap.newKeySet();

    /** Block ids the loaded wrapper covers, to detect blocks added since the bake. */
    private static volatile String bakedKey;

    private PlacedPaintClient() {}

    /** The coat at a global position, or 0 when unpainted. */
    public static int codeAt(BlockPos pos) {
        // Confirmed coats are checked first, so a server echo hides any prediction at once.
        long key = pos.m_121878_();
        Integer confirmed = COLORS.get(key);
        if (confirmed != null) return confirmed;
        Pending pending = PENDING.get(key);
        if (pending == null) return 0;
        // The comparison is strict, so a prediction still shows during its deadline millisecond.
        if (System.currentTimeMillis() > pending.until()) {
            PENDING.remove(key);
            return 0;
        }
        return pending.code();
    }

    /**
     * Applies server-confirmed coats (a value of 0 or below clears the
     * position) and re-renders every section whose shown coat changed.
     */
    public static void apply(Map<Long, Integer> changes) {
        net.minecraft.client.multiplayer.ClientLevel level =
                net.minecraft.client.Minecraft.m_91087_().f_91073_;
        // With no level there are no sections to redraw, and the whole batch is dropped.
        if (level == null) return;
        // Logout sets dimension to null, so the first batch after joining always takes this branch
        // and only records the dimension.
        if (!level.m_46472_().equals(dimension)) {
            // Keys are only meaningful within one dimension.
            COLORS.clear();
            PENDING.clear();
            dimension = level.m_46472_();
        }
        Set<SectionPos> dirty = new HashSet<>();
        changes.forEach((key, value) -> {
            BlockPos pos = BlockPos.m_122022_(key);
            // This is read before COLORS is updated and includes any live prediction. A
            // confirmation equal to the predicted coat therefore causes no redraw.
            int before = codeAt(pos);
            // Any value with the top bit set is negative and also counts as a clear.
            int after = value < 0 ? 0 : value;
            if (after == 0) COLORS.remove(key);
            else COLORS.put(key, after);
            PENDING.remove(key);
            // The set collects each section once. A hundred changes inside one section cause a
            // single re-render.
            if (before != after) dirty.add(SectionPos.m_123199_(pos));
        });
        for (SectionPos section : dirty) {
            level.m_104793_(section.m_123170_(), section.m_123206_(), section.m_123222_());
        }
    }

    /**
     * Every block the wrapper and colour handlers cover: a fixed vanilla block,
     * the blocks of the configured custom items, and every paint family block.
     */
    private static java.util.List<Block> customBlocks() {
        java.util.List<Block> out = new java.util.ArrayList<>();
        // The fixed vanilla block always comes first. Later duplicates are skipped, so each block
        // is listed once.
        out.add(Blocks.f_50145_);
        for (net.minecraft.resources.ResourceLocation id : JuicyConfig.customItems()) {
            net.minecraft.world.item.Item item = net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(id);
            // Unknown ids and items that do not place a block are skipped.
            if (item instanceof net.minecraft.world.item.BlockItem bi && !out.contains(bi.m_40614_())) {
                out.add(bi.m_40614_());
            }
        }
        for (Block block : net.minecraftforge.registries.ForgeRegistries.BLOCKS) {
            if (block instanceof PaintFamily
                    && !out.contains(block)) {
                out.add(block);
            }
        }
        return out;
    }

    private static String keyOf(java.util.List<Block> blocks) {
        // The sorted set makes the key independent of list order and duplicates, for example
        // "a:x,b:y". Blocks without a registry id are left out.
        Set<String> ids = new java.util.TreeSet<>();
        for (Block block : blocks) {
            net.minecraft.resources.ResourceLocation id =
                    net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(block);
            if (id != null) ids.add(id.toString());
        }
        return String.join(",", ids);
    }

    /** True when the covered block set changed since the wrapper was baked. */
    public static boolean needsRebake() {
        String baked = bakedKey;
        // Before the first bake the key is null, so no rebake is requested.
        return baked != null && !baked.equals(keyOf(customBlocks()));
    }

    /**
     * Installs colour handlers for covered blocks that have none yet, so blocks
     * added after load start tinting. The wrapper still awaits a reload.
     */
    public static void refreshColorHandlers(net.minecraft.client.color.block.BlockColors colors) {
        installColorHandlers(colors);
    }

    private static void installColorHandlers(net.minecraft.client.color.block.BlockColors colors) {
        java.util.List<Block> custom = customBlocks();
        java.util.List<Block> tinted = new java.util.ArrayList<>();
        for (Block block : custom) {
            // Blocks already given the generic handler are not registered again on a refresh.
            if (TINTED.contains(block)) continue;
            // Paint families and blocks with a colour handler of their own are left alone.
            if (block instanceof PaintFamily) continue;
            if (hasColorHandler(colors, block)) continue;
            tinted.add(block);
        }
        // The wire handler is registered on every call whenever wire is covered, before the early
        // return below.
        if (custom.contains(Blocks.f_50088_)) {
            // Redstone wire: a painted wire shows the dyed colour (or white)
            // dimmed by its power instead of the vanilla red.
            colors.m_92589_((state, view, pos, tintIndex) -> {
                // A state without the power property is treated as unpowered.
                int power = state.m_61138_(net.minecraft.world.level.block.RedStoneWireBlock.f_55500_)
                        ? state.m_61143_(net.minecraft.world.level.block.RedStoneWireBlock.f_55500_) : 0;
                int code = pos == null ? 0 : codeAt(pos);
                if (code == 0) return net.minecraft.world.level.block.RedStoneWireBlock.m_55606_(power);
                // Brightness runs from 0.45 at power 0 to 1.0 at power 15. A white coat at power 0
                // gives round(255 * 0.45) = 115 per channel, i.e. 0x737373.
                float brightness = 0.45f + 0.55f * power / 15.0f;
                // Only a dyed coat's own RGB is used. Every other look shows white.
                int rgb = code >>> 24 == DYED ? (code & NO_TINT) : NO_TINT;
                int r = Math.round(((rgb >> 16) & 0xFF) * brightness);
                int g = Math.round(((rgb >> 8) & 0xFF) * brightness);
                int b = Math.round((rgb & 0xFF) * brightness);
                return (r << 16) | (g << 8) | b;
            }, Blocks.f_50088_);
        }
        // The wire handler above is installed even when nothing else needs the generic one.
        if (tinted.isEmpty()) return;
        // getQuads checks this set to move dyed quads onto tint index 0.
        TINTED.addAll(tinted);
        net.minecraft.client.color.block.BlockColor handler = (state, view, pos, tintIndex) -> {
            // Other tint indexes, and calls with no position, stay untinted.
            if (tintIndex != 0 || pos == null) return NO_TINT;
            // Only a dyed levite coat carries a colour; every other look stays untinted.
            int code = codeAt(pos);
            return code >>> 24 == DYED ? (code & NO_TINT) : NO_TINT;
        };
        colors.m_92589_(handler, tinted.toArray(new Block[0]));
    }

    /** True when some registered colour handler can tint this block. */
    private static boolean hasColorHandler(net.minecraft.client.color.block.BlockColors colors, Block block) {
        try {
            // The block is probed with its default state and no level or position. Any result
            // other than -1 counts as a handler.
            return colors.m_92577_(block.m_49966_(),
                    null, null, 0) != -1;
        } catch (RuntimeException e) {
            return true; // a handler that fails without a level still counts as present.
        }
    }

    private static int lookOf(com.poly.polyjuicyores.core.JuicyOre ore) {
        // These codes match the LOOK_NAMES indices 1 to 4. Other ores give 0, and placement
        // prediction then makes none.
        return switch (ore) {
            case BLAZING -> 1;
            case FROSTED -> 2;
            case TOXIC -> 3;
            case LEVITE -> 4;
            default -> 0;
        };
    }

    /**
     * Re-skinning wrapper: passes the coat's look through model data and swaps
     * each quad's sprite for the look's counterpart when one exists.
     */
    private static final class PaintedModel extends net.minecraftforge.client.model.BakedModelWrapper<BakedModel> {

        PaintedModel(BakedModel original) {
            super(original);
        }

        @Override
        public net.minecraftforge.client.model.data.ModelData getModelData(
                net.minecraft.world.level.BlockAndTintGetter level,
                BlockPos pos,
                BlockState state,
                net.minecraftforge.client.model.data.ModelData data) {
            // Carry the wrapped model's own data too, so layered wrappers
            // compose instead of erasing each other.
            net.minecraftforge.client.model.data.ModelData base = originalModel.getModelData(level, pos, state, data);
            int code = PlacedPaintClient.codeAt(pos);
            // The look is the coat's high byte, so 0x04xxxxxx carries look 4 ("levite"). An
            // unpainted block keeps the base data unchanged.
            return code == 0 ? base : base.derive().with(LOOK, code >>> 24).build();
        }

        @Override
        public java.util.List<BakedQuad> getQuads(
                @Nullable BlockState state,
                @Nullable net.minecraft.core.Direction direction,
                net.minecraft.util.RandomSource random,
                net.minecraftforge.client.model.data.ModelData data,
                @Nullable net.minecraft.client.renderer.RenderType renderType) {
            java.util.List<BakedQuad> quads = originalModel.getQuads(state, direction, random, data, renderType);
            Integer look = data.get(LOOK);
            // Looks outside the table and empty quad lists pass through untouched.
            if (look == null || look <= 0 || look >= PlacedPaintClient.LOOK_NAMES.length || quads.isEmpty()) {
                return quads;
            }
            // A dyed coat on a block with the generic tint handler takes its
            // colour through tint index 0.
            boolean tint = look == DYED && state != null
                    && PlacedPaintClient.TINTED.contains(state.m_60734_());
            net.minecraft.client.renderer.texture.TextureAtlas atlas = net.minecraft.client.Minecraft.m_91087_()
                    .m_91304_().m_119428_(InventoryMenu.f_39692_);
            // A new list is built, so the wrapped model's list is never modified.
            java.util.List<BakedQuad> out = new java.util.ArrayList<>(quads.size());
            for (BakedQuad quad : quads) {
                out.add(reskin(quad, PlacedPaintClient.LOOK_NAMES[look], tint, atlas));
            }
            return out;
        }

        /**
         * Re-points a quad at the look's counterpart of its sprite and maps the
         * UVs across. A quad without a counterpart keeps its sprite and only
         * takes the tint index.
         */
        private static BakedQuad reskin(BakedQuad quad, String look, boolean tint,
                net.minecraft.client.renderer.texture.TextureAtlas atlas) {
            net.minecraft.client.renderer.texture.TextureAtlasSprite oldSprite = quad.m_173410_();
            // Forcing index 0 routes a dyed quad through the generic coat handler.
            int tintIndex = tint ? 0 : quad.m_111305_();
            net.minecraft.resources.ResourceLocation skin =
                    com.poly.polyjuicyores.client.FoodColorGenerator.blockSkin(
                            oldSprite.m_245424_().m_246162_(),
                            look);
            net.minecraft.client.renderer.texture.TextureAtlasSprite newSprite =
                    skin == null ? null : atlas.m_118316_(skin);
            // With no counterpart sprite the original quad instance is returned unless the tint
            // index has to change.
            if (newSprite == null || newSprite.m_245424_().m_246162_()
                    .equals(MissingTextureAtlasSprite.m_118071_())) {
                return tintIndex == quad.m_111305_() ? quad
                        : new BakedQuad(quad.m_111303_(), tintIndex, quad.m_111306_(), oldSprite, quad.m_111307_());
            }
            // Map UVs, keeping each vertex's RELATIVE position inside the
            // old sprite.
            int[] data = quad.m_111303_().clone();
            // A quad holds four vertices, so this is the number of ints per vertex.
            int stride = data.length / 4;
            boolean shine = com.poly.polyjuicyores.client.FoodColorGenerator.shines(look);
            float ou0 = oldSprite.m_118409_(), ov0 = oldSprite.m_118411_();
            float ouSpan = oldSprite.m_118410_() - ou0, ovSpan = oldSprite.m_118412_() - ov0;
            float nuSpan = newSprite.m_118410_() - newSprite.m_118409_(), nvSpan = newSprite.m_118412_() - newSprite.m_118411_();
            for (int v = 0; v < 4; v++) {
                int o = v * stride + 4; // UV slot of this vertex.
                float u = Float.intBitsToFloat(data[o]), vv = Float.intBitsToFloat(data[o + 1]);
                // A zero-width sprite maps every vertex to the new sprite's corner. Otherwise a
                // vertex halfway across the old sprite (ru = 0.5) lands halfway across the new
                // one.
                float ru = ouSpan == 0f ? 0f : (u - ou0) / ouSpan;
                float rv = ovSpan == 0f ? 0f : (vv - ov0) / ovSpan;
                data[o] = Float.floatToRawIntBits(newSprite.m_118409_() + ru * nuSpan);
                data[o + 1] = Float.floatToRawIntBits(newSprite.m_118411_() + rv * nvSpan);
                // Full brightness on glowing looks.
                if (shine) data[v * stride + 6] = 15 << 20 | 15 << 4;
            }
            return new BakedQuad(data, tintIndex, quad.m_111306_(), newSprite, quad.m_111307_());
        }
    }

    /** Installs the colour handlers and swaps the covered blocks' models for the re-skinning wrapper. */
    @Mod.EventBusSubscriber(modid = "polyjuicyores", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Setup {

        @SubscribeEvent
        public static void onRegisterBlockColors(net.minecraftforge.client.event.RegisterColorHandlersEvent.Block event) {
            // Each registration event starts from empty colour handlers, so the record of tinted
            // blocks is reset to match.
            TINTED.clear();
            installColorHandlers(event.getBlockColors());
        }

        @SubscribeEvent
        public static void onModifyBakingResult(ModelEvent.ModifyBakingResult event) {
            Map<ResourceLocation, BakedModel> models = event.getModels();
            java.util.List<Block> custom = customBlocks();
            // The wrapped set and key are taken from the same list, so needsRebake compares
            // against exactly this bake.
            WRAPPED.clear();
            WRAPPED.addAll(custom);
            bakedKey = keyOf(custom);
            for (Block block : WRAPPED) {
                for (BlockState state : block.m_49965_().m_61056_()) {
                    ModelResourceLocation id = BlockModelShaper.m_110895_(state);
                    BakedModel baked = models.get(id);
                    // States with no model are skipped. A model that is already wrapped is not
                    // wrapped a second time.
                    if (baked != null && !(baked instanceof PaintedModel)) {
                        models.put(id, new PaintedModel(baked));
                    }
                }
            }
        }
    }

    /** Clears the coats on logout and predicts the coat of a contaminated block placement. */
    @Mod.EventBusSubscriber(modid = "polyjuicyores", value = Dist.CLIENT)
    public static final class Lifecycle {

        @SubscribeEvent
        public static void onLoggingOut(net.minecraftforge.client.event.ClientPlayerNetworkEvent.LoggingOut event) {
            // The next server starts with no coats. A null dimension makes its first batch reset
            // the maps.
            COLORS.clear();
            PENDING.clear();
            dimension = null;
        }

        /**
         * This runs before lower-priority handlers. A prediction is recorded even if a later
         * handler cancels the click, and it then lapses after PENDING_MS.
         */
        @SubscribeEvent(priority = net.minecraftforge.eventbus.api.EventPriority.HIGHEST)
        public static void onRightClickBlock(net.minecraftforge.event.entity.player.PlayerInteractEvent.RightClickBlock event) {
            net.minecraft.world.level.Level level = event.getLevel();
            // Only the client copy of the event predicts.
            if (!level.m_5776_()) return;
            net.minecraft.world.item.ItemStack held = event.getItemStack();
            if (!(held.m_41720_() instanceof net.minecraft.world.item.BlockItem bi)
                    || !com.poly.polyjuicyores.core.Contamination.isPlaceable(bi)) {
                return;
            }
            com.poly.polyjuicyores.core.JuicyOre ore =
                    com.poly.polyjuicyores.core.Contamination.of(held);
            if (ore == null) return;
            boolean dyed = ore == com.poly.polyjuicyores.core.JuicyOre.LEVITE
                    && com.poly.polyjuicyores.core.event.LeviteColorHandler.isDyed(held);
            int look = dyed ? DYED : lookOf(ore);
            if (look == 0) return;
            int rgb = dyed
                    ? com.poly.polyjuicyores.core.event.LeviteColorHandler.getColor(held)
                    : com.poly.polyjuicyores.core.Contamination.tintColor(ore);
            // The look goes in the high byte and the RGB in the low 24 bits; a dyed colour
            // 0x3366FF gives 0x053366FF. Both candidate positions share this one prediction.
            Pending pending = new Pending((look << 24) | (rgb & NO_TINT),
                    System.currentTimeMillis() + PENDING_MS);
            net.minecraft.world.level.block.Block carried = bi.m_40614_();
            net.minecraft.core.BlockPos target = event.getPos();
            // The block may land on the clicked position, when that one is replaceable, or next to
            // it; predict both.
            java.util.List<net.minecraft.core.BlockPos> candidates = new java.util.ArrayList<>(2);
            if (level.m_8055_(target).m_247087_()) candidates.add(target);
            // This is the neighbour on the clicked face.
            candidates.add(target.m_121945_(event.getFace()));
            for (net.minecraft.core.BlockPos pos : candidates) {
                // A position already holding the carried block is not the one being placed.
                if (level.m_8055_(pos).m_60713_(carried)) continue;
                PENDING.put(pos.m_121878_(), pending);
            }
        }
    }
}
