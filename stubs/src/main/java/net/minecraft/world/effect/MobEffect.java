// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** applyEffectTick: called while the effect is active, on the ticks m_6584_ selects. */
    public void m_6742_(LivingEntity entity, int amplifier) {}

    /** isDurationEffectTick: whether m_6742_ runs on this tick. */
    public boolean m_6584_(int duration, int amplifier) { return false; }

    /** addAttributeModifier */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        attributeModifiers.put(attribute, new AttributeModifier(UUID.fromString(uuid), this::toString, amount, operation));
        return this;
    }

    /** getAttributeModifiers */
    public Map<Attribute, AttributeModifier> m_19485_() { return Collections.unmodifiableMap(attributeModifiers); }

    /** getCategory */
    public MobEffectCategory m_19483_() { return category; }

    /** getColor */
    public int m_19484_() { return color; }

    /** isBeneficial */
    public boolean m_19486_() { return category == MobEffectCategory.BENEFICIAL; }

    /** Forge: the items that cure this effect (the milk bucket, when it is registered). */
    public List<ItemStack> getCurativeItems() {
        List<ItemStack> items = new ArrayList<>();
        Item milk = BuiltInRegistries.f_256913_.get(new ResourceLocation("milk_bucket"));
        if (milk != null) items.add(new ItemStack(milk));
        return items;
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.f_256929_.getKey(this);
        return id != null ? "effect." + id.m_135827_() + "." + id.m_135815_() : super.toString();
    }
}
