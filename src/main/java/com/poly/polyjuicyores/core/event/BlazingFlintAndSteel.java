/*
 * Lets items tagged BLAZING_FLINTANDSTEEL act like flint and steel. A right click on a block runs
 * the vanilla flint and steel use with a fresh stack; on success the tagged item is damaged and
 * the event is canceled with that result. A right click on a creeper plays the ignite sound, then
 * on the server ignites the creeper and damages the item. Both handlers do nothing for players
 * that isBlocked rejects.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.JuicyTags;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class BlazingFlintAndSteel {

    /**
     * Rejects spectators, and non-creative players whose abilities do not allow building.
     */
    private static boolean isBlocked(Player player) {
        return player.m_5833_() || (!player.m_7500_() && !player.m_150110_().f_35938_);
    }

    private static void damageTool(Player player, ItemStack stack, InteractionHand hand) {
        if (!player.m_7500_()) {
            // Creative players cause no wear. When the stack breaks, the break animation plays for
            // the given hand.
            stack.m_41622_(1, player, p -> p.m_21190_(hand));
        }
    }

    @SubscribeEvent
    public static void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        if (isBlocked(player) || !stack.m_204117_(JuicyTags.BLAZING_FLINTANDSTEEL)) return;

        // A throwaway vanilla stack performs the use, so vanilla wear lands on it and not on the
        // tagged tool, which is damaged separately below.
        ItemStack flintAndSteel = new ItemStack(Items.f_42409_);
        InteractionResult result = flintAndSteel.m_41720_().m_6225_(
            new UseOnContext(event.getLevel(), player, event.getHand(), flintAndSteel, event.getHitVec()));
        // Only consuming results (success or consume) take over the click; pass and fail leave the
        // event to run normally.
        if (result.m_19077_()) {
            damageTool(player, stack, event.getHand());
            event.setCanceled(true);
            event.setCancellationResult(result);
        }
    }

    @SubscribeEvent
    public static void onRightClickEntity(PlayerInteractEvent.EntityInteract event) {
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();
        if (isBlocked(player) || !stack.m_204117_(JuicyTags.BLAZING_FLINTANDSTEEL)) return;
        if (!(event.getTarget() instanceof Creeper creeper)) return;

        boolean clientSide = event.getLevel().f_46443_;
        // The pitch is random between 0.8 and 1.2.
        event.getLevel().m_6263_(player, creeper.m_20185_(), creeper.m_20186_(), creeper.m_20189_(),
            SoundEvents.f_11942_, creeper.m_5720_(), 1.0f,
            event.getLevel().m_213780_().m_188501_() * 0.4f + 0.8f);

        // Lighting the creeper and wearing the tool happen only on the server; the sound and the
        // cancel happen on both sides.
        if (!clientSide) {
            creeper.m_32312_();
            damageTool(player, stack, event.getHand());
        }
        event.setCanceled(true);
        // Yields success on the client and consume on the server.
        event.setCancellationResult(InteractionResult.m_19078_(clientSide));
    }
}
