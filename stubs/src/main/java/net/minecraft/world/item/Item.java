// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item;

import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import com.mojang.datafixers.util.Pair;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.jetbrains.annotations.Nullable;

/** An item type; holds what its Properties set (stack size, durability, food, fire resistance, rarity). */
public class Item implements ItemLike {
    /** BASE_ATTACK_DAMAGE_UUID */
    protected static final UUID f_41374_ = UUID.fromString("CB3F55D3-645C-4F38-A497-9C13A33DB5CF");
    /** BASE_ATTACK_SPEED_UUID */
    protected static final UUID f_41375_ = UUID.fromString("FA233E1C-4180-4865-B01B-BCCE9785ACA3");

    private final int maxStackSize;
    private final int maxDamage;
    private final boolean fireResistant;
    private final Rarity rarity;
    @Nullable private final FoodProperties foodProperties;
    @Nullable private String descriptionId;

    public Item(Properties properties) {
        this.maxStackSize = properties.maxStackSize;
        this.maxDamage = properties.maxDamage;
        this.fireResistant = properties.fireResistant;
        this.rarity = properties.rarity;
        this.foodProperties = properties.foodProperties;
    }

    /** asItem */
    public Item m_5456_() { return this; }

    /** getMaxStackSize */
    public int m_41459_() { return maxStackSize; }
    /** getMaxDamage (0 = not damageable) */
    public int m_41462_() { return maxDamage; }
    /** canBeDepleted */
    public boolean m_41465_() { return maxDamage > 0; }
    /** isFireResistant */
    public boolean m_41475_() { return fireResistant; }
    /** getRarity(stack) */
    public Rarity m_41460_(ItemStack stack) { return rarity; }
    /** isEdible */
    public boolean m_41472_() { return foodProperties != null; }
    /** getFoodProperties */
    @Nullable public FoodProperties m_41473_() { return foodProperties; }

    /** Forge getFoodProperties(stack, entity) */
    @Nullable
    public FoodProperties getFoodProperties(ItemStack stack, @Nullable LivingEntity entity) { return m_41473_(); }

    /** getDescriptionId: "item.namespace.path". */
    public String m_5524_() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.f_256913_.getKey(this);
            descriptionId = id == null ? "item.unregistered_sadface"
                    : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
        }
        return descriptionId;
    }

    /** getDescription */
    public Component m_41466_() { return Component.m_237115_(m_5524_()); }

    /** appendHoverText: no lines of its own. */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> lines, TooltipFlag flag) {
    }

    /** use: food starts being eaten when the player may eat; anything else passes. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (m_41472_()) {
            if (player.m_7500_() || player.m_36324_().m_38721_()) {
                player.m_6672_(hand);
                return InteractionResultHolder.m_19096_(stack);
            }
            return new InteractionResultHolder<>(InteractionResult.FAIL, stack);
        }
        return InteractionResultHolder.m_19098_(stack);
    }

    /** useOn */
    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    /** getUseAnimation */
    public UseAnim m_6164_(ItemStack stack) { return m_41472_() ? UseAnim.EAT : UseAnim.NONE; }

    /** getUseDuration */
    public int m_8105_(ItemStack stack) { return m_41472_() ? 32 : 0; }

    /**
     * finishUsingItem: food is eaten (a player gains its nutrition and saturation; on the server each
     * effect is applied with its chance) and one item is used up unless the player is in creative.
     */
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        FoodProperties food = getFoodProperties(stack, entity);
        if (food == null) return stack;
        Player player = entity instanceof Player p ? p : null;
        if (player != null) player.m_36324_().m_38707_(food.m_38744_(), food.m_38745_());
        if (!level.f_46443_) {
            for (Pair<MobEffectInstance, Float> pair : food.m_38749_()) {
                if (pair.getFirst() != null && entity.m_217043_().m_188501_() < pair.getSecond()) {
                    entity.m_7292_(new MobEffectInstance(pair.getFirst()));
                }
            }
        }
        if (player == null || !player.m_150110_().f_35937_) stack.m_41774_(1);
        return stack;
    }

    /** getDestroySpeed: a plain item mines at hand speed. */
    public float m_8102_(ItemStack stack, BlockState state) { return 1.0F; }

    /** Forge isCorrectToolForDrops(stack, state): a plain item is no tool. */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }

    /** getEnchantmentValue: 0, not enchantable. */
    public int m_6473_() { return 0; }

    /** isValidRepairItem(stack, repairCandidate) */
    public boolean m_6832_(ItemStack stack, ItemStack repairCandidate) { return false; }

    /** getDefaultAttributeModifiers(slot): none for a plain item. */
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) { return ImmutableMultimap.of(); }

    /** Forge: whether switching from oldStack to newStack replays the equip animation. */
    public boolean shouldCauseReequipAnimation(ItemStack oldStack, ItemStack newStack, boolean slotChanged) {
        return !oldStack.equals(newStack);
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.f_256913_.getKey(this);
        return id == null ? super.toString() : id.m_135815_();
    }

    /** What an item is built with; each setter returns this. */
    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;
        boolean fireResistant;
        Rarity rarity = Rarity.COMMON;
        FoodProperties foodProperties;

        /** stacksTo */
        public Properties m_41487_(int size) {
            if (maxDamage > 0) throw new RuntimeException("Unable to have damage AND stack.");
            maxStackSize = size;
            return this;
        }

        /** defaultDurability: sets the durability (stack size 1) unless one was set already. */
        public Properties m_41499_(int durability) {
            if (maxDamage == 0) {
                maxDamage = durability;
                maxStackSize = 1;
            }
            return this;
        }

        /** fireResistant */
        public Properties m_41486_() {
            fireResistant = true;
            return this;
        }

        /** food */
        public Properties m_41489_(FoodProperties food) {
            foodProperties = food;
            return this;
        }

        /** rarity */
        public Properties m_41497_(Rarity rarity) {
            this.rarity = rarity;
            return this;
        }
    }

    /** What a tooltip is built in (1.20.5+ form, used by one unused class). */
    public interface TooltipContext {
        @Nullable Level level();
    }
}
