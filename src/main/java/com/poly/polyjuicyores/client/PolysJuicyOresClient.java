/*
 * Client entry point that registers the mod's client-side behavior once, in onInitializeClient. It
 * sets PolyItemEntityRenderer for the class_1299.field_6052 entity type, adds two particle
 * providers, model predicates, tint providers for Levite items and blocks, a shared render layer,
 * the emissive model plugin, soul sounds and the Frostbound renderer. The registered lambdas run
 * later, on each lookup. They read state held elsewhere: dye data from LeviteColorHandler, block
 * colors from LeviteColorBlockEntity, and the entity exposed by ItemEntityRenderState.
 */
package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.block.LeviteColorBlockEntity;
import com.poly.polyjuicyores.core.Reg;
import com.poly.polyjuicyores.core.SoulSandHelper;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyBlock;
import com.poly.polyjuicyores.init.JuicyItem;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.blockrenderlayer.v1.BlockRenderLayerMap;
import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.fabricmc.fabric.api.client.particle.v1.ParticleFactoryRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2586;
import net.minecraft.class_2960;
import net.minecraft.class_322;
import net.minecraft.class_326;
import net.minecraft.class_5272;
import net.minecraft.class_638;
import net.minecraft.class_6395;

public class PolysJuicyOresClient implements ClientModInitializer {
    /**
     * Predicate keys under which the functions below report 1.0F or 0.0F for each stack.
     */
    private static final class_2960 SOUL_PROPERTY = PolysJuicyOres.id("soul");
    private static final class_2960 DYED_PROPERTY = PolysJuicyOres.id("dyed");

    @Override
    public void onInitializeClient() {

        EntityRendererRegistry.register(
                class_1299.field_6052,
                PolyItemEntityRenderer::new);

        ParticleFactoryRegistry particles = ParticleFactoryRegistry.getInstance();
        particles.register(class_2398.field_11217, new PolyTerrainParticle.Provider());
        particles.register(class_2398.field_11218, new GlowToolBreakParticle.Provider());

        registerItemProperties();
        registerColors();
        registerRenderLayers();
        ModelLoadingPlugin.register(new JuicyModelPlugin());
        SoulSounds.register();
        FrostboundBlockRenderer.register();
    }

    private static void registerItemProperties() {
        // All soul-capable items share one method reference. The value comes from where the stack
        // is, not from the stack's own data.
        for (Reg<class_1792> item : JuicyItem.SOUL_CAPABLE) {
            class_5272.method_27879(item.get(), SOUL_PROPERTY, PolysJuicyOresClient::computeSoulValue);
        }

        // A single lambda serves every dyeable item, because it depends only on the stack's dye
        // state.
        class_6395 dyed = (stack, level, entity, seed) -> LeviteColorHandler.isDyed(stack) ? 1.0F : 0.0F;
        for (class_1792 item : LeviteColorHandler.dyeableItems()) {
            class_5272.method_27879(item, DYED_PROPERTY, dyed);
        }
    }

    private static void registerColors() {
        // Single-layer items tint layer 0 and tools tint layer 1. Any other layer, or an undyed
        // stack, gets 0xFFFFFF, which leaves the texture color unchanged.
        class_326 singleLayer = (stack, tintIndex) ->
                tintIndex == 0 && LeviteColorHandler.isDyed(stack) ? LeviteColorHandler.getColor(stack) : 0xFFFFFF;
        class_326 tool = (stack, tintIndex) ->
                tintIndex == 1 && LeviteColorHandler.isDyed(stack) ? LeviteColorHandler.getColor(stack) : 0xFFFFFF;

        for (Reg<class_1792> item : JuicyItem.LEVITE_SINGLE_LAYER) {
            ColorProviderRegistry.ITEM.register(singleLayer, item.get());
        }
        for (Reg<class_1792> item : JuicyItem.LEVITE_TOOLS) {
            ColorProviderRegistry.ITEM.register(tool, item.get());
        }

        class_322 blockColor = (state, level, pos, tintIndex) -> {
            // Without both a level and a position there is no block entity to read, so such calls
            // get white. Layers other than 0 are never tinted.
            if (tintIndex != 0 || level == null || pos == null) return 0xFFFFFF;
            class_2586 blockEntity = level.method_8321(pos);
            if (blockEntity instanceof LeviteColorBlockEntity levite && levite.hasColor()) {
                return levite.getColor();
            }
            // If the block entity is missing or has no color, a color recorded for this position
            // on the client is used instead. With no recorded color either, the result is
            // 0xFFFFFF.
            Integer recent = LeviteColorBlockEntity.recentClientColor(pos);
            return recent != null ? recent : 0xFFFFFF;
        };
        ColorProviderRegistry.BLOCK.register(blockColor,
                JuicyBlock.LEVITE_ORE.get(),
                JuicyBlock.LEVITE_GEM_BLOCK.get());
    }

    private static void registerRenderLayers() {
        // The listed gem blocks and ores share this layer. Blocks not listed keep their default
        // layer.
        BlockRenderLayerMap.INSTANCE.putBlocks(class_1921.method_23581(),
                JuicyBlock.BLAZING_GEM_BLOCK.get(),
                JuicyBlock.BLAZING_GEM_NETHER_ORE.get(),
                JuicyBlock.TOXIC_GEM_ORE.get(),
                JuicyBlock.TOXIC_GEM_DEEPSLATE_ORE.get(),
                JuicyBlock.LEVITE_ORE.get());
    }

    private static float computeSoulValue(class_1799 stack, class_638 level, class_1309 entity, int seed) {
        // The world comes from the level argument, or else from the holder entity. With neither,
        // the predicate is 0F.
        class_1937 world = level != null ? level : (entity != null ? entity.method_37908() : null);
        if (world == null) return 0F;

        class_2338 pos;
        // A holder entity's block position is used first. Without a holder, the position of the
        // entity from ItemEntityRenderState is used, and if that is null too the result is 0F.
        if (entity != null) {
            pos = entity.method_24515();
        } else {
            class_1542 itemEntity = ItemEntityRenderState.getEntity();
            if (itemEntity == null) return 0F;
            pos = itemEntity.method_24515();
        }
        // 1.0F when soul conditions hold at that position, otherwise 0.0F.
        return SoulSandHelper.isInSoulConditionAt(world, pos) ? 1.0F : 0.0F;
    }
}
