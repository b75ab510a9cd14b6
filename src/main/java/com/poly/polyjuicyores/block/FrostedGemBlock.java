/*
 * Defines a plain solid block whose settings are fixed in its no-argument constructor: a map
 * colour, the values 5.0 and 6.0 for m_60913_, a sound type, and m_60999_().
 */
package com.poly.polyjuicyores.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public class FrostedGemBlock extends Block {
    public FrostedGemBlock() {
        super(Properties.m_284310_()
                .m_284180_(MapColor.f_283869_)
                .m_60913_(5.0f, 6.0f)
                .m_60918_(SoundType.f_56743_)
                .m_60999_()
        );
    }
}
