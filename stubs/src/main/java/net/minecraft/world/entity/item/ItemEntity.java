// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity.item;

import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A dropped item stack in the world. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    @Nullable private UUID thrower;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_32045_(stack);
    }

    /** getItem */
    public ItemStack m_32055_() { return item; }
    /** setItem */
    public void m_32045_(ItemStack stack) { this.item = stack; }
    /** setThrower */
    public void m_32052_(@Nullable UUID thrower) { this.thrower = thrower; }

    /** getOwner: the entity that threw this item, looked up in the server level. */
    @Nullable
    public Entity m_19749_() {
        return thrower != null && m_9236_() instanceof ServerLevel level ? level.m_8791_(thrower) : null;
    }
}
