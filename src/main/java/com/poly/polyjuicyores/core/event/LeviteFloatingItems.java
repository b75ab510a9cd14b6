/*
 * Runs at the end of every server level tick: it records the level's time with PaintRules.setNow,
 * then scans all entities for item entities whose item belongs to the levite ore. Those items are
 * kept from falling by a flag and zeroed motion, written only when they differ. A levite ore item
 * in its first ticks triggers a check on its thrower, and the amanai advancement's dropped
 * criterion is awarded if that player was falling at least 1 block.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.PaintRules;
import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class LeviteFloatingItems {

    private static final ResourceLocation AMANAI =
            new ResourceLocation("polyjuicyores", "amanai");
    private static final float MIN_FALL_DISTANCE = 1.0f;

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.level instanceof ServerLevel level)) return;
        PaintRules.setNow(level.m_46467_());

        for (Entity entity : level.m_8583_()) {
            if (!(entity instanceof ItemEntity item)) continue;
            if (LeviteColorHandler.oreOf(item.m_32055_().m_41720_()) != JuicyOre.LEVITE) continue;

            // Each write is guarded so unchanged entities are not updated every tick.
            if (!item.m_20068_()) item.m_20242_(true);
            if (!item.m_20184_().equals(Vec3.f_82478_)) item.m_20256_(Vec3.f_82478_);

            // Only items in their first two or three ticks are checked, so the thrower's fall
            // state is read close to the moment of the drop.
            if (item.f_19797_ <= 2 && item.m_32055_().m_150930_(JuicyItem.LEVITE_ORE_ITEM.get())) {
                checkFallingDrop(item);
            }
        }
    }

    private static void checkFallingDrop(ItemEntity item) {
        if (!(item.m_19749_() instanceof ServerPlayer player)) return;
        if (player.m_20096_() || player.f_19789_ < MIN_FALL_DISTANCE) return;

        Advancement advancement = player.f_8924_.m_129889_().m_136041_(AMANAI);
        // The lookup can return null, and the criterion is then skipped instead of failing.
        if (advancement != null) {
            player.m_8960_().m_135988_(advancement, "dropped");
        }
    }
}
