/*
 * A plain item with no behaviour of its own, configured only through properties: the value 64 and
 * common rarity.
 */
package com.poly.polyjuicyores.items;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;

public class ToxicGem extends Item {
    public ToxicGem() {
        super(new Properties()
                .m_41487_(64)
                .m_41497_(Rarity.COMMON)
        );
    }
}
