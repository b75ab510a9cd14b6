// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.level.material;

/** A map colour: its id and RGB. */
public final class MapColor {
    public static final MapColor f_283808_ = new MapColor(0, 0);            // NONE
    public static final MapColor f_283761_ = new MapColor(2, 0xF7E9A3);     // SAND
    public static final MapColor f_283947_ = new MapColor(11, 0x707070);    // STONE
    public static final MapColor f_283869_ = new MapColor(17, 0x6699D8);    // COLOR_LIGHT_BLUE
    public static final MapColor f_283765_ = new MapColor(20, 0xF27FA5);    // COLOR_PINK
    public static final MapColor f_283889_ = new MapColor(24, 0x7F3FB2);    // COLOR_PURPLE
    public static final MapColor f_283784_ = new MapColor(27, 0x667F33);    // COLOR_GREEN
    public static final MapColor f_283927_ = new MapColor(29, 0x191919);    // COLOR_BLACK
    public static final MapColor f_283757_ = new MapColor(30, 0xFAEE4D);    // GOLD
    public static final MapColor f_283820_ = new MapColor(35, 0x700200);    // NETHER
    public static final MapColor f_283875_ = new MapColor(59, 0x646464);    // DEEPSLATE

    public final int id;
    public final int col;

    private MapColor(int id, int col) {
        this.id = id;
        this.col = col;
    }
}
