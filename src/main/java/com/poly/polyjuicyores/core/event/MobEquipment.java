/*
 * Picks an ore-themed tool for a mob that has just joined a server level and puts it in the main
 * hand. onMobJoin finds an ore through oreFor, using the biome at the mob's position and the mob's
 * type. It then applies the config switch and the spawn chance, and pickTool draws one of the four
 * items from toolsOf with weighted odds. The CHECKED_TAG marker keeps a mob from being resolved
 * again once an ore was found for it.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.PolysJuicyOres;
import com.poly.polyjuicyores.core.JuicyOre;
import com.poly.polyjuicyores.core.config.CelestialConfig;
import com.poly.polyjuicyores.core.config.JuicyConfig;
import com.poly.polyjuicyores.init.JuicyItem;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.AbstractSkeleton;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.WitherSkeleton;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biome;

// Resolves and equips ore tools on mobs as they spawn
public final class MobEquipment {
    private static final String CHECKED_TAG = "polyjuicyores_checked";

    private MobEquipment() {}

    /**
     * The marker is written after an ore resolves but before the config check and the chance roll.
     * A mob that loses the roll, or whose ore is disabled, never gets another try. A mob with no
     * matching ore stays unmarked and is checked again on a later join.
     */
    public static void onMobJoin(Mob mob, ServerLevel level) {
        // Equipment is rolled once per mob, so reloading a world never re-equips
        if (mob.m_19880_().contains(CHECKED_TAG)) return;
        JuicyOre ore = oreFor(mob, level);
        if (ore == null) return;
        mob.m_20049_(CHECKED_TAG);
        if (!JuicyConfig.oreEnabled(ore)) return;

        RandomSource random = level.m_213780_();
        if (random.m_188501_() >= JuicyConfig.mobToolChance()) return;
        Item tool = pickTool(ore, random);
        if (tool != Items.f_41852_) mob.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(tool));
    }

    /**
     * Checks run in a fixed priority and the first match wins. A biome in BiomeTags.f_207612_
     * settles the result by itself: BLAZING for isNetherFighter mobs and nothing for all others.
     * Past that point only isUndeadFighter mobs continue.
     */
    private static JuicyOre oreFor(Mob mob, ServerLevel level) {
        Holder<Biome> biome = level.m_204166_(mob.m_20183_());
        if (biome.m_203656_(BiomeTags.f_207612_)) return isNetherFighter(mob) ? JuicyOre.BLAZING : null;
        if (!isUndeadFighter(mob)) return null;
        // Helios and Diana apply only with the celestial config on and a biome in
        // BiomeTags.f_215817_. level.m_46461_() picks between them, and a miss falls through to
        // the Holy, Frosted and Toxic tags in that order.
        if (CelestialConfig.enabled() && biome.m_203656_(BiomeTags.f_215817_)) {
            if (level.m_46461_() && biome.m_203656_(biomeTag("has_helios_ore"))) return JuicyOre.HELIOS;
            if (!level.m_46461_() && biome.m_203656_(biomeTag("has_diana_ore"))) return JuicyOre.DIANA;
        }
        if (biome.m_203656_(biomeTag("has_holy_ore"))) return JuicyOre.HOLY;
        if (biome.m_203656_(biomeTag("has_frosted_ore"))) return JuicyOre.FROSTED;
        if (biome.m_203656_(biomeTag("has_toxic_ore"))) return JuicyOre.TOXIC;
        // Gravite needs the same f_215817_ biome tag plus a mob whose m_20186_() is below zero.
        if (biome.m_203656_(BiomeTags.f_215817_) && mob.m_20186_() < 0) return JuicyOre.GRAVITE;
        return null;
    }

    private static boolean isNetherFighter(Mob mob) {
        return mob instanceof ZombifiedPiglin || mob instanceof Piglin || mob instanceof WitherSkeleton;
    }

    /**
     * Wither skeletons and zombified piglins are left out here because isNetherFighter handles
     * them; drowned are excluded from both.
     */
    private static boolean isUndeadFighter(Mob mob) {
        if (mob instanceof Zombie) return !(mob instanceof Drowned) && !(mob instanceof ZombifiedPiglin);
        return mob instanceof AbstractSkeleton && !(mob instanceof WitherSkeleton);
    }

    private static TagKey<Biome> biomeTag(String name) {
        return TagKey.m_203882_(Registries.f_256952_, PolysJuicyOres.id(name));
    }

    private static Item pickTool(JuicyOre ore, RandomSource random) {
        Supplier<Item>[] tools = toolsOf(ore);
        float roll = random.m_188501_();
        // Weights by index are 0 at 50%, 2 at 25%, 1 at 15% and 3 at 10%. For example, a roll of
        // 0.8 fails both 0.5 and 0.75, passes 0.9 and returns tools[1].
        return (roll < 0.5f ? tools[0] : roll < 0.75f ? tools[2] : roll < 0.9f ? tools[1] : tools[3]).get();
    }

    @SuppressWarnings("unchecked")
    private static Supplier<Item>[] toolsOf(JuicyOre ore) {
        // Each array lists sword or hammer, pickaxe, axe, shovel in that order. The default branch
        // returns Items.f_41852_ four times, and onMobJoin declines to equip that item.
        return switch (ore) {
            case BLAZING -> new Supplier[]{JuicyItem.BLAZING_SWORD, JuicyItem.BLAZING_PICKAXE, JuicyItem.BLAZING_AXE, JuicyItem.BLAZING_SHOVEL};
            case FROSTED -> new Supplier[]{JuicyItem.FROSTED_SWORD, JuicyItem.FROSTED_PICKAXE, JuicyItem.FROSTED_AXE, JuicyItem.FROSTED_SHOVEL};
            case TOXIC -> new Supplier[]{JuicyItem.TOXIC_SWORD, JuicyItem.TOXIC_PICKAXE, JuicyItem.TOXIC_AXE, JuicyItem.TOXIC_SHOVEL};
            case GRAVITE -> new Supplier[]{JuicyItem.GRAVITE_HAMMER, JuicyItem.GRAVITE_PICKAXE, JuicyItem.GRAVITE_AXE, JuicyItem.GRAVITE_SHOVEL};
            case HOLY -> new Supplier[]{JuicyItem.HOLY_SWORD, JuicyItem.HOLY_PICKAXE, JuicyItem.HOLY_AXE, JuicyItem.HOLY_SHOVEL};
            case HELIOS -> new Supplier[]{JuicyItem.HELIOS_SWORD, JuicyItem.HELIOS_PICKAXE, JuicyItem.HELIOS_AXE, JuicyItem.HELIOS_SHOVEL};
            case DIANA -> new Supplier[]{JuicyItem.DIANA_SWORD, JuicyItem.DIANA_PICKAXE, JuicyItem.DIANA_AXE, JuicyItem.DIANA_SHOVEL};
            default -> new Supplier[]{() -> Items.f_41852_, () -> Items.f_41852_, () -> Items.f_41852_, () -> Items.f_41852_};
        };
    }
}
