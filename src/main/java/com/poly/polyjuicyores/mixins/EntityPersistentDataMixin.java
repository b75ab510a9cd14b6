/*
 * Attaches a class_2487 to every class_1297 through EntityDataSaver and stores it under
 * PolyjuicyoresPersistentData when saveWithoutId returns. It reads the compound back at the end of
 * load. polyjuicyores$getPersistentData is the only path that creates it, so an entity that never
 * calls the getter and loads no such key keeps a null field and writes nothing.
 */
package com.poly.polyjuicyores.mixins;

import com.poly.polyjuicyores.core.util.EntityDataSaver;

import net.minecraft.class_1297;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class EntityPersistentDataMixin implements EntityDataSaver {

    @Unique
    private class_2487 polyjuicyores$persistentData;

    @Override
    public class_2487 polyjuicyores$getPersistentData() {
        if (this.polyjuicyores$persistentData == null) {
            this.polyjuicyores$persistentData = new class_2487();
        }
        return this.polyjuicyores$persistentData;
    }

    @Inject(method = "saveWithoutId", at = @At("RETURN"))
    private void polyjuicyores$writePersistentData(class_2487 tag, CallbackInfoReturnable<class_2487> cir) {
        if (this.polyjuicyores$persistentData != null && !this.polyjuicyores$persistentData.method_33133()) {
            tag.method_10566("PolyjuicyoresPersistentData", this.polyjuicyores$persistentData);
        }
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void polyjuicyores$readPersistentData(class_2487 tag, CallbackInfo ci) {
        // Only a match from method_10573 with type argument 10 replaces the field; otherwise its
        // prior value, null or an earlier compound, is kept.
        if (tag.method_10573("PolyjuicyoresPersistentData", 10)) {
            this.polyjuicyores$persistentData = tag.method_10562("PolyjuicyoresPersistentData");
        }
    }
}
