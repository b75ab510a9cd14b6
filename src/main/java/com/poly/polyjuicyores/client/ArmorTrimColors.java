package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.core.PolyTrim;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;

import net.minecraft.client.color.item.ItemColors;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterColorHandlersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Tinte de las armaduras tenidas: en las armaduras sin color propio, los niveles de tinte
 * 1 y superiores toman el color de {@link LeviteColorHandler} si el stack esta tenido.
 */
@Mod.EventBusSubscriber(modid = "polyjuicyores", bus = Mod.EventBusSubscriber.Bus.MOD,
        value = Dist.CLIENT)
public final class ArmorTrimColors {

    private ArmorTrimColors() {
    }

    @SubscribeEvent
    public static void onRegisterItemColors(RegisterColorHandlersEvent.Item event) {
        ItemColors colors = event.getItemColors();
        for (Item item : ForgeRegistries.ITEMS) {
            if (!(item instanceof ArmorItem)) {
                continue;
            }
            // Solo pintamos las armaduras que no tienen ya color en los niveles 0 y 1.
            ItemStack probe = new ItemStack(item);
            // A plain stack probes the existing handlers. The armour is skipped if index 0 or
            // index 1 already returns something other than -1, so any colour it already has stays
            // in place.
            if (colors.m_92676_(probe, 0) != -1 || colors.m_92676_(probe, 1) != -1) {
                continue;
            }
            // Index 0 is never tinted here. Undyed stacks also return -1 at every index, which
            // leaves them uncoloured.
            event.register((stack, tintIndex) ->
                    tintIndex >= 1 && PolyTrim.isDyed(stack)
                            ? LeviteColorHandler.getColor(stack) : -1, item);
        }
    }
}
