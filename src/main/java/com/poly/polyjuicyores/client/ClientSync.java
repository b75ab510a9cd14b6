package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.core.config.FrostConfig;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client half of the config sync: receives the server's values and
 * refreshes the client state derived from them. Two triggers - the payload
 * arriving, or the local client logging out (reset to local config, rebuild).
 */
public final class ClientSync
{
    private ClientSync() {}

    /** Apply the given server values on a remote connection and refresh
     *  the derived client-side state when they changed. */
    public static void apply(String generalJson, String frostJson)
    {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91091_()) return; //own server reproduces local values

        boolean changed = JuicyConfig.applyServerValues(generalJson);
        // Frost values are applied every time, but only a change in the general values triggers a
        // refresh.
        FrostConfig.applyServer(frostJson);

        if (!changed) return;
        refresh(mc);
    }

    /** Live block-crack update - no full refresh. */
    public static void setCrack(int entityId, int crack)
    {
        FrostboundBlockRenderer.setCrack(entityId, crack);
    }

    private static void refresh(Minecraft mc)
    {
        // This runs before the re-registrations below so they do not read stale cached results.
        LeviteColorHandler.invalidateCaches();

        //registrations that read config must re-read it
        ContaminationClient.registerProperty();
        ClientEvents.registerDyedProperties();
        ClientEvents.registerFoodColors(mc.getItemColors());
        com.poly.polyjuicyores.client.PlacedPaintClient
                .refreshColorHandlers(mc.m_91298_());

        // Food colours are regenerated on every refresh; the reload runs only when
        // PlacedPaintClient reports that a rebake is needed.
        FoodColorGenerator.regenerate(mc.m_91098_());
        if (com.poly.polyjuicyores.client.PlacedPaintClient
                .needsRebake())
        {
            FoodColorGenerator.reloadAfterRegenerate();
        }
    }

    /** Local disconnect: drop the server values and restore the local
     *  config. */
    @Mod.EventBusSubscriber(modid = "polyjuicyores",
            value = Dist.CLIENT)
    public static final class Lifecycle
    {
        private Lifecycle() {}

        @SubscribeEvent
        public static void onLoggingOut(
                ClientPlayerNetworkEvent.LoggingOut event)
        {
            // Frost renderer state and frost config are reset on every logout. The refresh below
            // runs only if the general values actually changed.
            FrostboundBlockRenderer.clearServerState();
            boolean changed = JuicyConfig.clearServerValues();
            FrostConfig.restoreLocal();
            if (!changed) return;
            ClientSync.refresh(Minecraft.m_91087_());
        }
    }
}
