/*
 * Lengthens class_1294.field_5909 and class_1294.field_5911 effects as they are added to a
 * class_1309 that holds JuicyEffect.CHILLED_BODY. It does this by adding them again through
 * method_6092 with a scaled duration. The static ThreadLocal flag is shared by every entity on a
 * thread and stays true only around that re-add, so a nested onEffectAdded returns at once instead
 * of scaling the duration a second time.
 */
package com.poly.polyjuicyores.mixins;

import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityChilledEffectMixin {

    // Guards against re-entering while the extended effect is being applied
    @Unique
    private static final ThreadLocal<Boolean> polyjuicyores$modifying = ThreadLocal.withInitial(() -> false);

    @Inject(method = "onEffectAdded", at = @At("TAIL"))
    private void polyjuicyores$extendChilledEffects(class_1293 instance, @Nullable class_1297 source, CallbackInfo ci) {
        if (polyjuicyores$modifying.get()) return;

        class_1309 self = (class_1309) (Object) this;
        class_1291 effect = instance.method_5579();

        if (JuicyEffect.CHILLED_BODY != null && self.method_6059(JuicyEffect.CHILLED_BODY)) {
            if (effect == class_1294.field_5909 || effect == class_1294.field_5911) {
                int level = self.method_6112(JuicyEffect.CHILLED_BODY).method_5578() + 1;
                // Multiplies by 1 + 0.25 per CHILLED_BODY level and truncates: 200 at level 1
                // becomes 250, 200 at level 2 becomes 300, and 90 at level 1 becomes 112 from
                // 112.5.
                int newDuration = (int) (instance.method_5584() * (1.0f + 0.25f * level));

                polyjuicyores$modifying.set(true);
                // Copies method_5578, method_5591, method_5581 and method_5592 from the incoming
                // instance so that only the duration changes.
                self.method_6092(new class_1293(effect, newDuration, instance.method_5578(), instance.method_5591(), instance.method_5581(), instance.method_5592()));
                polyjuicyores$modifying.set(false);
            }
        }
    }
}
