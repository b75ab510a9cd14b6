// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.world.entity.EntityType;

/** A bucket holding a mob (fish, axolotl ...). */
public class MobBucketItem extends BucketItem {
    private final Supplier<? extends EntityType<?>> entityType;

    public MobBucketItem(Supplier<? extends EntityType<?>> entityType, Item.Properties properties) {
        super(properties);
        this.entityType = entityType;
    }
}
