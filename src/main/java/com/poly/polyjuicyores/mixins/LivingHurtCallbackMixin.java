/*
 * Forwards each successful hurt(...) call on class_1309 to five static handlers, passing the
 * damaged entity and its DamageSource. A false return from hurt, meaning the damage was not
 * applied, skips all five. The handlers run in a fixed order, with the Blazing handler first.
 */
package com.poly.polyjuicyores.mixins;

import com.poly.polyjuicyores.core.event.BlazingToolsAttack;
import com.poly.polyjuicyores.core.event.FrostedToolsAttack;
import com.poly.polyjuicyores.core.event.GraviteToolsAttack;
import com.poly.polyjuicyores.core.event.LeviteToolsAttack;
import com.poly.polyjuicyores.core.event.ToxicToolsAttack;

import net.minecraft.class_1282;
import net.minecraft.class_1309;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public class LivingHurtCallbackMixin {

    /**
     * RETURN placement lets the code read hurt's result through cir without changing it, so the
     * handlers run only after hurt has finished.
     */
    @Inject(method = "hurt(Lnet/minecraft/world/damagesource/DamageSource;F)Z", at = @At("RETURN"))
    private void polyjuicyores$onHurtReturn(class_1282 pSource, float pAmount, CallbackInfoReturnable<Boolean> cir) {
        if (!cir.getReturnValue()) {
             return;
        }
        
        class_1309 self = (class_1309) (Object) this;
        
        BlazingToolsAttack.onEntityHit(self, pSource);

        // These are the callbacks for Entity Hurt
        FrostedToolsAttack.onEntityAttacked(self, pSource);
        GraviteToolsAttack.onLivingHurt(self, pSource);
        LeviteToolsAttack.onLivingHurt(self, pSource);
        ToxicToolsAttack.onLivingHurt(self, pSource);
    }
}
