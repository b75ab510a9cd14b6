// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item;

/** A bucket. The stand-in has no fluids, so it holds none. */
public class BucketItem extends Item {
    public BucketItem(Item.Properties properties) {
        super(properties);
    }
}
