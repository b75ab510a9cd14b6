// Stand-in for Minecraft (the game), written from the mod's calls so the mod can run without it.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;

/** A component whose style and siblings can be changed; the with/append methods change it and return it. */
public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    private MutableComponent(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    static MutableComponent literal(String text) { return new MutableComponent(text, false, new Object[0]); }

    static MutableComponent translatable(String key, Object[] args) { return new MutableComponent(key, true, args.clone()); }

    /** True for a translation key, false for a literal text. */
    public boolean isTranslatable() { return translatable; }

    /** The translation arguments (empty for a literal). */
    public Object[] getArgs() { return args.clone(); }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(text);
        for (Component sibling : siblings) sb.append(sibling.getString());
        return sb.toString();
    }

    @Override
    public Style m_7383_() { return style; }

    @Override
    public List<Component> m_7360_() { return siblings; }

    /** append */
    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    /** append(String): appends a literal */
    public MutableComponent m_130946_(String text) { return m_7220_(literal(text)); }

    /** withStyle(ChatFormatting) */
    public MutableComponent m_130940_(ChatFormatting format) {
        style = style.m_131157_(format);
        return this;
    }

    /** withStyle(Style): the given style's set properties override the current ones. */
    public MutableComponent m_130948_(Style style) {
        this.style = style.applyTo(this.style);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && text.equals(c.text) && translatable == c.translatable
                && Arrays.equals(args, c.args) && style.equals(c.style) && siblings.equals(c.siblings);
    }

    @Override
    public int hashCode() { return Objects.hash(text, translatable, Arrays.hashCode(args), style, siblings); }

    @Override
    public String toString() {
        return (translatable ? "translation{key='" + text + "', args=" + Arrays.toString(args) + "}" : "literal{" + text + "}")
                + "[style=" + style + ", siblings=" + siblings + "]";
    }
}
