/*
 * At the start of class_1309's actuallyHurt, extends JuicyEffect.FROSTBOUND on the hurt entity.
 * This happens when the source's method_5529 entity is a class_1309 whose method_6047 stack
 * carries FrostedToolsAttack.FROSTED_TOOLS_TAG. The new duration is the time left plus a fixed
 * amount, passed to method_6092 with 0 as the third argument. Unlike LivingEntityToxicAttackMixin,
 * there is no method_8608 check.
 */
package com.poly.polyjuicyores.mixins;

import com.poly.polyjuicyores.core.event.FrostedToolsAttack;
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
public abstract class LivingEntityFrostedAttackMixin {

    @Inject(method = "actuallyHurt", at = @At("HEAD"))
    private void polyjuicyores$applyFrostbound(class_1282 source, float amount, CallbackInfo ci) {
        class_1309 target = (class_1309) (Object) this;
        class_1297 sourceEntity = source.method_5529();

        if (!(sourceEntity instanceof class_1309 attacker)) return;

        class_1799 mainHandItem = attacker.method_6047();

        if (!mainHandItem.method_31573(FrostedToolsAttack.FROSTED_TOOLS_TAG)) return;

        // Items that are class_1829 add 160 ticks; any other tagged item adds 80.
        int ticksToAdd = (mainHandItem.method_7909() instanceof class_1829) ? 160 : 80;
        int currentDuration = 0;

        if (target.method_6059(JuicyEffect.FROSTBOUND)) {
            class_1293 activeEffect = target.method_6112(JuicyEffect.FROSTBOUND);
            if (activeEffect != null) {
                currentDuration = activeEffect.method_5584();
            }
        }

        // If method_5584 reports 100, a class_1829 hit yields 260; with no active FROSTBOUND the
        // result is just 160 or 80.
        int finalDuration = currentDuration + ticksToAdd;

        target.method_6092(new class_1293(JuicyEffect.FROSTBOUND, finalDuration, 0));
    }
}
