/*
 * Registers one brewing recipe during common setup: a specific potion stack, matched strictly by
 * its NBT, plus a holy gem brews a divine gurnet potion. The work is queued with enqueueWork, and
 * nothing is registered when JuicyItem.exists reports that the holy gem is absent.
 */
package com.poly.polyjuicyores.core.event;

import com.poly.polyjuicyores.init.JuicyItem;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionUtils;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.brewing.BrewingRecipe;
import net.minecraftforge.common.brewing.BrewingRecipeRegistry;
import net.minecraftforge.common.crafting.StrictNBTIngredient;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod.EventBusSubscriber(modid = "polyjuicyores", bus = Mod.EventBusSubscriber.Bus.MOD)
public class GurnetBrewing {

    @SubscribeEvent
    public static void onCommonSetup(FMLCommonSetupEvent event) {

        event.enqueueWork(() -> {
            if (!JuicyItem.exists(JuicyItem.HOLY_GEM)) {
                return;
            }
            // StrictNBTIngredient makes only stacks whose item and NBT both match the built potion
            // valid as the input.
            BrewingRecipeRegistry.addRecipe(new BrewingRecipe(
                    StrictNBTIngredient.of(PotionUtils.m_43549_(new ItemStack(Items.f_42589_), Potions.f_43602_)),
                    Ingredient.m_43929_(JuicyItem.HOLY_GEM.get()),
                    new ItemStack(JuicyItem.DIVINE_GURNET_POTION.get())));
        });
    }
}
