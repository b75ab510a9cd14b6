// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Something in a world. Keeps position, rotation, motion, size (from its type), tags, Forge persistent data,
 * fire and frozen ticks, custom name and removal state. No physics: motion is stored, not applied.
 */
public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private final Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    protected final RandomSource random = RandomSource.m_216327_();
    private DamageSources damageSources;

    private double x, y, z;
    /** xo, yo, zo: position at the start of the tick */
    public double f_19854_, f_19855_, f_19856_;
    /** xOld, yOld, zOld */
    public double f_19790_, f_19791_, f_19792_;
    private float yRot, xRot;
    /** yRotO, xRotO */
    public float f_19859_, f_19860_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private final float width, height;
    private Pose pose = Pose.STANDING;

    /** tickCount */
    public int f_19797_;
    /** fallDistance */
    public float f_19789_;
    /** hasImpulse */
    public boolean f_19812_;
    /** hurtMarked */
    public boolean f_19864_;

    private boolean onGround;
    private boolean noGravity;
    private boolean invisible;
    private boolean shiftKeyDown;
    protected boolean wasTouchingWater;
    protected boolean wasInLava;
    private int remainingFireTicks;
    private int ticksFrozen;
    @Nullable private RemovalReason removalReason;
    @Nullable private Component customName;
    private boolean customNameVisible;
    private final Set<String> tags = new HashSet<>();
    @Nullable private CompoundTag persistentData;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.width = type.m_20678_();
        this.height = type.m_20679_();
    }

    /** level */
    public Level m_9236_() { return level; }
    /** getType */
    public EntityType<?> m_6095_() { return type; }
    /** getId */
    public int m_19879_() { return id; }
    /** setId: a client's copy of an entity takes the server's network id. */
    public void m_20234_(int id) { this.id = id; }
    /** getUUID */
    public UUID m_20148_() { return uuid; }
    /** setUUID */
    public void m_20084_(UUID uuid) { this.uuid = uuid; }
    /** getRandom */
    public RandomSource m_217043_() { return random; }

    /** damageSources: the damage sources of this entity's world. */
    public DamageSources m_269291_() {
        if (damageSources == null) damageSources = new DamageSources(level.m_9598_());
        return damageSources;
    }

    /** Forge: data kept with the entity (saved with it in the game). */
    public CompoundTag getPersistentData() {
        if (persistentData == null) persistentData = new CompoundTag();
        return persistentData;
    }

    // ---- position and rotation ----
    /** getX */
    public double m_20185_() { return x; }
    /** getY */
    public double m_20186_() { return y; }
    /** getZ */
    public double m_20189_() { return z; }
    /** getEyeY */
    public double m_20188_() { return y + m_20192_(); }
    /** getEyeHeight */
    public float m_20192_() { return height * 0.85F; }
    /** position */
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    /** blockPosition */
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); }
    public BlockPos blockPosition() { return m_20183_(); }
    /** chunkPosition */
    public ChunkPos m_146902_() { return new ChunkPos(m_20183_()); }
    /** getOnPos: the block under the feet */
    public BlockPos m_20097_() { return BlockPos.m_274561_(x, y - 0.2, z); }

    /** setPos */
    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** moveTo(x, y, z, yRot, xRot): places the entity without interpolation from the old spot. */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = this.yRot;
        f_19860_ = this.xRot;
    }

    /** getYRot */
    public float m_146908_() { return yRot; }
    /** setYRot */
    public void m_146922_(float yRot) { if (Float.isFinite(yRot)) this.yRot = yRot; }
    /** getXRot */
    public float m_146909_() { return xRot; }
    /** setXRot */
    public void m_146926_(float xRot) { if (Float.isFinite(xRot)) this.xRot = Math.max(-90.0F, Math.min(90.0F, xRot)); }

    /** getLookAngle: the unit vector the entity looks along. */
    public Vec3 m_20154_() {
        float pitch = xRot * ((float) Math.PI / 180F);
        float yaw = -yRot * ((float) Math.PI / 180F);
        double cosYaw = Math.cos(yaw), sinYaw = Math.sin(yaw);
        double cosPitch = Math.cos(pitch), sinPitch = Math.sin(pitch);
        return new Vec3(sinYaw * cosPitch, -sinPitch, cosYaw * cosPitch);
    }

    /** distanceToSqr(entity) */
    public double m_20280_(Entity other) { return m_20275_(other.x, other.y, other.z); }

    /** distanceToSqr(x, y, z) */
    public double m_20275_(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    // ---- motion and size ----
    /** getDeltaMovement */
    public Vec3 m_20184_() { return deltaMovement; }
    /** setDeltaMovement(vec) */
    public void m_20256_(Vec3 motion) { this.deltaMovement = motion; }
    /** setDeltaMovement(x, y, z) */
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); }
    /** onGround */
    public boolean m_20096_() { return onGround; }
    /** setOnGround */
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    /** isNoGravity */
    public boolean m_20068_() { return noGravity; }
    /** setNoGravity */
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; }
    /** getBbWidth */
    public float m_20205_() { return width; }
    /** getBbHeight */
    public float m_20206_() { return height; }

    /** getBoundingBox: the box of width x height standing on the position. */
    public AABB m_20191_() {
        double half = width / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + height, z + half);
    }

    /** getPose */
    public Pose m_20089_() { return pose; }
    /** setPose */
    public void m_20124_(Pose pose) { this.pose = pose; }
    /** isShiftKeyDown */
    public boolean m_6144_() { return shiftKeyDown; }
    /** setShiftKeyDown */
    public void m_20260_(boolean down) { this.shiftKeyDown = down; }
    /** isInvisible */
    public boolean m_20145_() { return invisible; }
    /** setInvisible */
    public void m_6842_(boolean invisible) { this.invisible = invisible; }

    // ---- fluids, fire and frost (no fluid physics here: the flags are plain state) ----
    /** isInWater */
    public boolean m_20069_() { return wasTouchingWater; }
    /** isInLava */
    public boolean m_20077_() { return wasInLava; }
    /** isInWaterRainOrBubble (rain is not tracked per entity here) */
    public boolean m_20071_() { return m_20069_(); }

    /** setSecondsOnFire */
    public void m_20254_(int seconds) {
        int ticks = seconds * 20;
        if (remainingFireTicks < ticks) remainingFireTicks = ticks;
    }
    /** clearFire */
    public void m_20095_() { remainingFireTicks = 0; }
    /** getRemainingFireTicks */
    public int m_20094_() { return remainingFireTicks; }
    /** isOnFire */
    public boolean m_6060_() { return remainingFireTicks > 0 && !m_5825_(); }
    /** fireImmune */
    public boolean m_5825_() { return false; }

    /** getTicksFrozen */
    public int m_146888_() { return ticksFrozen; }
    /** setTicksFrozen */
    public void m_146917_(int ticks) { this.ticksFrozen = ticks; }

    // ---- names and tags ----
    /** getCustomName */
    @Nullable public Component m_7770_() { return customName; }
    /** setCustomName */
    public void m_6593_(@Nullable Component name) { this.customName = name; }
    /** hasCustomName */
    public boolean m_8077_() { return customName != null; }
    /** isCustomNameVisible */
    public boolean m_20151_() { return customNameVisible; }
    /** setCustomNameVisible */
    public void m_20340_(boolean visible) { this.customNameVisible = visible; }
    /** getTags */
    public Set<String> m_19880_() { return tags; }
    /** addTag: false if already present or the entity has 1024 tags. */
    public boolean m_20049_(String tag) { return tags.size() < 1024 && tags.add(tag); }

    // ---- life ----
    /** hurt: plain entities take no damage. */
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    /** isAlive */
    public boolean m_6084_() { return !m_213877_(); }
    /** isSpectator */
    public boolean m_5833_() { return false; }
    /** sendSystemMessage (plain entities have no one to tell) */
    public void m_213846_(Component message) {}
    /** getSoundSource */
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; }
    /** getPickResult: the item a creative player picks from this entity, or null. */
    @Nullable public ItemStack m_142340_() { return null; }

    /** isRemoved */
    public boolean m_213877_() { return removalReason != null; }
    /** getRemovalReason */
    @Nullable public RemovalReason m_146911_() { return removalReason; }
    /** remove */
    public void m_142687_(RemovalReason reason) {
        if (removalReason != null) return;
        removalReason = reason;
        // Forge: the level stops tracking the entity
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.EntityLeaveLevelEvent(this, level));
    }
    /** discard */
    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); }

    /**
     * tick: ages the entity by one tick (old position/rotation, fire). As the game's baseTick, it is in water
     * when a water block touches its box, and water puts its fire out. No movement or collisions.
     */
    public void m_8119_() {
        f_19854_ = f_19790_ = x;
        f_19855_ = f_19791_ = y;
        f_19856_ = f_19792_ = z;
        f_19859_ = yRot;
        f_19860_ = xRot;
        f_19797_++;
        wasTouchingWater = touchesWater();
        if (wasTouchingWater) remainingFireTicks = 0;
        else if (remainingFireTicks > 0) remainingFireTicks--;
    }

    private boolean touchesWater() {
        if (level == null) return false;
        AABB box = m_20191_();
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(box.f_82288_ + 0.001, box.f_82289_ + 0.001, box.f_82290_ + 0.001),
                BlockPos.m_274561_(box.f_82291_ - 0.001, box.f_82292_ - 0.001, box.f_82293_ - 0.001))) {
            if (!level.m_8055_(pos).m_60819_().m_76178_()) return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[" + m_19879_() + " " + type + " at " + x + "," + y + "," + z + "]";
    }

    public enum RemovalReason {
        KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION;
    }
}
