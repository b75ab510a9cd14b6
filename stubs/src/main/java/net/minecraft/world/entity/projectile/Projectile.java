// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public abstract class Projectile extends Entity {
    @Nullable private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    /** setOwner */
    public void m_5602_(@Nullable Entity owner) { this.owner = owner; }
    /** getOwner: the entity that shot this projectile. */
    @Nullable public Entity m_19749_() { return owner; }
}
