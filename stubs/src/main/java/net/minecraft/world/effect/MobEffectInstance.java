// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.effect;

import net.minecraft.world.entity.LivingEntity;

/** An effect on an entity: duration in ticks (-1 = infinite), amplifier and display flags. */
public class MobEffectInstance implements java.lang.Comparable<MobEffectInstance> {
    public static final int INFINITE_DURATION = -1;
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient;
    private boolean visible;
    private boolean showIcon;

    public MobEffectInstance(MobEffect effect) { this(effect, 0, 0); }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this(effect, duration, amplifier, ambient, visible, visible);
    }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }
    public MobEffectInstance(MobEffectInstance other) {
        this(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon);
    }

    /** getEffect */
    public MobEffect m_19544_() { return effect; }
    /** getDuration */
    public int m_19557_() { return duration; }
    /** getAmplifier */
    public int m_19564_() { return amplifier; }
    /** isAmbient */
    public boolean m_19571_() { return ambient; }
    /** isVisible */
    public boolean m_19572_() { return visible; }
    /** showIcon */
    public boolean m_19575_() { return showIcon; }
    /** isInfiniteDuration */
    public boolean m_267577_() { return duration == INFINITE_DURATION; }

    /** update: merges a new instance of the same effect (a stronger amplifier wins, a longer duration extends). */
    public boolean m_19558_(MobEffectInstance other) {
        // When a stronger instance replaces a weaker one that would last longer, the weaker one is
        // lost here, whereas the game keeps it as a hidden effect that resumes once the stronger
        // one ends.
        boolean changed = false;
        if (other.amplifier > amplifier) {
            amplifier = other.amplifier;
            duration = other.duration;
            changed = true;
        } else if (other.amplifier == amplifier && isShorterThan(other)) {
            duration = other.duration;
            changed = true;
        }
        if (!other.ambient && ambient || changed) {
            ambient = other.ambient;
            changed = true;
        }
        if (other.visible != visible) { visible = other.visible; changed = true; }
        if (other.showIcon != showIcon) { showIcon = other.showIcon; changed = true; }
        return changed;
    }

    private boolean isShorterThan(MobEffectInstance other) {
        return !m_267577_() && (duration < other.duration || other.m_267577_());
    }

    /** tick: applies the effect when due and counts down; false once it has run out. */
    public boolean m_19552_(LivingEntity entity, Runnable onExpired) {
        // The onExpired callback is never called in this stub; in the game it runs when a hidden
        // effect takes over as this instance runs out.
        if (duration > 0 || m_267577_()) {
            if (effect.m_6584_(m_267577_() ? entity.f_19797_ : duration, amplifier)) effect.m_6742_(entity, amplifier);
            if (duration > 0) duration--;
        }
        return duration > 0 || m_267577_();
    }

    @Override
    public int compareTo(MobEffectInstance other) {
        if (ambient != other.ambient) return ambient ? 1 : -1;
        if (duration != other.duration) return Integer.compare(duration, other.duration);
        return Integer.compare(effect.m_19484_(), other.effect.m_19484_());
    }

    @Override
    public String toString() {
        return effect + (amplifier > 0 ? " x " + (amplifier + 1) : "") + ", Duration: " + (m_267577_() ? "infinite" : duration);
    }
}
