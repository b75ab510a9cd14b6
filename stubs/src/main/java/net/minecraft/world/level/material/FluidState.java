// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.material;

/** The fluid in a block: none, or water with an amount (8 = source). */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(0, false);
    public static final FluidState WATER_SOURCE = new FluidState(8, true);

    private final int amount;
    private final boolean source;

    private FluidState(int amount, boolean source) {
        this.amount = amount;
        this.source = source;
    }

    /** isEmpty */
    public boolean m_76178_() { return amount == 0; }
    /** isSource */
    public boolean m_76170_() { return source; }
    /** getAmount */
    public int m_76186_() { return amount; }
}
