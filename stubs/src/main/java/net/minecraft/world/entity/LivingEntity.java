// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;

/**
 * An entity with health, effects and equipment. Damage lowers health plainly (no armour) between Forge's events;
 * at zero health the entity is dying and is removed 20 ticks later.
 */
public abstract class LivingEntity extends Entity {
    private float health;
    protected float maxHealth = 20.0F;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    @Nullable private BlockPos sleepingPos;
    protected int deathTime;
    protected boolean jumping;
    private ItemStack useItem = ItemStack.f_41583_;
    private int useItemRemaining;
    @Nullable private InteractionHand usingHand;

    /** yBodyRot, yBodyRotO, yHeadRot, yHeadRotO */
    public float f_20883_, f_20884_, f_20885_, f_20886_;
    /** walkAnimation */
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        this.health = maxHealth;
    }

    // ---- health ----
    /** getHealth */
    public float m_21223_() { return health; }
    /** setHealth: clamped to [0, max health] */
    public void m_21153_(float health) { this.health = Math.max(0.0F, Math.min(health, m_21233_())); }
    /** getMaxHealth */
    public float m_21233_() { return maxHealth; }
    /** isDeadOrDying */
    public boolean m_21224_() { return health <= 0.0F; }

    @Override
    public boolean m_6084_() { return !m_213877_() && health > 0.0F; }

    /**
     * hurt, on the server, in Forge's order: LivingAttackEvent (canceled: no hit), LivingHurtEvent and then
     * LivingDamageEvent (each may change the amount; canceled: no damage), health lowered, and at zero health
     * LivingDeathEvent (canceled: the entity does not die). No armour or absorption.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_9236_().f_46443_ || m_213877_() || m_21224_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (m_5803_()) m_5796_();
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0.0F) return false;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0.0F) return true;
        m_21153_(health - damage.getAmount());
        if (m_21224_()) MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
        return true;
    }

    // ---- effects ----
    /** addEffect */
    public boolean m_7292_(MobEffectInstance effect) { return m_147207_(effect, null); }

    /** addEffect(effect, source): posts MobEffectEvent.Added, then adds the effect or merges it into the one that was active. */
    public boolean m_147207_(MobEffectInstance effect, @Nullable Entity source) {
        if (!m_7301_(effect)) return false;
        MobEffectInstance current = activeEffects.get(effect.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, effect));
        if (current == null) {
            activeEffects.put(effect.m_19544_(), effect);
            return true;
        }
        return current.m_19558_(effect);
    }

    /** canBeAffected */
    public boolean m_7301_(MobEffectInstance effect) { return true; }
    /** hasEffect */
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    /** getEffect */
    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return activeEffects.get(effect); }
    /** removeEffect */
    public boolean m_21195_(MobEffect effect) { return activeEffects.remove(effect) != null; }
    /** getActiveEffects */
    public Collection<MobEffectInstance> m_21220_() { return Collections.unmodifiableCollection(activeEffects.values()); }

    /** tickEffects: on the server, runs and counts down every active effect, dropping those that ran out. */
    protected void m_21217_() {
        if (m_9236_().f_46443_) return;
        for (MobEffect effect : new ArrayList<>(activeEffects.keySet())) {
            MobEffectInstance instance = activeEffects.get(effect);
            if (instance != null && !instance.m_19552_(this, () -> {}) && activeEffects.get(effect) == instance) {
                activeEffects.remove(effect);
            }
        }
    }

    // ---- equipment ----
    /** getItemBySlot */
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    /** setItemSlot */
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    /** getMainHandItem */
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    /** getOffhandItem */
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    /** getItemInHand */
    public ItemStack m_21120_(InteractionHand hand) { return m_6844_(slotOf(hand)); }
    /** setItemInHand */
    public void m_21008_(InteractionHand hand, ItemStack stack) { m_8061_(slotOf(hand), stack); }

    // ---- using items (eating, drinking ...) ----
    /** startUsingItem: starts using the stack in that hand for its use duration. */
    public void m_6672_(InteractionHand hand) {
        ItemStack stack = m_21120_(hand);
        if (stack.m_41619_() || m_6117_()) return;
        useItem = stack;
        useItemRemaining = stack.m_41720_().m_8105_(stack);
        usingHand = hand;
    }

    /** isUsingItem */
    public boolean m_6117_() { return !useItem.m_41619_(); }
    /** getUseItem */
    public ItemStack m_21211_() { return useItem; }
    /** getUseItemRemainingTicks */
    public int m_21212_() { return useItemRemaining; }
    /** getUsedItemHand */
    @Nullable public InteractionHand m_7655_() { return usingHand; }

    /** stopUsingItem */
    public void m_5810_() {
        useItem = ItemStack.f_41583_;
        useItemRemaining = 0;
        usingHand = null;
    }

    /** Counts the use down; when it ends (server side) the item finishes and its result goes into the hand. */
    private void updateUsingItem() {
        if (!m_6117_()) return;
        if (m_21120_(usingHand) != useItem) {
            m_5810_();
            return;
        }
        if (--useItemRemaining <= 0 && !m_9236_().f_46443_) {
            InteractionHand hand = usingHand;
            ItemStack used = useItem;
            ItemStack copy = used.m_41777_();
            ItemStack result = used.m_41720_().m_5922_(used, m_9236_(), this);
            // Forge (completeUsingItem): LivingEntityUseItemEvent.Finish with a copy of the stack before use
            net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish finish =
                    new net.minecraftforge.event.entity.living.LivingEntityUseItemEvent.Finish(this, copy, useItemRemaining, result);
            MinecraftForge.EVENT_BUS.post(finish);
            result = finish.getResultStack();
            m_5810_();
            if (result != used) m_21008_(hand, result);
        }
    }

    /** broadcastBreakEvent: tells clients an item in that hand broke (no clients here). */
    public void m_21190_(InteractionHand hand) {}

    /** handleEntityEvent, as a client gets it: 47 / 48, the item in the main / off hand broke. */
    public void m_7822_(byte id) {
        if (id == 47) m_21278_(m_6844_(EquipmentSlot.MAINHAND));
        else if (id == 48) m_21278_(m_6844_(EquipmentSlot.OFFHAND));
    }

    /** breakItem: five shards of the stack fly from in front of the eyes (item particles). */
    public void m_21278_(ItemStack stack) {
        if (stack.m_41619_()) return;
        for (int i = 0; i < 5; i++) {
            m_9236_().m_7106_(new net.minecraft.core.particles.ItemParticleOption(net.minecraft.core.particles.ParticleTypes.f_123752_, stack),
                    m_20185_() + (random.m_188501_() - 0.5) * 0.3, m_20188_() - random.m_188501_() * 0.6 - 0.3, m_20189_() + 0.6,
                    (random.m_188501_() - 0.5) * 0.1, Math.random() * 0.1 + 0.15, 0.0);
        }
    }

    private static EquipmentSlot slotOf(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND;
    }

    // ---- state ----
    /** setJumping */
    public void m_6862_(boolean jumping) { this.jumping = jumping; }
    /** jumpFromGround: the upward motion of a jump (0.42), then Forge's LivingJumpEvent. */
    public void m_6135_() {
        m_20334_(m_20184_().f_82479_, 0.42, m_20184_().f_82481_);
        f_19812_ = true;
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingJumpEvent(this));
    }
    /** isBaby */
    public boolean m_6162_() { return false; }
    /** getSleepingPos */
    public Optional<BlockPos> m_21257_() { return Optional.ofNullable(sleepingPos); }
    /** isSleeping */
    public boolean m_5803_() { return sleepingPos != null; }
    /** startSleeping */
    public void m_5802_(BlockPos pos) {
        sleepingPos = pos;
        m_20124_(Pose.SLEEPING);
        m_20334_(0.0, 0.0, 0.0);
    }
    /** stopSleeping */
    public void m_5796_() {
        sleepingPos = null;
        m_20124_(Pose.STANDING);
    }

    /** tick: ages the entity, ticks its effects and item use, and removes it 20 ticks after death. */
    @Override
    public void m_8119_() {
        super.m_8119_();
        f_20884_ = f_20883_;
        f_20886_ = f_20885_;
        if (!m_21224_()) {
            m_21217_();
            updateUsingItem();
        }
        else if (++deathTime >= 20 && !m_213877_()) m_142687_(RemovalReason.KILLED);
    }
}
