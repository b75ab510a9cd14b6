/*
 * Starts the paired combo when one hand holds a Helios item and the other a Diana item. Both
 * right-click callbacks go through tryStart, which checks the config switches, the pairing and the
 * per-stack end tick stored under "PolyEclipseEnd". On success it raises each stack's m_41773_
 * value by that stack's own cost and writes the same end tick to both stacks, so an eclipseActive
 * check on either one blocks a restart until that tick passes. When tryStart returns true, the
 * caller cancels the event with SUCCESS.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.core.config.CelestialConfig;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 日月同辉组合技。
 *
 * <p>赫利俄斯之焰 与 戴安娜之镝 同时在主/副手时，主手右键物品（或潜行右键方块）触发：
 * 双方各扣 {@link CelestialRules#eclipseCost} 的耐久，并写入结束时间，
 * 在 {@link CelestialConfig#eclipseTicks()} 内无法再次启动。</p>
 *
 * <p>右键方块只在潜行时触发，不潜行时交给原版的方块互动。</p>
 */
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class EclipseHandler {

    @SubscribeEvent
    public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().m_5776_()) return;
        // Only the main-hand event is handled; tryStart checks both hands itself, so one pass per
        // click is enough.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        if (tryStart(event.getEntity())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (event.getLevel().m_5776_()) return;
        if (event.getHand() != InteractionHand.MAIN_HAND) return;

        // 右键方块只在潜行时触发，否则保留原版方块互动
        if (!event.getEntity().m_6144_()) return;

        if (tryStart(event.getEntity())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    /** 两个回调共用的启动逻辑。返回 true 表示吞掉事件（耐久不足时也吞掉；冷却中不吞）。 */
    private static boolean tryStart(Player player) {
        if (!CelestialConfig.enabled() || !CelestialConfig.eclipseEnabled()) return false;

        ItemStack main = player.m_21205_();
        ItemStack off  = player.m_21206_();
        boolean pair = (CelestialRules.isHeliosItem(main) && CelestialRules.isDianaItem(off))
                    || (CelestialRules.isDianaItem(main)  && CelestialRules.isHeliosItem(off));
        if (!pair) return false;
        // 只对服务端玩家触发生效
        if (!(player instanceof ServerPlayer)) return false;

        // This one game-time reading is used for the cooldown check and as the base of the new end
        // tick.
        long now = player.m_9236_().m_46467_();
        // 冷却中：不发起新组合，也不吞掉事件
        if (CelestialRules.eclipseActive(main, now) || CelestialRules.eclipseActive(off, now)) return false;

        // 双方都要能付得起组合消耗 -- 任一把会碎就不触发
        int costMain = durabilityCost(main);
        int costOff  = durabilityCost(off);
        // Unlike the cooldown case above, this returns true, so the click is swallowed even though
        // nothing is charged.
        if (!canPay(main, costMain) || !canPay(off, costOff)) return true;

        // 同时扣双方耐久
        main.m_41721_(main.m_41773_() + costMain);
        off.m_41721_(off.m_41773_() + costOff);
        long end = now + CelestialConfig.eclipseTicks();
        // 双方都写入结束时间
        for (ItemStack stack : new ItemStack[]{main, off}) {
            stack.m_41784_().m_128356_("PolyEclipseEnd", end);
        }
        return true;
    }

    private static int durabilityCost(ItemStack stack) {
        return CelestialRules.eclipseCost(stack);
    }

    private static boolean canPay(ItemStack stack, int cost) {
        if (cost == 0) return true;
        // The strict comparison keeps the value below m_41776_ after paying: at 95 with cost 5 and
        // a limit of 100, 100 < 100 fails and the combo is refused.
        return stack.m_41773_() + cost < stack.m_41776_();
    }
}
