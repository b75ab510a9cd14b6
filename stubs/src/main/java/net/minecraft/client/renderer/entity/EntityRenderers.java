// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/** The renderer providers registered per entity type. */
public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    static {
        // The game's own renderers (of the entities the stand-in has), registered before any mod's.
        m_174036_(EntityType.f_20552_, context -> new BoatRenderer(context, false));
        m_174036_(EntityType.f_217016_, context -> new BoatRenderer(context, true));
        m_174036_(EntityType.f_20501_, ZombieRenderer::new);
        m_174036_(EntityType.f_20548_, TippableArrowRenderer::new);
    }

    /** register */
    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    /** createEntityRenderers: one renderer per registered type, built with the context. */
    public static Map<EntityType<?>, EntityRenderer<?>> m_174049_(EntityRendererProvider.Context context) {
        Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
        PROVIDERS.forEach((type, provider) -> renderers.put(type, provider.m_174009_(context)));
        return renderers;
    }

    /** createPlayerRenderers: the player renderer of each skin model ("default" and "slim"). */
    public static Map<String, EntityRenderer<? extends net.minecraft.world.entity.player.Player>> m_174051_(EntityRendererProvider.Context context) {
        return Map.of("default", new net.minecraft.client.renderer.entity.player.PlayerRenderer(context, false),
                "slim", new net.minecraft.client.renderer.entity.player.PlayerRenderer(context, true));
    }
}
