// Stand-in for Forge (the mod loader), written from the mod's calls so the mod can run without it.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityEvent;

/** Fired before an entity's name tag is drawn. Result DENY hides it, ALLOW forces it, DEFAULT keeps vanilla's choice. */
public class RenderNameTagEvent extends EntityEvent {
    public RenderNameTagEvent(Entity entity) { super(entity); }

    @Override
    public boolean hasResult() { return true; }
}
