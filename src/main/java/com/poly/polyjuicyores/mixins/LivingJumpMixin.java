/*
 * Once class_1309.jumpFromGround() completes, hands the jumping entity to
 * FrostboundHandler.onLivingJump.
 */
package com.poly.polyjuicyores.mixins;

import com.poly.polyjuicyores.core.event.FrostboundHandler;

import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public class LivingJumpMixin {

    @Inject(method = "jumpFromGround()V", at = @At("TAIL"))
    private void polyjuicyores$onJump(CallbackInfo ci) {
        FrostboundHandler.onLivingJump((class_1309) (Object) this);
    }
}
