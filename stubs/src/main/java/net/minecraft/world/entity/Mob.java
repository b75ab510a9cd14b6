// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/** A living entity with AI state: a target, a navigation (no pathfinding here), drop chances and the NoAI flag. */
public abstract class Mob extends LivingEntity {
    private final PathNavigation navigation;
    @Nullable private LivingEntity target;
    private boolean noAi;
    private final float[] handDropChances = {0.085F, 0.085F};
    private final float[] armorDropChances = {0.085F, 0.085F, 0.085F, 0.085F};

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.navigation = new PathNavigation(this, level);
    }

    /** getNavigation */
    public PathNavigation m_21573_() { return navigation; }
    /** getTarget */
    @Nullable public LivingEntity m_5448_() { return target; }
    /** setTarget */
    public void m_6710_(@Nullable LivingEntity target) { this.target = target; }
    /** isNoAi */
    public boolean m_21525_() { return noAi; }
    /** setNoAi */
    public void m_21557_(boolean noAi) { this.noAi = noAi; }

    /** getPickResult: the mob's spawn egg, or null when it has none. */
    @Override
    @Nullable
    public net.minecraft.world.item.ItemStack m_142340_() {
        net.minecraft.world.item.SpawnEggItem egg = net.minecraft.world.item.SpawnEggItem.m_43213_(m_6095_());
        return egg == null ? null : new net.minecraft.world.item.ItemStack(egg);
    }

    /** setDropChance */
    public void m_21409_(EquipmentSlot slot, float chance) {
        if (slot.m_20743_() == EquipmentSlot.Type.HAND) handDropChances[slot.m_20749_()] = chance;
        else armorDropChances[slot.m_20749_()] = chance;
    }

    /** getEquipmentDropChance */
    protected float m_21519_(EquipmentSlot slot) {
        return slot.m_20743_() == EquipmentSlot.Type.HAND ? handDropChances[slot.m_20749_()] : armorDropChances[slot.m_20749_()];
    }
}
