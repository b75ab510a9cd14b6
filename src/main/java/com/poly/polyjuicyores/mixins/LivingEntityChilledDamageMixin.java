/*
 * Rescales the damage amount at the start of class_1309's actuallyHurt when method_6059 finds
 * JuicyEffect.CHILLED_BODY. The factor depends on that effect's method_5578 value plus one and on
 * which class_8103 tags the source matches.
 */
package com.poly.polyjuicyores.mixins;

import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_8103;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
public abstract class LivingEntityChilledDamageMixin {

    @ModifyVariable(method = "actuallyHurt", at = @At("HEAD"), argsOnly = true)
    private float polyjuicyores$modifyChilledDamage(float amount, class_1282 source) {
        class_1309 self = (class_1309) (Object) this;

        if (JuicyEffect.CHILLED_BODY != null && self.method_6059(JuicyEffect.CHILLED_BODY)) {

            int level = self.method_6112(JuicyEffect.CHILLED_BODY).method_5578() + 1;


            // Level 1 gives 0.75 and level 2 gives 0.5; from level 4 on, Math.max holds the factor
            // at 0 instead of letting it turn negative.
            if (source.method_48789(class_8103.field_42246)) {
                float reduction = Math.max(0f, 1f - 0.25f * level);
                amount *= reduction;
            }

            // Not exclusive with the branch above: a source matching both tags at level 2 ends at
            // 0.5 × 1.5 = 0.75 of the amount.
            if (source.method_48789(class_8103.field_42252)) {
                float increase = 1.0f + 0.25f * level;
                amount *= increase;
            }
        }

        return amount;
    }
}
