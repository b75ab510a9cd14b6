/*
 * Grants the "dropped" criterion of the amanai advancement to a server player who tosses a levite
 * item. A stack counts when LeviteColorHandler.oreOf maps its item to levite, or when
 * Contamination reports levite for the stack itself.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;

import net.minecraft.advancements.Advancement;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public final class AmanaiAdvancement {

    private static final String CRITERION = "dropped";

    private AmanaiAdvancement() {}

    @SubscribeEvent
    public static void onToss(ItemTossEvent event) {
        // Advancement progress is read from ServerPlayer, so tosses by any other player type are
        // ignored.
        if (!(event.getPlayer() instanceof ServerPlayer player)) return;
        ItemStack stack = event.getEntity().m_32055_();

        boolean levite = LeviteColorHandler.oreOf(stack.m_41720_()) == JuicyOre.LEVITE
            || Contamination.of(stack) == JuicyOre.LEVITE;
        if (!levite) return;

        Advancement advancement = player.f_8924_.m_129889_().m_136041_(PolysJuicyOres.id("amanai"));
        // If no advancement is loaded under that id, the toss is ignored.
        if (advancement != null) {
            player.m_8960_().m_135988_(advancement, CRITERION);
        }
    }
}
