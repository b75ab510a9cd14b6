// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;

/** The potion of a stack lives in its tag under "Potion" (registry id). */
public class PotionUtils {
    /** getMobEffects: the effects of the stack's potion (fresh copies). Custom effects are not read. */
    public static List<MobEffectInstance> m_43547_(ItemStack stack) {
        List<MobEffectInstance> list = new ArrayList<>();
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return list;
        Potion loaded = Potions.f_43602_; // loads (registers) the vanilla potions before the lookup
        ResourceLocation id = ResourceLocation.m_135820_(tag.m_128461_("Potion"));
        Potion potion = id == null ? null : BuiltInRegistries.f_256973_.get(id);
        if (potion != null) for (MobEffectInstance effect : potion.m_43488_()) list.add(new MobEffectInstance(effect));
        return list;
    }

    /** setPotion: writes the potion's id into the stack's tag and returns the stack. */
    public static ItemStack m_43549_(ItemStack stack, Potion potion) {
        ResourceLocation id = BuiltInRegistries.f_256973_.getKey(potion);
        if (id != null) stack.m_41784_().m_128359_("Potion", id.toString());
        return stack;
    }
}
