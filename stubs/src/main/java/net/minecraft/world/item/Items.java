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
    /** bow */
    public static final Item f_42411_ = register("bow", new BowItem(new Item.Properties().m_41499_(384)));
    /** flint_and_steel */
    public static final Item f_42409_ = register("flint_and_steel", new FlintAndSteelItem(new Item.Properties().m_41499_(64)));
    /** diamond */
    public static final Item f_42415_ = register("diamond", new Item(new Item.Properties()));
    /** bread */
    public static final Item f_42406_ = register("bread", new Item(new Item.Properties()
            .m_41489_(new net.minecraft.world.food.FoodProperties.Builder().m_38760_(5).m_38758_(0.6F).m_38767_())));
    /** blue_dye */
    public static final Item f_42494_ = register("blue_dye", new DyeItem(DyeColor.BLUE, new Item.Properties()));
    /** red_dye */
    public static final Item f_42497_ = register("red_dye", new DyeItem(DyeColor.RED, new Item.Properties()));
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
    /** iron_pickaxe */
    public static final Item f_42385_ = register("iron_pickaxe", new PickaxeItem(Tiers.IRON, 1, -2.8F, new Item.Properties()));
    /** wooden_pickaxe */
    public static final Item f_42422_ = register("wooden_pickaxe", new PickaxeItem(Tiers.WOOD, 1, -2.8F, new Item.Properties()));
    /** stone_pickaxe */
    public static final Item f_42427_ = register("stone_pickaxe", new PickaxeItem(Tiers.STONE, 1, -2.8F, new Item.Properties()));
    /** diamond_pickaxe */
    public static final Item f_42390_ = register("diamond_pickaxe", new PickaxeItem(Tiers.DIAMOND, 1, -2.8F, new Item.Properties()));
    /** netherite_pickaxe */
    public static final Item f_42395_ = register("netherite_pickaxe", new PickaxeItem(Tiers.NETHERITE, 1, -2.8F, new Item.Properties().m_41486_()));
    /** enchanted_book */
    public static final Item f_42690_ = register("enchanted_book", new EnchantedBookItem(new Item.Properties().m_41487_(1).m_41497_(Rarity.UNCOMMON)));
    /** apple */
    public static final Item f_42410_ = register("apple", new Item(new Item.Properties()
            .m_41489_(new net.minecraft.world.food.FoodProperties.Builder().m_38760_(4).m_38758_(0.3F).m_38767_())));
    /** iron_chestplate */
    public static final Item f_42469_ = register("iron_chestplate", new ArmorItem(ArmorItem.Type.CHESTPLATE, new Item.Properties().m_41487_(1)));
    /** oak_boat */
    public static final Item f_42453_ = register("oak_boat", new Item(new Item.Properties().m_41487_(1)));

    /** Items only the mod's data names: milk_bucket and sugar (ice cream recipe), the armor trim smithing templates. */
    static {
        // Milk bucket is a plain Item in this stub: it cannot be drunk and leaves no bucket after
        // crafting, unlike the game's milk bucket.
        register("milk_bucket", new Item(new Item.Properties().m_41487_(1)));
        register("sugar", new Item(new Item.Properties()));
        // The armor trim templates are plain Items here, whereas the game makes them smithing
        // template items with their own tooltip.
        for (String pattern : new String[] {"coast", "dune", "eye", "host", "raiser", "rib", "sentry", "shaper", "silence",
                "snout", "spire", "tide", "vex", "ward", "wayfinder", "wild"})
            register(pattern + "_armor_trim_smithing_template", new Item(new Item.Properties()));
    }

    /**
     * Only the items registered in this class exist here, so lookups of any other vanilla id fail,
     * unlike the game, where every vanilla item is registered.
     */
    private static Item register(String id, Item item) {
        return Registry.register(BuiltInRegistries.f_256913_, id, item);
    }
}
