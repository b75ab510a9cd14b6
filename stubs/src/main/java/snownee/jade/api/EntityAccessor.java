// Stand-in for Jade (the tooltip mod that loads the plug-in), written from the mod's calls so the mod can run without it.
package snownee.jade.api;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.EntityHitResult;

public interface EntityAccessor extends Accessor<EntityHitResult> {
    Entity getEntity();
}
