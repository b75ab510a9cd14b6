/*
 * Changes class_916's render so the int light argument becomes FULL_BRIGHT before render's body
 * reads it. This happens when SoulSandHelper.isInSoulConditionAt reports true for the entity's
 * method_37908 and method_24515 values; otherwise the argument passes through unchanged.
 */
package com.poly.polyjuicyores.mixins;

import com.poly.polyjuicyores.client.SoulSandHelper;

import net.minecraft.class_1542;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5617;
import net.minecraft.class_897;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_916.class)
public abstract class EmissiveSoulItemMixin extends class_897<class_1542> {

    /**
     * Holds 0xF0 in both the low and the high 16 bits of the int.
     */
    private static final int FULL_BRIGHT = 0x00F000F0;

    protected EmissiveSoulItemMixin(class_5617.class_5618 context) {
        super(context);
    }

    /**
     * argsOnly makes Mixin select render's int parameter, and the later handler parameters receive
     * render's remaining arguments so the entity can be checked.
     */
    @ModifyVariable(method = "render", at = @At("HEAD"), argsOnly = true)
    private int polyjuicyores$forceFullBright(int packedLight, class_1542 entity, float yaw, float partialTicks, class_4587 poseStack, class_4597 buffer) {
        if (SoulSandHelper.isInSoulConditionAt(entity.method_37908(), entity.method_24515())) {
            return FULL_BRIGHT;
        }
        return packedLight;
    }
}
