/*
 * Registers a post-bake model hook that swaps in EmissiveModel.wrap for models in the
 * polyjuicyores namespace that EmissiveSprites reports as emissive. Every other model is returned
 * unchanged.
 */
package com.poly.polyjuicyores.client;

import net.fabricmc.fabric.api.client.model.loading.v1.ModelLoadingPlugin;
import net.minecraft.class_1091;
import net.minecraft.class_2960;

/**
 * Wraps emissive-capable item/block models so their emissive texture layers
 * render at full brightness (see {@link EmissiveModel}).
 */
public class JuicyModelPlugin implements ModelLoadingPlugin {

    @Override
    public void onInitializeModelLoader(Context context) {
        context.modifyModelAfterBake().register((model, ctx) ->
                shouldGlow(ctx.id()) ? EmissiveModel.wrap(model) : model
        );
    }

    private static boolean shouldGlow(class_2960 id) {
        if (!"polyjuicyores".equals(id.method_12836())) return false;
        // A class_1091 id whose method_4740 value is "inventory" is checked against the item list,
        // and any other variant against the block list. Ids of any other kind use the general
        // model check.
        if (id instanceof class_1091 mrl) {
            return "inventory".equals(mrl.method_4740())
                    ? EmissiveSprites.hasEmissiveItem(mrl.method_12832())
                    : EmissiveSprites.hasEmissiveBlock(mrl.method_12832());
        }
        return EmissiveSprites.hasEmissiveModel(id.method_12832());
    }
}
