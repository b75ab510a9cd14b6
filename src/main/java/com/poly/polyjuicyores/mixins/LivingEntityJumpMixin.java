/*
 * After class_1309's jumpFromGround finishes, passes the entity to FrostboundHandler.onLivingJump.
 * It does so only when method_8608 on its method_37908 is false and the entity is a class_1657;
 * every other jumper is ignored.
 */
package com.poly.polyjuicyores.mixins;

import com.poly.polyjuicyores.core.event.FrostboundHandler;

import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityJumpMixin {

    @Inject(method = "jumpFromGround", at = @At("TAIL"))
    private void polyjuicyores$onJump(CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (!entity.method_37908().method_8608() && entity instanceof class_1657) {
            FrostboundHandler.onLivingJump(entity);
        }
    }
}
