// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Blocks;

/** The vanilla items the mod uses, registered under their vanilla ids. */
public class Items {
    /** air */
    public static final Item f_41852_ = register("air", new Item(new Item.Properties()));
    /** stick */
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties()));
    /** flint_and_steel */
    public static final Item f_42409_ = register("flint_and_steel", new FlintAndSteelItem(new Item.Properties().m_41499_(64)));
    /** diamond */
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    /** bucket */
    public static final Item f_42446_ = register("bucket", new BucketItem(new Item.Properties().m_41487_(16)));
    /** water_bucket */
    public static final Item f_42447_ = register("water_bucket", new BucketItem(new Item.Properties().m_41487_(1)));
    /** cake */
    public static final Item f_42502_ = register("cake", new BlockItem(Blocks.f_50145_, new Item.Properties().m_41487_(1)));
    /** potion */
    public static final Item f_42589_ = register("potion", new PotionItem(new Item.Properties().m_41487_(1)));
    /** glass_bottle */
    public static final Item f_42590_ = register("glass_bottle", new Item(new Item.Properties()));
    /** enchanted_book */
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));

    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.f_256913_, id, item);
    }
}
