// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item;

import com.google.common.collect.Multimap;
import java.util.Objects;
import java.util.function.Consumer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;

/** An item, a count and an optional NBT tag. The damage of a tool lives in the tag under "Damage", as in the game. */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
        if (this.item != null && this.item.m_41465_()) m_41721_(m_41773_());
    }

    private ItemStack(Item item, int count, CompoundTag tag) {
        this.item = item;
        this.count = count;
        this.tag = tag;
    }

    /** isEmpty: no item, air, or a count of zero or less. */
    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.f_41852_ || count <= 0; }

    /** getItem (air when empty) */
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }
    /** setCount */
    public void m_41764_(int count) { if (this != f_41583_) this.count = count; }
    /** shrink */
    public void m_41774_(int amount) { m_41764_(count - amount); }

    /** copy: same item, count and a copy of the tag. */
    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        return new ItemStack(item, count, tag == null ? null : tag.m_6426_());
    }

    // ---- tag

    /** getTag (may be null) */
    public CompoundTag m_41783_() { return tag; }
    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) m_41751_(new CompoundTag());
        return tag;
    }
    /** setTag; a damageable item keeps its "Damage" entry. */
    public void m_41751_(CompoundTag tag) {
        if (this == f_41583_) return;
        this.tag = tag;
        if (item != null && item.m_41465_()) m_41721_(m_41773_());
    }
    /** hasTag: a non-empty tag on a non-empty stack. */
    public boolean m_41782_() { return !m_41619_() && tag != null && !tag.m_128456_(); }

    // ---- damage

    /** getDamageValue */
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }
    /** setDamageValue */
    public void m_41721_(int damage) { if (this != f_41583_) m_41784_().m_128405_("Damage", Math.max(0, damage)); }
    /** getMaxDamage */
    public int m_41776_() { return m_41720_().m_41462_(); }
    /** isDamageableItem: the item has durability and the stack is not "Unbreakable". */
    public boolean m_41763_() {
        return !m_41619_() && item.m_41462_() > 0 && (tag == null || !tag.m_128471_("Unbreakable"));
    }
    /** isDamaged */
    public boolean m_41768_() { return m_41763_() && m_41773_() > 0; }

    /**
     * hurtAndBreak: on the server, and not for creative players, adds damage; when the damage reaches the
     * maximum, calls onBroken, removes one item and resets the damage. (Unbreaking is not applied.)
     */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || !m_41763_()) return;
        if (entity instanceof Player player && player.m_150110_().f_35937_) return;
        if (amount <= 0) return;
        int damage = m_41773_() + amount;
        m_41721_(damage);
        if (damage >= m_41776_()) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // ---- comparisons

    /** is(Item) */
    public boolean m_150930_(Item item) { return m_41720_() == item; }

    /** is(TagKey): the item's registry id is in the item tag. */
    public boolean m_204117_(TagKey<Item> tagKey) {
        ResourceLocation id = BuiltInRegistries.f_256913_.getKey(m_41720_());
        return id != null && tagKey.contains(id);
    }

    /** isSameItem */
    public static boolean m_41656_(ItemStack a, ItemStack b) { return a.m_150930_(b.m_41720_()); }

    /** isSameItemSameTags */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        if (!a.m_150930_(b.m_41720_())) return false;
        return a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag);
    }

    // ---- item properties seen through the stack

    /** isEdible */
    public boolean m_41614_() { return m_41720_().m_41472_(); }

    /** Forge getFoodProperties(entity) */
    public FoodProperties getFoodProperties(LivingEntity entity) { return m_41720_().getFoodProperties(this, entity); }

    /** getDestroySpeed */
    public float m_41691_(BlockState state) { return m_41720_().m_8102_(this, state); }

    /** isCorrectToolForDrops (Forge: through the item's stack-aware check) */
    public boolean m_41735_(BlockState state) { return m_41720_().isCorrectToolForDrops(this, state); }

    /**
     * getTooltipLines: the item's name, the lines the item adds (appendHoverText), then Forge's
     * ItemTooltipEvent, whose listeners may add more.
     */
    public java.util.List<net.minecraft.network.chat.Component> m_41651_(Player player, TooltipFlag flag) {
        java.util.List<net.minecraft.network.chat.Component> lines = new java.util.ArrayList<>();
        lines.add(m_41720_().m_41466_());
        m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.ItemTooltipEvent(this, player, lines, flag));
        return lines;
    }

    /** getAttributeModifiers(slot): the item's default modifiers. */
    public Multimap<Attribute, AttributeModifier> m_41638_(EquipmentSlot slot) { return m_41720_().m_7167_(slot); }

    @Override
    public String toString() {
        return m_41613_() + " " + BuiltInRegistries.f_256913_.getKey(m_41720_()) + (tag != null ? tag.toString() : "");
    }
}
