package com.poly.polyjuicyores.core.loot;

import com.google.common.base.Suppliers;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.poly.polyjuicyores.block.CelestialEndOreBlock;
import com.poly.polyjuicyores.core.CelestialRules;
import com.poly.polyjuicyores.core.config.CelestialConfig;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

/**
 * Marca con el fin de eclipse los drops celestes de los minerales
 * {@link CelestialEndOreBlock}. El fin se redondea al siguiente múltiplo de
 * {@link #STACK_STEP}, así los drops del mismo tramo llevan la misma marca y
 * apilan entre sí.
 */
public class EclipseDropsModifier extends LootModifier {

    /**
     * Built once, on first get(), and shared. The codec carries only the loot conditions from
     * codecStart.
     */
    public static final Supplier<Codec<EclipseDropsModifier>> CODEC =
            Suppliers.memoize(() -> RecordCodecBuilder.create(inst -> codecStart(inst)
                    .apply(inst, EclipseDropsModifier::new)));

    /** Paso de redondeo del fin de eclipse, en ticks. */
    private static final long STACK_STEP = 1200L;

    public EclipseDropsModifier(LootItemCondition[] conditions) {
        super(conditions);
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> loot,
                                                  LootContext context) {
        // The state is null when the loot does not come from a block. Any other block besides
        // CelestialEndOreBlock also leaves the loot unchanged.
        BlockState state = context.m_78953_(LootContextParams.f_81461_);
        if (state == null || !(state.m_60734_() instanceof CelestialEndOreBlock)) return loot;
        if (!CelestialConfig.enabled() || !CelestialConfig.eclipseEnabled()) return loot;

        ServerLevel level = context.m_78952_();
        // Con ciclo día/noche no se marca nada.
        if (CelestialRules.hasDayCycle(level)) return loot;

        // The end always moves to the next step, even from an exact multiple. For example, 5000 +
        // 3000 = 8000 gives 8400, and 7200 gives 8400 as well. So drops made within the same
        // 1200-tick span share one value.
        long end = ((level.m_46467_() + CelestialConfig.eclipseTicks())
                / STACK_STEP) * STACK_STEP + STACK_STEP;
        // Stacks are tagged in place, and the same list is returned.
        for (ItemStack stack : loot) {
            // Nunca se marcan los BlockItem.
            if (stack.m_41720_() instanceof BlockItem) continue;
            if (CelestialRules.isHeliosItem(stack) || CelestialRules.isDianaItem(stack)) {
                // This key is also written by CelestialShapedRecipe. Both must keep it identical.
                // An existing value is overwritten.
                stack.m_41784_().m_128356_("PolyEclipseEnd", end);
            }
        }
        return loot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC.get();
    }
}
