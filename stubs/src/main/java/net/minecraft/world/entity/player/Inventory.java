// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** A player's inventory: 36 main slots (0-8 the hotbar), 4 armour slots (36-39) and the offhand (40). */
public class Inventory implements net.minecraft.world.Container {
    private static final int SELECTION_SIZE = 9;
    /** items */
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    /** armor */
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    /** offhand */
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    /** selected: the hotbar slot in hand */
    public int f_35977_;
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /** getSelected */
    public ItemStack m_36056_() { return m_36045_(f_35977_) ? f_35974_.get(f_35977_) : ItemStack.f_41583_; }

    /** isHotbarSlot */
    public static boolean m_36045_(int slot) { return slot >= 0 && slot < SELECTION_SIZE; }

    /** add: puts the stack into the inventory (merging first), shrinking it by what fit; creative players take all. */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        store(stack);
        if (!stack.m_41619_() && f_35978_.m_150110_().f_35937_) stack.m_41764_(0);
        return stack.m_41613_() < before;
    }

    /** placeItemBackInInventory: adds the stack and drops what does not fit. */
    public void m_150079_(ItemStack stack) {
        store(stack);
        if (!stack.m_41619_()) {
            f_35978_.m_36176_(stack.m_41777_(), false);
            stack.m_41764_(0);
        }
    }

    /** setPickedItem: brings the stack into the hand, from the inventory if it is there. */
    public void m_36012_(ItemStack stack) {
        int slot = findSlotMatchingItem(stack);
        if (m_36045_(slot)) {
            f_35977_ = slot;
        } else if (slot == -1) {
            f_35977_ = suitableHotbarSlot();
            if (!f_35974_.get(f_35977_).m_41619_()) {
                int free = freeSlot();
                if (free != -1) f_35974_.set(free, f_35974_.get(f_35977_));
            }
            f_35974_.set(f_35977_, stack);
        } else {
            f_35977_ = suitableHotbarSlot();
            ItemStack held = f_35974_.get(f_35977_);
            f_35974_.set(f_35977_, f_35974_.get(slot));
            f_35974_.set(slot, held);
        }
    }

    /** Merges into matching stacks (hand, offhand, then main slots), then fills free main slots. */
    private void store(ItemStack stack) {
        int[] order = new int[f_35974_.size() + 2];
        order[0] = f_35977_;
        order[1] = 40;
        for (int i = 0; i < f_35974_.size(); i++) order[i + 2] = i;
        for (int slot : order) {
            if (stack.m_41619_()) return;
            ItemStack dest = m_8020_(slot);
            if (dest.m_41619_() || !ItemStack.m_150942_(dest, stack)) continue;
            int move = Math.min(stack.m_41613_(), dest.m_41720_().m_41459_() - dest.m_41613_());
            if (move <= 0) continue;
            dest.m_41764_(dest.m_41613_() + move);
            stack.m_41764_(stack.m_41613_() - move);
        }
        while (!stack.m_41619_()) {
            int free = freeSlot();
            if (free == -1) return;
            int move = Math.min(stack.m_41613_(), stack.m_41720_().m_41459_());
            ItemStack placed = stack.m_41777_();
            placed.m_41764_(move);
            f_35974_.set(free, placed);
            stack.m_41764_(stack.m_41613_() - move);
        }
    }

    private int freeSlot() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    private int findSlotMatchingItem(ItemStack stack) {
        for (int i = 0; i < f_35974_.size(); i++) {
            ItemStack here = f_35974_.get(i);
            if (!here.m_41619_() && ItemStack.m_150942_(stack, here)) return i;
        }
        return -1;
    }

    private int suitableHotbarSlot() {
        for (int i = 0; i < SELECTION_SIZE; i++) {
            int slot = (f_35977_ + i) % SELECTION_SIZE;
            if (f_35974_.get(slot).m_41619_()) return slot;
        }
        return f_35977_;
    }

    // ---- Container ----
    /** getContainerSize */
    public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }

    /** isEmpty */
    public boolean m_7983_() {
        for (List<ItemStack> list : compartments) for (ItemStack stack : list) if (!stack.m_41619_()) return false;
        return true;
    }

    /** getItem */
    public ItemStack m_8020_(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return list.get(slot);
            slot -= list.size();
        }
        return ItemStack.f_41583_;
    }

    /** setItem */
    public void m_6836_(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    /** removeItem: takes up to count items out of the slot. */
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        int taken = Math.min(count, stack.m_41613_());
        ItemStack out = stack.m_41777_();
        out.m_41764_(taken);
        stack.m_41764_(stack.m_41613_() - taken);
        if (stack.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        return out;
    }

    /** removeItemNoUpdate */
    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    /** setChanged (nothing listens for inventory changes here) */
    public void m_6596_() {}

    /** stillValid */
    public boolean m_6542_(Player player) { return !f_35978_.m_213877_() && player.m_20280_(f_35978_) <= 64.0; }

    /** clearContent */
    public void m_6211_() {
        for (List<ItemStack> list : compartments) list.replaceAll(s -> ItemStack.f_41583_);
    }
}
