// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import org.jetbrains.annotations.Nullable;

/**
 * A recipe slot's test: a list of stacks and item tags. A stack matches when its item is one of them (NBT is
 * ignored); an ingredient with no items matches only an empty stack.
 */
public class Ingredient implements Predicate<ItemStack> {
    /** EMPTY */
    public static final Ingredient f_43901_ = new Ingredient(List.of(), List.of());

    private final List<ItemStack> stacks;
    private final List<TagKey<Item>> tags;

    private Ingredient(List<ItemStack> stacks, List<TagKey<Item>> tags) {
        this.stacks = stacks;
        this.tags = tags;
    }

    /** For subclasses: an ingredient listing these stacks (empty ones are dropped). */
    protected Ingredient(ItemStack... stacks) {
        this(Arrays.stream(stacks).filter(s -> !s.m_41619_()).toList(), List.of());
    }

    /** of(stacks) */
    public static Ingredient m_43927_(ItemStack... stacks) {
        List<ItemStack> list = Arrays.stream(stacks).filter(s -> !s.m_41619_()).toList();
        return list.isEmpty() ? f_43901_ : new Ingredient(list, List.of());
    }

    /** of(items) */
    public static Ingredient m_43929_(ItemLike... items) {
        return m_43927_(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new));
    }

    /** getItems: the listed stacks, then every registered item of each tag (read at call time). */
    public ItemStack[] m_43908_() {
        List<ItemStack> items = new ArrayList<>(stacks);
        for (TagKey<Item> tag : tags) {
            for (Item item : BuiltInRegistries.f_256913_) {
                ResourceLocation id = BuiltInRegistries.f_256913_.getKey(item);
                if (id != null && tag.contains(id)) items.add(new ItemStack(item));
            }
        }
        return items.toArray(ItemStack[]::new);
    }

    @Override
    public boolean test(@Nullable ItemStack stack) {
        if (stack == null) return false;
        ItemStack[] items = m_43908_();
        if (items.length == 0) return stack.m_41619_();
        for (ItemStack item : items) {
            if (item.m_150930_(stack.m_41720_())) return true;
        }
        return false;
    }

    /** toNetwork: the count of stacks, then each stack. */
    public void m_43923_(FriendlyByteBuf buf) {
        ItemStack[] items = m_43908_();
        buf.m_130130_(items.length);
        for (ItemStack item : items) writeStack(buf, item);
    }

    /** fromNetwork */
    public static Ingredient m_43940_(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        ItemStack[] items = new ItemStack[size];
        for (int i = 0; i < size; i++) items[i] = readStack(buf);
        return m_43927_(items);
    }

    /** fromJson: {"item": id}, {"tag": id}, or an array of those. */
    public static Ingredient m_43917_(@Nullable JsonElement json) {
        if (json == null || json.isJsonNull()) throw new JsonParseException("Item cannot be null");
        List<ItemStack> stacks = new ArrayList<>();
        List<TagKey<Item>> tags = new ArrayList<>();
        if (json.isJsonObject()) {
            readValue(json.getAsJsonObject(), stacks, tags);
        } else if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            if (array.isEmpty()) throw new JsonParseException("Item array cannot be empty, at least one item must be defined");
            for (JsonElement element : array) {
                if (!element.isJsonObject()) throw new JsonParseException("Expected item to be object");
                readValue(element.getAsJsonObject(), stacks, tags);
            }
        } else {
            throw new JsonParseException("Expected item to be object or array of objects");
        }
        return new Ingredient(List.copyOf(stacks), List.copyOf(tags));
    }

    private static void readValue(JsonObject json, List<ItemStack> stacks, List<TagKey<Item>> tags) {
        if (json.has("item") && json.has("tag")) throw new JsonParseException("An ingredient entry is either a tag or an item, not both");
        if (json.has("item")) {
            stacks.add(new ItemStack(itemFromJson(json)));
        } else if (json.has("tag")) {
            tags.add(TagKey.m_203882_(Registries.f_256913_, new ResourceLocation(json.get("tag").getAsString())));
        } else {
            throw new JsonParseException("An ingredient entry needs either a tag or an item");
        }
    }

    /** The registered item named by json "item"; air and unknown ids are errors. */
    static Item itemFromJson(JsonObject json) {
        String id = json.get("item").getAsString();
        Item air = Items.f_41852_; // loads (registers) the vanilla items before the lookup
        ResourceLocation rl = ResourceLocation.m_135820_(id);
        Item item = rl == null ? null : BuiltInRegistries.f_256913_.get(rl);
        if (item == null) throw new JsonParseException("Unknown item '" + id + "'");
        if (item == air) throw new JsonParseException("Invalid item: " + id);
        return item;
    }

    /** A stack on the network: present flag, numeric item id, count, tag flag and NBT. */
    static void writeStack(FriendlyByteBuf buf, ItemStack stack) {
        if (stack.m_41619_()) {
            buf.writeBoolean(false);
            return;
        }
        buf.writeBoolean(true);
        buf.m_130130_(BuiltInRegistries.f_256913_.getId(stack.m_41720_()));
        buf.m_130130_(stack.m_41613_());
        CompoundTag tag = stack.m_41783_();
        buf.writeBoolean(tag != null);
        if (tag != null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                NbtIo.m_128941_(tag, new DataOutputStream(bytes));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // FriendlyByteBuf here has no raw byte writes, so each byte goes as a var int.
            buf.m_130130_(bytes.size());
            for (byte b : bytes.toByteArray()) buf.m_130130_(b & 0xFF);
        }
    }

    static ItemStack readStack(FriendlyByteBuf buf) {
        if (!buf.readBoolean()) return ItemStack.f_41583_;
        Item item = BuiltInRegistries.f_256913_.m_7942_(buf.m_130242_());
        ItemStack stack = new ItemStack(item, buf.m_130242_());
        if (buf.readBoolean()) {
            byte[] bytes = new byte[buf.m_130242_()];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) buf.m_130242_();
            try {
                stack.m_41751_(NbtIo.m_128928_(new DataInputStream(new ByteArrayInputStream(bytes))));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return stack;
    }
}
