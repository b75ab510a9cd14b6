package com.poly.polyjuicyores.client;

import com.poly.polyjuicyores.block.DyedCakeBlock;
import com.poly.polyjuicyores.block.LeviteDyeableBlock;
import com.poly.polyjuicyores.core.Contamination;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.event.LeviteColorHandler;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores", value = Dist.CLIENT)
public class LeviteClientPick {

    @SubscribeEvent
    public static void onInteractionKey(InputEvent.InteractionKeyMappingTriggered event) {
        if (!event.isPickBlock()) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null || mc.f_91072_ == null) return;
        // Only a block hit is handled; entity hits and misses keep the vanilla pick.
        if (!(mc.f_91077_ instanceof BlockHitResult hit) || hit.m_6662_() != HitResult.Type.BLOCK) return;

        BlockPos pos = hit.m_82425_();
        BlockState state = mc.f_91073_.m_8055_(pos);
        int placed = PlacedPaintClient.codeAt(pos);
        // A positive paint code marks the block as painted even when its block and state carry no
        // dye.
        boolean pickable = state.m_60734_() instanceof LeviteDyeableBlock
                || state.m_60734_() instanceof DyedCakeBlock
                || placed > 0
                || (state.m_61138_(LeviteDyeableBlock.DYED) && state.m_61143_(LeviteDyeableBlock.DYED));
        if (!pickable) return;

        // Build the picked stack on the client so it keeps the block's paint and dye.
        ItemStack wanted = state.getCloneItemStack(hit, mc.f_91073_, pos, mc.f_91074_);
        if (wanted.m_41619_()) return;
        applyPlacedPaint(wanted, placed);
        // Cancelling replaces the vanilla pick, which would build the stack without the paint and
        // dye.
        event.setCanceled(true);
        event.setSwingHand(false);

        Inventory inventory = mc.f_91074_.m_150109_();
        // The first stack that matches on item, contamination and dye wins. The return skips the
        // creative fallback below.
        for (int i = 0; i < inventory.f_35974_.size(); i++) {
            ItemStack candidate = inventory.f_35974_.get(i);
            if (candidate.m_41619_() || !sameLevite(candidate, wanted)) continue;
            if (Inventory.m_36045_(i)) {
                inventory.f_35977_ = i;
            } else {
                mc.f_91072_.m_105206_(i);
            }
            return;
        }

        // A new stack is created only when the ability flag f_35937_ is set. Container slots for
        // the hotbar start at 36, so selection 3 sends slot 39.
        if (mc.f_91074_.m_150110_().f_35937_) {
            inventory.m_36012_(wanted);
            mc.f_91072_.m_105241_(
                    mc.f_91074_.m_21120_(InteractionHand.MAIN_HAND), 36 + inventory.f_35977_);
        }
    }

    /**
     * Applies a placed paint code to the picked stack. The high byte selects the ore, the low 24 bits hold the
     * color.
     */
    private static void applyPlacedPaint(ItemStack stack, int code) {
        // Zero and negative codes carry no paint. Because the code is positive, the look stays
        // between 0 and 127. For example, 0x05FF8800 gives look 5 and color 0xFF8800.
        if (code <= 0) return;
        int look = code >>> 24;
        int color = code & 0x00FFFFFF;
        JuicyOre ore = switch (look) {
            case 1 -> JuicyOre.BLAZING;
            case 2 -> JuicyOre.FROSTED;
            case 3 -> JuicyOre.TOXIC;
            // Look 4 marks Levite without a color. Look 0 and looks above 5 change nothing.
            case 4, 5 -> JuicyOre.LEVITE;
            default -> null;
        };
        if (ore == null) return;
        Contamination.mark(stack, ore);
        // code 5 carries a Levite dye color; an existing dye is kept
        if (look == 5 && !LeviteColorHandler.isDyed(stack)) {
            LeviteColorHandler.applyColor(stack, color);
        }
    }

    private static boolean sameLevite(ItemStack first, ItemStack second) {
        if (first.m_41720_() != second.m_41720_()) return false;
        if (Contamination.of(first) != Contamination.of(second)) return false;
        boolean firstDyed = LeviteColorHandler.isDyed(first);
        if (firstDyed != LeviteColorHandler.isDyed(second)) return false;
        // Undyed stacks match without comparing colors; dyed stacks need equal colors.
        return !firstDyed || LeviteColorHandler.getColor(first) == LeviteColorHandler.getColor(second);
    }
}
