// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.world.item;

/** The 16 dye colours in vanilla order, with their names and RGB values. */
public enum DyeColor {
    WHITE("white", 15790320, 16777215),
    ORANGE("orange", 14188339, 16738335),
    MAGENTA("magenta", 12801229, 16711935),
    LIGHT_BLUE("light_blue", 6719955, 10141901),
    YELLOW("yellow", 14602026, 16776960),
    LIME("lime", 4312372, 12582656),
    PINK("pink", 14188952, 16738740),
    GRAY("gray", 4408131, 8421504),
    LIGHT_GRAY("light_gray", 11250603, 13882323),
    CYAN("cyan", 2651799, 65535),
    PURPLE("purple", 8073150, 10494192),
    BLUE("blue", 2437522, 255),
    BROWN("brown", 5320730, 9127187),
    GREEN("green", 3887386, 65280),
    RED("red", 11743532, 16711680),
    BLACK("black", 1973019, 0);

    private final String name;
    private final int fireworkColor;
    private final int textColor;

    DyeColor(String name, int fireworkColor, int textColor) {
        this.name = name;
        this.fireworkColor = fireworkColor;
        this.textColor = textColor;
    }

    /** getName */
    public String m_41065_() { return name; }
    /** getFireworkColor (RGB) */
    public int m_41070_() { return fireworkColor; }
    /** getTextColor (RGB) */
    public int m_41071_() { return textColor; }

    @Override
    public String toString() { return name; }
}
