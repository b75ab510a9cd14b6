/*
 * Runs LeviteClientPick.tryPick at the start of class_310's pickBlock; when it reports success,
 * the vanilla body is cancelled, otherwise picking proceeds unchanged.
 */
package com.poly.polyjuicyores.mixin;

import com.poly.polyjuicyores.client.LeviteClientPick;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Mittelklick-Picken: übernimmt LeviteClientPick, entfällt das Vanilla-Picken. */
@Mixin(class_310.class)
public abstract class MinecraftMixin {
    @Inject(method = "pickBlock", at = @At("HEAD"), cancellable = true)
    private void polyjuicyores$pickBlock(CallbackInfo ci) {
        // The mixin instance is cast to the client type so tryPick gets the running class_310
        // object itself.
        if (LeviteClientPick.tryPick((class_310) (Object) this)) {
            ci.cancel();
        }
    }
}
