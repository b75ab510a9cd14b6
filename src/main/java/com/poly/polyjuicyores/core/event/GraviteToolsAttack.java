/*
 * Launches a living target up and forward when hit in melee with an item tagged as a gravite tool,
 * limited by a shared 80-tick cooldown. The launch vector is built from the attacker's look
 * direction with its vertical part removed. It is applied in a task queued for the next server
 * tick, and then sent to the client as a motion update.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.core.JuicyTags;

import net.minecraft.network.protocol.game.ClientboundSetEntityMotionPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores")
public class GraviteToolsAttack {

    private static final int TOOL_COOLDOWN_TICKS = 80;

    private static final double UPWARD_POWER = 0.9;
    private static final double FORWARD_POWER = 0.6;

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity attacker = MeleeAbility.livingMeleeAttacker(event);
        if (attacker == null) return;

        if (!(attacker.m_9236_() instanceof ServerLevel level)) return;

        ItemStack tool = attacker.m_21205_();
        if (!tool.m_204117_(JuicyTags.GRAVITE_TOOLS)) return;

        // A false result ends the handler, so no launch happens while the cooldown runs.
        if (!MeleeAbility.tryStartCooldown(attacker, tool, TOOL_COOLDOWN_TICKS)) return;

        Vec3 look = attacker.m_20154_();
        Vec3 horizontal = new Vec3(look.f_82479_, 0, look.f_82481_);
        // Looking straight up or down leaves an almost zero horizontal vector; it is not
        // normalised, so the launch is then about (0, 0.9, 0).
        if (horizontal.m_82556_() > 1.0E-4) horizontal = horizontal.m_82541_();

        // With a level look direction, horizontal has length 1, giving 0.6 blocks per tick forward
        // plus 0.9 upward.
        Vec3 launch = horizontal.m_82490_(FORWARD_POWER).m_82520_(0, UPWARD_POWER, 0);

        LivingEntity target = event.getEntity();

        MinecraftServer server = level.m_7654_();
        // Queued for the next tick instead of applied inside the hurt event; the task returns
        // early if the target's m_6084_ check fails by then.
        server.m_6937_(new TickTask(server.m_129921_() + 1, () -> {
            if (!target.m_6084_()) return;
            target.m_20256_(launch);
            target.f_19864_ = true;
            // A player receives the motion packet on its own connection; any other entity's packet
            // goes out through the level's chunk source.
            if (target instanceof ServerPlayer player) {
                player.f_8906_.m_9829_(new ClientboundSetEntityMotionPacket(player));
            } else {
                level.m_7726_().m_8445_(
                        target, new ClientboundSetEntityMotionPacket(target));
            }
        }));
    }
}
