/*
 * Cancels class_1657.startSleepInBed at its start for a player that has JuicyEffect.FROSTBOUND,
 * but only while method_23886() or method_8546() is true on the player's level. On the server it
 * also passes the level's method_27983(), the bed position and the yaw to method_26284 and sends
 * two translatable messages. On both sides it then returns Either.left(field_7531), so the
 * original method never runs.
 */
package com.poly.polyjuicyores.mixins;

import com.mojang.datafixers.util.Either;
import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.class_1657;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1657.class)
public abstract class PlayerSleepMixin {

    @Inject(method = "startSleepInBed(Lnet/minecraft/core/BlockPos;)Lcom/mojang/datafixers/util/Either;", at = @At("HEAD"), cancellable = true)
    private void polyjuicyores$onStartSleep(class_2338 pPos, CallbackInfoReturnable<Either> cir) {
        class_1657 player = (class_1657) (Object) this;

        if (!player.method_6059(JuicyEffect.FROSTBOUND)) {
             return;
        }

        // Frostbound only blocks sleeping when sleeping would normally be allowed (night or thunder)
        boolean isSleepTime = player.method_37908().method_23886() || player.method_37908().method_8546();

        if (!isSleepTime) {
            return;
        }

        // Requiring field_9236 to be false together with the class_3222 check confines these calls
        // to the server's player. The client skips them but still returns the cancelled result
        // below.
        if (!player.method_37908().field_9236 && player instanceof class_3222) {
            ((class_3222) player).method_26284(player.method_37908().method_27983(), pPos, player.method_36454(), false, false);
            ((class_3222) player).method_43496(class_2561.method_43471("block.minecraft.set_spawn"));
            ((class_3222) player).method_7353(class_2561.method_43471("message.polyjuicyores.too_cold_to_sleep"), true);
        }

        cir.setReturnValue(Either.left(class_1657.class_1658.field_7531));
    }
}
