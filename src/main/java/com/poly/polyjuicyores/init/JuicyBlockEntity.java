/*
 * Registers a single block entity type, levite_color, that creates LeviteColorBlockEntity
 * instances for the blocks returned by JuicyBlock.allDyeable.
 */
package com.poly.polyjuicyores.init;

import com.poly.polyjuicyores.block.LeviteColorBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class JuicyBlockEntity
{
    public static final DeferredRegister<BlockEntityType<?>> REGISTRY =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "polyjuicyores");

    /**
     * allDyeable is called inside the factory, so it runs when this type is built, after blocks
     * are registered. Ores disabled in config are missing from the type's block set.
     */
    public static final RegistryObject<BlockEntityType<LeviteColorBlockEntity>> LEVITE_COLOR =
            REGISTRY.register("levite_color", () -> BlockEntityType.Builder
                    .m_155273_(LeviteColorBlockEntity::new, JuicyBlock.allDyeable())
                    .m_58966_(null));
}
