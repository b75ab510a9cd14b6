/*
 * Runs after the menu's createResult() and, when the slot 0 stack carries
 * BlazingEnchants.BLAZING_TAG and the slot 1 stack lists class_1893.field_9124 or
 * class_1893.field_9095 among its enchantments, replaces the slot 2 result with
 * class_1799.field_8037.
 */
package com.poly.polyjuicyores.mixins;

import com.poly.polyjuicyores.core.event.BlazingEnchants;

import java.util.Map;

import net.minecraft.class_1706;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1706.class)
public abstract class AnvilMenuMixin {

    /**
     * TAIL means createResult() has already placed its result in slot 2, so the overwrite below
     * replaces that result.
     */
    @Inject(method = "createResult()V", at = @At("TAIL"))
    private void polyjuicyores$blockBlazingFireEnchant(CallbackInfo ci) {
        class_1706 self = (class_1706) (Object) this;
        class_1799 left = self.method_7611(0).method_7677();
        class_1799 right = self.method_7611(1).method_7677();

        if (!left.method_31573(BlazingEnchants.BLAZING_TAG)) {
            return;
        }

        Map<class_1887, Integer> enchants = class_1890.method_8222(right);
        if (enchants.containsKey(class_1893.field_9124) || enchants.containsKey(class_1893.field_9095)) {
            self.method_7611(2).method_7673(class_1799.field_8037);
        }
    }
}
