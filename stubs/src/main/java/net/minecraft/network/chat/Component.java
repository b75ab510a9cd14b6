// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.network.chat;

import java.util.List;

/**
 * A piece of chat text: a literal text or a translation key (with arguments), a style, and
 * appended siblings. No language is loaded, so a translatable text reads as its key.
 */
public interface Component {
    /** The plain text: this component's text (literal text, or the key) followed by its siblings'. */
    String getString();

    /** getStyle */
    Style m_7383_();

    /** getSiblings */
    List<Component> m_7360_();

    /** literal */
    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); }

    /** translatable */
    static MutableComponent m_237115_(String key) { return MutableComponent.translatable(key, new Object[0]); }

    static MutableComponent translatable(String key) { return m_237115_(key); }

    /** translatable, with arguments */
    static MutableComponent m_237110_(String key, Object... args) { return MutableComponent.translatable(key, args); }

    /** empty */
    static MutableComponent m_237119_() { return MutableComponent.literal(""); }
}
