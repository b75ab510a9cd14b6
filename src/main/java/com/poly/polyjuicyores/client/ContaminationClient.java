/*
 * Gives contaminable items a model property for their contamination and adds a contamination line
 * to their tooltips. Setup queues registerProperty during client setup. ClientSync calls it again
 * after a config refresh, and a set of items already handled prevents double registration. The
 * property is Contamination.modelValue, swapped for a fixed blazing-soul value when
 * computeSoulValue reports a soul condition. Tooltips show only a hint until Shift is held, then a
 * coloured line whose key prefix depends on the divine gurnet effect.
 */
package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.OreColor;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;
import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ContaminationClient
{

    @Mod.EventBusSubscriber(modid = "polyjuicyores",
            bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class Setup
    {

        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event)
        {
            // Queued onto the main thread, like the other ItemProperties registrations.
            event.enqueueWork(ContaminationClient::registerProperty);
        }
    }

    public static final ResourceLocation PROPERTY
            = PolysJuicyOres.id("contamination");

    /**
     * computeSoulValue returns only 0 or 1, so the 0.5 threshold just separates those two values.
     */
    private static final ClampedItemPropertyFunction CONTAMINATION =
            (stack, level, entity, seed) ->
            {
                float modelValue = Contamination.modelValue(stack);
                //blazing contamination in a soul condition uses the
                //0.15 model value
                if (Contamination.of(stack) == JuicyOre.BLAZING
                        && ClientEvents.computeSoulValue(
                        stack, level, entity, seed) > 0.5F)
                {
                    return Contamination.BLAZING_SOUL_MODEL_VALUE;
                }
                return modelValue;
            };

    /** items that already carry the property - registered once per item */
    private static final java.util.Set<Item> REGISTERED
            = new java.util.HashSet<>();

    /**
     * Scans every registered item, so items that become contaminable after a config change are
     * picked up on a later call; REGISTERED never shrinks.
     */
    public static void registerProperty()
    {
        for (Item item : ForgeRegistries.ITEMS)
        {
            if (Contamination.isContaminable(item)
                    && REGISTERED.add(item))
            {
                ItemProperties.register(item, PROPERTY, CONTAMINATION);
            }
        }
    }

    /**
     * No bus is given, so tooltip events come from the game bus.
     */
    @Mod.EventBusSubscriber(modid = "polyjuicyores",
            value = Dist.CLIENT)
    public static class Tooltips
    {

        @SubscribeEvent
        public static void onTooltip(ItemTooltipEvent event)
        {
            JuicyOre ore = Contamination.of(event.getItemStack());
            // A null ore means the stack is not contaminated, so no line is added.
            if (ore == null) return;

            // Without Shift only the hint line is added, and the detailed line is skipped.
            if (!ClientTooltips.shiftDown())
            {
                event.getToolTip().add(
                        OreColor.HINT.text(
                                "tooltip.polyjuicyores.press_details"));
                return;
            }
            // Any ore besides blazing, frosted and toxic falls to the levite colour.
            OreColor color = switch (ore)
            {
                case BLAZING -> OreColor.BLAZING;
                case FROSTED -> OreColor.FROSTED;
                case TOXIC   -> OreColor.TOXIC;
                default      -> OreColor.LEVITE;
            };

            Player player = Minecraft.m_91087_().f_91074_;
            // Checks only the local player, and a null player counts as not having the effect.
            boolean gurnet = player != null
                    && player.m_21023_(JuicyEffect.DIVINE_GURNET.get());
            // The full key is prefix plus ore.key, e.g. "tooltip.polyjuicyores.contaminated."
            // followed by the toxic ore's key.
            String prefix = gurnet
                    ? "tooltip.polyjuicyores.gurnet."
                    : "tooltip.polyjuicyores.contaminated.";

            //dyed levite items show the paint colour on the tooltip text
            if (ore == JuicyOre.LEVITE
                    && LeviteColorHandler.isDyed(event.getItemStack()))
            {
                int dye = LeviteColorHandler.getColor(
                        event.getItemStack());
                // The line uses the stack's dye as its text colour instead of the fixed OreColor.
                event.getToolTip().add(Component
                        .m_237115_(prefix + ore.key)
                        .m_130948_(Style.f_131099_
                                .m_178520_(dye)));
                return;
            }

            event.getToolTip().add(color.text(prefix + ore.key));
        }
    }
}
