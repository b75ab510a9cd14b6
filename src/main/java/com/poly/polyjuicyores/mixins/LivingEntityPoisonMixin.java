/*
 * Hooks the start of class_1309's eat so that a stack with an int under PolyjuicyAcidPoisonTicks
 * applies JuicyEffect.ACID. The stored count is added to any time left on an active ACID, and the
 * result goes to method_6092 with the arguments 0, false, true and true.
 */
package com.poly.polyjuicyores.mixins;

import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1309.class)
public abstract class LivingEntityPoisonMixin {

    // At HEAD the stack still holds the eaten item; by the end the last one is used up and its tag no longer reads.
    @Inject(method = "eat(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/item/ItemStack;)Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"))
    private void polyjuicyores$onFinishEatingPoisonedFood(class_1937 level, class_1799 stack, CallbackInfoReturnable<class_1799> cir) {
        class_1309 entity = (class_1309) (Object) this;

        // Stops when method_8608 is true, so the effect is applied only where it is false.
        if (level.method_8608()) return;

        if (!stack.method_7985()) return;

        class_2487 tag = stack.method_7969();
        // method_7985 and the null check both guard the method_7969 result, so stacks without a
        // compound stop before any key lookup.
        if (tag == null || !tag.method_10545("PolyjuicyAcidPoisonTicks")) return;

        int poisonTicks = tag.method_10550("PolyjuicyAcidPoisonTicks");
        // Zero or negative counts leave the entity unchanged.
        if (poisonTicks <= 0) return;

        class_1291 acidEffect = JuicyEffect.ACID;

        class_1293 current = entity.method_6112(acidEffect);
        // A stored 100 with 40 left on an active ACID gives 140; with none active it stays 100.
        int newDuration = poisonTicks + (current != null ? current.method_5584() : 0);

        entity.method_6092(new class_1293(acidEffect, newDuration, 0, false, true, true));
    }
}
