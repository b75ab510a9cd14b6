/*
 * Wraps another model and re-emits its quads through the Fabric renderer, choosing per quad
 * between two cutout materials, one with emissive set, so the chosen quads render full-bright.
 * Each emit method builds both materials, then walks the delegate's quads for each face direction
 * and finally those for a null direction, testing each quad with isGlow against the sprite set
 * fixed at construction. The remaining model methods forward unchanged to the delegate, so only
 * the Fabric emit path changes how the model looks.
 */
package com.poly.polyjuicyores.client.model;

import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.renderer.v1.RendererAccess;
import net.fabricmc.fabric.api.renderer.v1.material.BlendMode;
import net.fabricmc.fabric.api.renderer.v1.material.MaterialFinder;
import net.fabricmc.fabric.api.renderer.v1.material.RenderMaterial;
import net.fabricmc.fabric.api.renderer.v1.mesh.QuadEmitter;
import net.fabricmc.fabric.api.renderer.v1.model.FabricBakedModel;
import net.fabricmc.fabric.api.renderer.v1.render.RenderContext;
import net.minecraft.class_1058;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_1920;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_806;
import net.minecraft.class_809;

/**
 * Wraps a baked model so the quads whose sprite belongs to {@code emissiveSprites}
 * are emitted with emissive/full-bright lighting. Quads outside that set are emitted
 * normally.
 */
public class EmissiveWrapperModel implements class_1087, FabricBakedModel {

    /**
     * Supplies every quad that is re-emitted and answers all forwarded queries.
     */
    private final class_1087 delegate;

    /** Sprite identifiers that should glow; null or empty == every quad is emissive. */
    private final Set<class_2960> emissiveSprites;

    public EmissiveWrapperModel(class_1087 delegate, Set<class_2960> emissiveSprites) {
        this.delegate = delegate;
        // The set is stored as given, so its contents decide glow on each later render call.
        this.emissiveSprites = emissiveSprites;
    }

    @Override
    public boolean isVanillaAdapter() {
        // Returning false makes the Fabric renderer call the emit methods below instead of reading
        // the quad lists directly, which is what lets the materials be applied.
        return false;
    }

    private boolean isGlow(class_777 quad) {
        // No filter means every quad glows; PolyModelLoadingPlugin passes Set.of() for its fully
        // self-emissive models.
        if (emissiveSprites == null || emissiveSprites.isEmpty()) {
            return true;
        }
        // Otherwise a quad glows only if the identifier reached through its sprite chain is in the
        // set, e.g. polyjuicyores:item/toxic_axe for the toxic_axe model.
        return emissiveSprites.contains(quad.method_35788().method_45851().method_45816());
    }

    @Override
    public void emitItemQuads(class_1799 stack, Supplier<class_5819> randomSupplier, RenderContext context) {
        class_5819 random = randomSupplier.get();
        MaterialFinder finder = RendererAccess.INSTANCE.getRenderer().materialFinder();
        RenderMaterial emissiveMaterial = finder.blendMode(0, BlendMode.CUTOUT).emissive(0, true).find();
        // Clearing stops the normal material from inheriting the emissive flag set just before;
        // without it both materials would glow.
        finder.clear();
        RenderMaterial normalMaterial = finder.blendMode(0, BlendMode.CUTOUT).find();
        QuadEmitter emitter = context.getEmitter();
        for (class_2350 dir : class_2350.values()) {
            // A null state is passed since an item has no block state; each face's quads keep that
            // face as cull face.
            for (class_777 quad : delegate.method_4707(null, dir, random)) {
                emitter.fromVanilla(quad, isGlow(quad) ? emissiveMaterial : normalMaterial, dir);
                emitter.emit();
            }
        }
        // Here each unculled quad takes its own face from method_3358 as cull face.
        for (class_777 quad : delegate.method_4707(null, null, random)) {
            emitter.fromVanilla(quad, isGlow(quad) ? emissiveMaterial : normalMaterial, quad.method_3358());
            emitter.emit();
        }
    }

    @Override
    public void emitBlockQuads(class_1920 blockView, class_2680 state, class_2338 pos,
                               Supplier<class_5819> randomSupplier, RenderContext context) {
        class_5819 random = randomSupplier.get();
        QuadEmitter emitter = context.getEmitter();
        MaterialFinder finder = RendererAccess.INSTANCE.getRenderer().materialFinder();

        // Build the two materials once, before emitting any quads.
        RenderMaterial emissiveMaterial = finder.blendMode(0, BlendMode.CUTOUT).emissive(0, true).find();
        finder.clear();
        RenderMaterial normalMaterial = finder.blendMode(0, BlendMode.CUTOUT).find();

        for (class_2350 dir : class_2350.values()) {
            for (class_777 quad : delegate.method_4707(state, dir, random)) {
                emitter.fromVanilla(quad, isGlow(quad) ? emissiveMaterial : normalMaterial, dir);
                emitter.emit();
            }
        }
        for (class_777 quad : delegate.method_4707(state, null, random)) {
            // A null cull face means these quads are never culled against neighbours.
            emitter.fromVanilla(quad, isGlow(quad) ? emissiveMaterial : normalMaterial, null);
            emitter.emit();
        }
    }

    // ---- BakedModel delegation ----

    @Override
    public List<class_777> method_4707(class_2680 state, class_2350 direction, class_5819 random) {
        // Vanilla quad queries get the delegate's quads without any emissive material.
        return delegate.method_4707(state, direction, random);
    }

    @Override
    public boolean method_4708() {
        return delegate.method_4708();
    }

    @Override
    public boolean method_4712() {
        return delegate.method_4712();
    }

    @Override
    public boolean method_24304() {
        return delegate.method_24304();
    }

    @Override
    public boolean method_4713() {
        return delegate.method_4713();
    }

    @Override
    public class_1058 method_4711() {
        return delegate.method_4711();
    }

    @Override
    public class_809 method_4709() {
        return delegate.method_4709();
    }

    @Override
    public class_806 method_4710() {
        return delegate.method_4710();
    }
}
