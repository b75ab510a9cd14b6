package com.poly.polyjuicyores.core.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

// Shared utility to detect melee hits and manage per-item cooldowns
public final class MeleeAbility {
    /**
     * Static helpers only; never instantiated.
     */
    private MeleeAbility() {}

    /**
     * Returns the player only when m_7639_ and m_7640_ of the source are the same player. Any hit
     * where the two differ yields null.
     */
    @Nullable
    public static Player meleeAttacker(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return null;
        if (event.getSource().m_7639_() instanceof Player player
                && event.getSource().m_7640_() == player) return player;
        return null;
    }

    // Returns the attacker when ANY living entity melee-hits another (used by mob-wielded ores)
    @Nullable
    public static LivingEntity livingMeleeAttacker(LivingHurtEvent event) {
        if (event.getEntity().m_9236_().m_5776_()) return null;
        // Same rule as meleeAttacker, but any LivingEntity qualifies. An entity hurting itself is
        // excluded.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker
                && event.getSource().m_7640_() == attacker && attacker != event.getEntity()) return attacker;
        return null;
    }

    // Gives the entity a cooldown for the held tool (uses vanilla cooldowns for players)
    public static boolean tryStartCooldown(LivingEntity attacker, ItemStack stack, int ticks) {
        if (attacker instanceof Player player) {
            // An item still cooling down returns false without restarting its timer.
            if (player.m_36335_().m_41519_(stack.m_41720_())) return false;
            player.m_36335_().m_41524_(stack.m_41720_(), ticks);
            return true;
        }
        // Mobs track a pseudo-cooldown via persistent data
        String key = "polyjuicyores_cd_" + ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        long now = attacker.m_9236_().m_46467_();
        // The stored value is the tick the cooldown ends; e.g. started at 1000 with 300 ticks,
        // hits are refused until 1300.
        if (now < attacker.getPersistentData().m_128454_(key)) return false;
        attacker.getPersistentData().m_128356_(key, now + ticks);
        return true;
    }
}
