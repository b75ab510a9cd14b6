/*
 * Mod entry point. On construction it reads the three ore configs from the loader's config
 * directory, then hands the mod event bus to registration and starts the two network channels. The
 * configs are loaded before registration runs.
 */
package com.poly.polyjuicyores;

import com.poly.polyjuicyores.core.PaintNet;
import com.poly.polyjuicyores.core.Registration;
import com.poly.polyjuicyores.core.SyncNet;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.core.config.FrostConfig;
import com.poly.polyjuicyores.core.config.JuicyConfig;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Mod entrypoint.
 */
@Mod(PolysJuicyOres.MOD_ID)
public class PolysJuicyOres
{
    public static final String MOD_ID = "polyjuicyores";

    public PolysJuicyOres(FMLJavaModLoadingContext context)
    {
        JuicyConfig.load(FMLPaths.CONFIGDIR.get());
        FrostConfig.load(FMLPaths.CONFIGDIR.get());
        CelestialConfig.load(FMLPaths.CONFIGDIR.get());
        Registration.init(context.getModEventBus());
        PaintNet.init();
        SyncNet.init();
    }

    public static ResourceLocation id(String path)
    {
        // Builds a location in this mod's namespace; for example, id("ore") gives
        // polyjuicyores:ore.
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }
}
