// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.impl;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import snownee.jade.api.EntityAccessor;

/** The entity the player looks at. */
public record EntityAccessorImpl(Player getPlayer, Entity getEntity) implements EntityAccessor {
    @Override
    public Level getLevel() { return getEntity.m_9236_(); }
}
