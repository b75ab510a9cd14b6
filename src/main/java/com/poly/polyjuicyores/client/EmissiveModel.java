/*
 * Wraps a baked model so its quads go through the Fabric renderer's emit path, choosing a material
 * for each quad. Block and item emission both lead into one private method. It asks the wrapped
 * model for the quads of each entry in FACES, looks up each quad's sprite identifier in
 * EmissiveSprites, and emits the quad with either the shared emissive material or the plain one.
 * The materials are built lazily from the active renderer, and if there is none, nothing is
 * emitted.
 */
package com.poly.polyjuicyores.client;

import java.util.function.Supplier;

import net.fabricmc.fabric.api.renderer.v1.RendererAccess;
import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.model.ForwardingBakedModel;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_5819;
import net.minecraft.class_777;

import org.jetbrains.annotations.Nullable;

/**
 * Re-emits the quads of a wrapped model, giving quads whose sprite is listed in
 * EmissiveSprites an emissive material without diffuse shading or ambient occlusion.
 */
public class EmissiveModel extends ForwardingBakedModel {
    /**
     * The leading null entry is passed like the others to method_4707 and fromVanilla, so quads
     * requested with no face are emitted as well as those for each listed face.
     */
    private static final class_2350[] FACES = {null, class_2350.field_11033, class_2350.field_11036,
            class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034};
    /**
     * Both materials are created once, on first use, and shared by every instance. emissive is
     * set before normal, so a thread that sees normal also sees emissive.
     */
    private static volatile RenderMaterial normal;
    private static volatile RenderMaterial emissive;

    public EmissiveModel(class_1087 wrapped) {
        this.wrapped = wrapped;
    }

    public static class_1087 wrap(class_1087 model) {
        // An EmissiveModel is returned unchanged, so wrapping twice does not nest layers and emit
        // each quad twice.
        return model instanceof EmissiveModel ? model : new EmissiveModel(model);
    }

    @Override
    public boolean isVanillaAdapter() {
        // Returning false makes the Fabric renderer call the emit methods below instead of taking
        // the wrapped model's quads directly, which would skip the per-quad material choice.
        return false;
    }

    @Override
    public void emitBlockQuads(class_1920 blockView, class_2680 state, class_2338 pos,
                               Supplier<class_5819> randomSupplier, RenderContext context) {
        // One random instance is drawn here and shared across every face queried in emit.
        emit(state, randomSupplier.get(), context);
    }

    @Override
    public void emitItemQuads(class_1799 stack, Supplier<class_5819> randomSupplier, RenderContext context) {
        // Items have no block state, so null is passed in its place.
        emit(null, randomSupplier.get(), context);
    }

    private void emit(@Nullable class_2680 state, class_5819 random, RenderContext context) {
        var renderer = RendererAccess.INSTANCE.getRenderer();
        // With no active renderer, neither material can be built and the model emits no quads at
        // all.
        if (renderer == null) return;
        if (normal == null) {
            emissive = renderer.materialFinder().emissive(true).disableDiffuse(true).disableAo(0, true).find();
            normal = renderer.materialFinder().find();
        }
        QuadEmitter emitter = context.getEmitter();
        for (class_2350 face : FACES) {
            for (class_777 quad : this.wrapped.method_4707(state, face, random)) {
                // The chained calls yield the quad's sprite identifier, so a quad whose identifier
                // equals PolysJuicyOres.id("item/toxic_gem") gets the emissive material.
                boolean glows = EmissiveSprites.isEmissive(quad.method_35788().method_45851().method_45816());
                // The emitter is reused: fromVanilla loads the quad with its material and face,
                // and emit sends it before the next quad overwrites it.
                emitter.fromVanilla(quad, glows ? emissive : normal, face);
                emitter.emit();
            }
        }
    }
}
