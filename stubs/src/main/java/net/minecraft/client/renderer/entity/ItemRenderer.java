// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** Finds item models (by "item_id#inventory" in the model manager); nothing is drawn. */
public class ItemRenderer implements ResourceManagerReloadListener {
    private final ModelManager modelManager;

    public ItemRenderer(ModelManager modelManager) { this.modelManager = modelManager; }

    private final java.util.Map<ResourceLocation, Float> resolvedProperties = new java.util.HashMap<>();

    /**
     * getModel: the stack's item model, or the missing model. Its overrides are resolved as the game does:
     * each item property registered for the item is read (with the level if it is a client level); the
     * values read are kept for {@link #resolvedProperties()}. No override model is swapped in here.
     */
    public BakedModel m_174264_(ItemStack stack, Level level, LivingEntity entity, int seed) {
        resolvedProperties.clear();
        if (!stack.m_41619_()) {
            net.minecraft.client.multiplayer.ClientLevel clientLevel = level instanceof net.minecraft.client.multiplayer.ClientLevel c ? c : null;
            net.minecraft.client.renderer.item.ItemProperties.properties(stack.m_41720_()).forEach((property, function) ->
                    resolvedProperties.put(property, function.m_142187_(stack, clientLevel, entity, seed)));
        }
        ResourceLocation id = stack.m_41619_() ? null : BuiltInRegistries.f_256913_.getKey(stack.m_41720_());
        return id == null ? modelManager.m_119409_() : modelManager.m_119422_(new ModelResourceLocation(id, "inventory"));
    }

    /** The item property values the last model lookup read, by property id (stand-in read-back). */
    public java.util.Map<ResourceLocation, Float> resolvedProperties() { return java.util.Map.copyOf(resolvedProperties); }

    /** onResourceManagerReload: nothing is cached here. */
    @Override
    public void m_6213_(ResourceManager resourceManager) {}
}
