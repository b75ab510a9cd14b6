/*
 * Listens on the Forge event bus for LivingDamageEvent and replaces a damaged Zombie or Villager
 * with a Skeleton. This happens only while the victim has the ACID effect and level.m_5776_() is
 * false. The skeleton takes the victim's position, rotation, equipment, health and name, is tagged
 * IsAcidTransformed, and is added to the level. The original damage event is then canceled and the
 * victim is removed.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.init.JuicyEffect;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "polyjuicyores", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class AcidEventHandler {

	/**
	 * Evento disparado cuando una entidad viva recibe daño.
	 * Se utiliza para detectar cuándo la vida de una entidad baja
	 * al 50% o menos mientras tiene el efecto de Ácido,
	 * y así transformar zombies o villagers en esqueletos.
	 */
	@SubscribeEvent
	public static void onEntityDamage(LivingDamageEvent event) {
		LivingEntity victim = event.getEntity();
		Level level = victim.m_9236_();

		if (!level.m_5776_() && victim.m_21023_(JuicyEffect.ACID.get())) {
			// Health left after this hit. For example, with a maximum of 20 the half mark is 10.
			// At 14 health a hit of 5 leaves 9, so the victim transforms. A hit of 15 leaves -1,
			// so nothing happens and the damage proceeds as usual.
			float vidaRestante = victim.m_21223_() - event.getAmount();
			float mitadVidaMaxima = victim.m_21233_() / 2f;

			if (vidaRestante > 0 && vidaRestante <= mitadVidaMaxima && 
					(victim instanceof Zombie || victim instanceof Villager)) {
				CompoundTag data = victim.getPersistentData();

				// Victims that already carry the IsAcidTransformed tag are skipped. Here the tag
				// is only written onto the spawned skeletons.
				if (data.m_128471_("IsAcidTransformed")) {
					return;
				}

				Skeleton skeleton = EntityType.f_20524_.m_20615_(level);
				// m_20615_ can return null. In that case nothing is spawned and the damage is not
				// canceled.
				if (skeleton != null) {
					skeleton.m_7678_(
							victim.m_20185_(),
							victim.m_20186_(),
							victim.m_20189_(),
							victim.m_146908_(),
							victim.m_146909_()
					);

					// Every non-empty slot is copied with m_41777_, so the skeleton does not share
					// ItemStack objects with the victim. m_21409_ is then set to 1f for that slot.
					for (EquipmentSlot slot : EquipmentSlot.values()) {
						ItemStack equipment = victim.m_6844_(slot);
						if (!equipment.m_41619_()) {
							skeleton.m_8061_(slot, equipment.m_41777_());
							skeleton.m_21409_(slot, 1f);
						}
					}

					skeleton.getPersistentData().m_128379_("IsAcidTransformed", true);
					// The skeleton continues at the health the victim would have had after the
					// hit, for example 9 in the case above.
					skeleton.m_21153_(vidaRestante);
					// This cast holds for both accepted victim types, because Zombie and Villager
					// are both Mob subclasses.
					skeleton.m_21557_(((Mob) victim).m_21525_());

					// The name and the value from m_20151_ are copied only when m_8077_() is true
					// for the victim.
					if (victim.m_8077_()) {
						skeleton.m_6593_(victim.m_7770_());
						skeleton.m_20340_(victim.m_20151_());
					}

					// The event is canceled first so the victim takes no damage from this hit. The
					// skeleton is then added, and the victim is removed through m_146870_.
					event.setCanceled(true);
					level.m_7967_(skeleton);
					victim.m_146870_();
				}
			}
		}
	}
}
