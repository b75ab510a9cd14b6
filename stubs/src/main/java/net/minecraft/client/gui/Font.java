// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Text measure: every character is 6 px wide, a line 9 px high. */
public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** width */
    public int m_92852_(Component text) {
        return text.getString().length() * 6;
    }
}
