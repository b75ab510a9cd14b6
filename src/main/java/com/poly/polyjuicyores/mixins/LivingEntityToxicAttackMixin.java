/*
 * At the start of class_1309's actuallyHurt, gives the hurt entity JuicyEffect.ACID. This happens
 * when method_8608 is false and the source's method_5529 entity is a class_1309 whose method_6047
 * stack carries ToxicToolsAttack.TOXIC_TOOLS_TAG.
 */
package com.poly.polyjuicyores.mixins;

import com.poly.polyjuicyores.core.event.ToxicToolsAttack;
import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1829;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityToxicAttackMixin {

    @Inject(method = "actuallyHurt", at = @At("HEAD"))
    private void polyjuicyores$applyAcid(class_1282 source, float amount, CallbackInfo ci) {
        class_1309 victim = (class_1309) (Object) this;

        if (victim.method_37908().method_8608()) return;

        class_1297 sourceEntity = source.method_5529();

        if (!(sourceEntity instanceof class_1309 attacker)) return;

        class_1799 weapon = attacker.method_6047();

        if (!weapon.method_31573(ToxicToolsAttack.TOXIC_TOOLS_TAG)) return;

        // class_1829 weapons give 120 and other tagged items 60. Unlike
        // LivingEntityFrostedAttackMixin, the remaining time is not summed in, so each hit passes
        // a fixed value to method_6092.
        int duration = (weapon.method_7909() instanceof class_1829) ? 120 : 60;

        victim.method_6092(new class_1293(JuicyEffect.ACID, duration, 0));
    }
}
