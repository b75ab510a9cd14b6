/*
 * Defines an ore block that drops experience, where one constructor flag picks between two
 * property sets that differ in map colour, m_60913_ values and sound type.
 */
package com.poly.polyjuicyores.block;

import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public class FrostedGemOreBlock extends DropExperienceBlock {
    public FrostedGemOreBlock(boolean deepslate) {
        // With deepslate true the values are 4.5 and 3.0, and with false they are 3.0 and 3.0.
        // Both variants share the experience provider UniformInt built from 3 and 7.
        super(deepslate ? Properties.m_284310_()
                .m_284180_(MapColor.f_283875_)
                .m_60913_(4.5f, 3.0f)
                .m_60918_(SoundType.f_154677_)
                .m_60999_() : Properties.m_284310_()
                .m_284180_(MapColor.f_283947_)
                .m_60913_(3.0f, 3.0f)
                .m_60918_(SoundType.f_56742_)
                .m_60999_(), UniformInt.m_146622_(3, 7));
    }
}
