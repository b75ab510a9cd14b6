// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item;

/** An item made of a Tier; its durability is the tier's uses unless the properties set one. */
public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.tier = tier;
    }

    /** getTier */
    public Tier m_43314_() { return tier; }

    /** getEnchantmentValue: the tier's */
    @Override
    public int m_6473_() { return tier.m_6601_(); }

    /** isValidRepairItem: the tier's repair ingredient */
    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) { return tier.m_6282_().test(repairCandidate); }
}
