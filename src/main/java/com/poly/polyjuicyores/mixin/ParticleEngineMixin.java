/*
 * Intercepts the start of class_702's destroy and crack for states whose block is a GlowingBlock
 * or LeviteDyeableBlock, lets PolyTerrainParticle spawn the particles, and cancels the vanilla
 * body. All other states fall through untouched. Both hooks share one predicate and the shadowed
 * field_3834.
 */
package com.poly.polyjuicyores.mixin;

import com.poly.polyjuicyores.block.GlowingBlock;
import com.poly.polyjuicyores.block.LeviteDyeableBlock;
import com.poly.polyjuicyores.client.PolyTerrainParticle;

import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_638;
import net.minecraft.class_702;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Eigene Block-Break/Crack-Partikel für GlowingBlock und LeviteDyeableBlock
 * anstelle der Vanilla-Partikel.
 */
@Mixin(class_702.class)
public abstract class ParticleEngineMixin {
    /**
     * Shadows the engine's own field so the hooks can look up states and pass it on to
     * PolyTerrainParticle.
     */
    @Shadow
    protected class_638 field_3834;

    @Inject(method = "destroy", at = @At("HEAD"), cancellable = true)
    private void polyjuicyores$destroy(class_2338 pos, class_2680 state, CallbackInfo ci) {
        if (polyjuicyores$handles(state)) {
            PolyTerrainParticle.addDestroyParticles(this.field_3834, pos, state, (class_702) (Object) this);
            ci.cancel();
        }
    }

    @Inject(method = "crack", at = @At("HEAD"), cancellable = true)
    private void polyjuicyores$crack(class_2338 pos, class_2350 side, CallbackInfo ci) {
        // crack receives only a position, so the state at pos must be read before the block type
        // can be checked.
        class_2680 state = this.field_3834.method_8320(pos);
        if (polyjuicyores$handles(state)) {
            PolyTerrainParticle.addCrackParticle(this.field_3834, pos, side, state, (class_702) (Object) this);
            ci.cancel();
        }
    }

    /**
     * Tests the block, not the state, so every state of these classes or their subclasses
     * qualifies.
     */
    private static boolean polyjuicyores$handles(class_2680 state) {
        return state.method_26204() instanceof GlowingBlock || state.method_26204() instanceof LeviteDyeableBlock;
    }
}
