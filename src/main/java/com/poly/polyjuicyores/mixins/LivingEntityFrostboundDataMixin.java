/*
 * Gives each class_1309 a class_2487 exposed through FrostboundDataHolder. The compound is saved
 * under PolyjuicyFrostboundData at the end of addAdditionalSaveData and restored at the end of
 * readAdditionalSaveData. The getter hands out the live object, so whatever callers change in it
 * is what gets saved.
 */
package com.poly.polyjuicyores.mixins;

import com.poly.polyjuicyores.core.event.FrostboundDataHolder;

import net.minecraft.class_1309;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class LivingEntityFrostboundDataMixin implements FrostboundDataHolder {

    @Unique
    private class_2487 polyjuicyores$frostboundData = new class_2487();

    @Override
    public class_2487 polyjuicyores$getFrostboundData() {
        return this.polyjuicyores$frostboundData;
    }

    @Override
    public void polyjuicyores$setFrostboundData(class_2487 tag) {
        this.polyjuicyores$frostboundData = tag;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void polyjuicyores$saveFrostbound(class_2487 tag, CallbackInfo ci) {
        // Written on every save, even when empty, unlike the data in EntityPersistentDataMixin.
        tag.method_10566("PolyjuicyFrostboundData", this.polyjuicyores$frostboundData);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void polyjuicyores$loadFrostbound(class_2487 tag, CallbackInfo ci) {
        // Without the key, the empty compound created with the entity stays in place.
        if (tag.method_10545("PolyjuicyFrostboundData")) {
            this.polyjuicyores$frostboundData = tag.method_10562("PolyjuicyFrostboundData");
        }
    }
}
