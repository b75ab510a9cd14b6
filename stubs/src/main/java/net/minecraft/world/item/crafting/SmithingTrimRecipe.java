// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Puts an armour trim on the base item. The stand-in has no trim material / pattern registries: the "Trim"
 * tag names the trim material (read from data/&lt;ns&gt;/trim_material) whose ingredient is the addition, else the
 * addition item, as the material, and the template item as the pattern.
 */
public class SmithingTrimRecipe implements SmithingRecipe {
    private final ResourceLocation id;
    final Ingredient template;
    final Ingredient base;
    final Ingredient addition;

    public SmithingTrimRecipe(ResourceLocation id, Ingredient template, Ingredient base, Ingredient addition) {
        this.id = id;
        this.template = template;
        this.base = base;
        this.addition = addition;
    }

    @Override public ResourceLocation m_6423_() { return id; }
    @Override public RecipeSerializer<?> m_7707_() { return RecipeSerializer.f_265968_; }
    @Override public boolean m_266166_(ItemStack stack) { return template.test(stack); }
    @Override public boolean m_266343_(ItemStack stack) { return base.test(stack); }
    @Override public boolean m_266253_(ItemStack stack) { return addition.test(stack); }

    @Override
    public boolean m_5818_(Container container, Level level) {
        return template.test(container.m_8020_(0)) && base.test(container.m_8020_(1)) && addition.test(container.m_8020_(2));
    }

    /** assemble: a single copy of the base with Trim {material: addition id, pattern: template id}. */
    @Override
    public ItemStack m_5874_(Container container, RegistryAccess access) {
        ItemStack baseStack = container.m_8020_(1);
        ItemStack templateStack = container.m_8020_(0);
        ItemStack additionStack = container.m_8020_(2);
        if (!base.test(baseStack) || templateStack.m_41619_() || additionStack.m_41619_()) return ItemStack.f_41583_;
        ItemStack result = baseStack.m_41777_();
        result.m_41764_(1);
        CompoundTag trim = new CompoundTag();
        trim.m_128359_("material", materialOf(additionStack).toString());
        trim.m_128359_("pattern", BuiltInRegistries.f_256913_.getKey(templateStack.m_41720_()).toString());
        result.m_41784_().m_128365_("Trim", trim);
        return result;
    }

    /** The trim material (data/&lt;ns&gt;/trim_material/*.json) whose ingredient is the addition's item; else the item's id. */
    private static ResourceLocation materialOf(ItemStack addition) {
        ResourceLocation item = BuiltInRegistries.f_256913_.getKey(addition.m_41720_());
        for (var e : net.minecraft.resources.FileToIdConverter.json("trim_material").listJson().entrySet()) {
            var ingredient = e.getValue().get("ingredient");
            if (ingredient != null && ingredient.isJsonPrimitive() && item.toString().equals(ingredient.getAsString())) return e.getKey();
        }
        return item;
    }

    /** getResultItem: an example, the first base item. */
    @Override
    public ItemStack m_8043_(RegistryAccess access) {
        ItemStack[] items = base.m_43908_();
        return items.length > 0 ? items[0].m_41777_() : ItemStack.f_41583_;
    }

    /** The vanilla "smithing_trim" reader. */
    public static class Serializer implements RecipeSerializer<SmithingTrimRecipe> {
        @Override
        public SmithingTrimRecipe m_6729_(ResourceLocation id, JsonObject json) {
            return new SmithingTrimRecipe(id, Ingredient.m_43917_(json.get("template")),
                    Ingredient.m_43917_(json.get("base")), Ingredient.m_43917_(json.get("addition")));
        }

        @Override
        public SmithingTrimRecipe m_8005_(ResourceLocation id, FriendlyByteBuf buf) {
            return new SmithingTrimRecipe(id, Ingredient.m_43940_(buf), Ingredient.m_43940_(buf), Ingredient.m_43940_(buf));
        }

        @Override
        public void m_6178_(FriendlyByteBuf buf, SmithingTrimRecipe recipe) {
            recipe.template.m_43923_(buf);
            recipe.base.m_43923_(buf);
            recipe.addition.m_43923_(buf);
        }
    }
}
