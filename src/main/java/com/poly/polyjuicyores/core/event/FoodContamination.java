/*
 * Turns one clean food into a contaminated copy when a gem and a clean food are held in opposite
 * hands, and applies effects when an item is finished. Both right-click handlers call contaminate,
 * which works out which hand holds the gem. It performs the conversion only on a ServerLevel, but
 * it returns true on either side, so the caller cancels the event in both places. onFinishEating
 * checks the stack's ore and the eater's Gurnet status: without Gurnet a contaminated item applies
 * its ore effect, and with Gurnet food or potions give the Gurnet buff instead.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.PotionItem;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * 食物污染：一只手拿矿宝石、另一只手拿 {@code isCleanFood} 食物时右键，
 * 消耗 1 个宝石，把 1 个食物变成污染版本。
 *
 * <p>吃完时（{@link LivingEntityUseItemEvent.Finish}）：
 * 没有 Gurnet 时，吃污染食物触发该矿的效果；有 Gurnet 时，
 * 食物和药水改为触发 Gurnet 的增益。</p>
 *
 * <p>右键方块只在手上有会放到方块上的物品时处理，避免污染成功后再触发放置。</p>
 */
@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class FoodContamination {

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        // contaminate checks the gem in the used hand and in the other hand, so the event from
        // either hand can trigger it.
        if (contaminate(event.getEntity(), event.getHand())) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    /**
     * 手上有会放到方块上的物品时，在右键方块阶段先做污染，成功则拦下放置和方块互动。
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        // HIGH priority lets this run before the normal-priority right-click handlers, and
        // cancelling keeps them from seeing the click.
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        Player player = event.getEntity();
        // Without a block-placing item in hand, the click is left for the right-click-item path.
        if (!placesAsBlock(player.m_21205_()) && !placesAsBlock(player.m_21206_())) return;
        if (contaminate(player, event.getHand())) {
            // 拦下方块互动和物品使用（放置等）
            event.setUseBlock(Event.Result.DENY);
            event.setUseItem(Event.Result.DENY);
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.SUCCESS);
        }
    }

    /**
     * 右键方块时会对方块起作用的手持物：该桶物品或本模组的自定义物品。
     */
    private static boolean placesAsBlock(ItemStack stack) {
        // The Items.f_42502_ check needs no empty test of its own; custom items are checked only
        // for non-empty stacks.
        return stack.m_150930_(Items.f_42502_) || (!stack.m_41619_() && Contamination.isCustom(stack.m_41720_()));
    }

    private static boolean contaminate(Player player, InteractionHand used) {
        InteractionHand other = used == InteractionHand.MAIN_HAND ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack usedStack = player.m_21120_(used);
        ItemStack otherStack = player.m_21120_(other);

        JuicyOre ore;
        InteractionHand gemHand;
        InteractionHand foodHand;
        JuicyOre usedGem = Contamination.ofGem(usedStack);
        // The used hand is tried as the gem hand first, then the other hand; a clean food in the
        // other hand decides the first case.
        if (usedGem != null && Contamination.isCleanFood(otherStack)) {
            ore = usedGem; gemHand = used; foodHand = other;
        } else {
            JuicyOre otherGem = Contamination.ofGem(otherStack);
            if (otherGem != null && Contamination.isCleanFood(usedStack)) {
                ore = otherGem; gemHand = other; foodHand = used;
            } else {
                return false;
            }
        }

        // On the client, nothing changes but the method still returns true, so the event is
        // cancelled there as well.
        if (player.m_9236_() instanceof ServerLevel sl) {
            ItemStack gemStack = player.m_21120_(gemHand);
            // 在消耗宝石之前取粒子颜色
            int particleColor = Contamination.particleColor(ore, gemStack);

            ItemStack food = player.m_21120_(foodHand);
            // 取 1 个食物做成污染版本
            ItemStack polluted = food.m_41777_();
            polluted.m_41764_(1);
            Contamination.mark(polluted, ore);
            // 染过色的 LEVITE 宝石把颜色带到污染食物上
            if (ore == JuicyOre.LEVITE && LeviteColorHandler.isDyed(gemStack)) {
                LeviteColorHandler.applyColor(polluted, LeviteColorHandler.getColor(gemStack));
            }

            // A single food is replaced in its hand. From a larger stack, one is taken and the
            // contaminated copy goes to the inventory; if that add fails, it is passed to
            // m_36176_.
            if (food.m_41613_() == 1) {
                player.m_21008_(foodHand, polluted);
            } else {
                food.m_41774_(1);
                if (!player.m_150109_().m_36054_(polluted)) player.m_36176_(polluted, false);
            }
            // The gem is only shrunk when the player's f_35937_ ability flag is not set.
            if (!player.m_150110_().f_35937_) gemStack.m_41774_(1);

            Contamination.playContaminationSound(sl, player, ore);
            LeviteColorHandler.spawnDust(sl, player.m_20185_(), player.m_20188_() - 0.3D,
                player.m_20189_(), particleColor, 16, 0.3D);
        }
        return true;
    }

    @SubscribeEvent
    public static void onFinishEating(LivingEntityUseItemEvent.Finish event) {
        LivingEntity entity = event.getEntity();
        if (entity.m_9236_().m_5776_()) return;
        ItemStack stack = event.getItem();

        JuicyOre ore = Contamination.of(stack);
        boolean gurnet = Contamination.hasGurnet(entity);

        // Gurnet takes precedence: a contaminated food eaten with Gurnet gives the Gurnet buff,
        // not the ore effect.
        if (ore != null && !gurnet) {
            Contamination.applyEating(entity, ore);
            return;
        }
        if (gurnet) {
            // m_41614_ is tested before the PotionItem check, so a stack that passes it always
            // takes the food buff.
            if (stack.m_41614_()) {
                Contamination.applyGurnetFoodBuff(entity, stack);
            } else if (stack.m_41720_() instanceof PotionItem) {
                Contamination.applyGurnetPotionBuff(entity, stack);
            }
        }
    }
}
