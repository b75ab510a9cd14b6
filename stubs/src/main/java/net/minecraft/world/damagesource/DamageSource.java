// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    @Nullable private final Entity causingEntity;
    @Nullable private final Entity directEntity;

    public DamageSource(Holder<DamageType> type, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public DamageSource(Holder<DamageType> type, @Nullable Entity entity) { this(type, entity, entity); }

    public DamageSource(Holder<DamageType> type) { this(type, null, null); }

    /** getEntity: the entity responsible (the shooter for an arrow). */
    @Nullable public Entity m_7639_() { return causingEntity; }
    /** getDirectEntity: the entity that hit (the arrow itself). */
    @Nullable public Entity m_7640_() { return directEntity; }
    /** type */
    public DamageType m_269415_() { return type.m_203334_(); }
    /** typeHolder */
    public Holder<DamageType> m_269150_() { return type; }
    /** is(tag) */
    public boolean m_269533_(TagKey<DamageType> tag) { return type.m_203656_(tag); }
    /** is(key) */
    public boolean m_276093_(ResourceKey<DamageType> key) { return type.m_203565_(key); }
    /** getMsgId */
    public String m_19385_() { return m_269415_().msgId(); }

    @Override
    public String toString() { return "DamageSource (" + m_19385_() + ")"; }
}
