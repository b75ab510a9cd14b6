// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    public Boat(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    /** getPickResult: the boat's item (boats here are all oak). */
    @Override
    public net.minecraft.world.item.ItemStack m_142340_() { return new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.f_42453_); }
}
