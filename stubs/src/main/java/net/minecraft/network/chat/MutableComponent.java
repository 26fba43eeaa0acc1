// Remplacant (stand-in) de Minecraft : texte modifiable avec styles et enfants.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final boolean translatable;
    private final Set<ChatFormatting> styles = EnumSet.noneOf(ChatFormatting.class);
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        styles.addAll(List.of(formats));
        return this;
    }

    public MutableComponent append(Component other) {
        siblings.add(other);
        return this;
    }

    /** Couleur du premier style de couleur, ou null. */
    public Integer getColor() {
        // EnumSet iterates in ordinal order, so with two colours the one declared first in
        // ChatFormatting wins; vanilla keeps the last colour applied.
        for (ChatFormatting f : styles) if (f.isColor()) return f.getColor();
        return null;
    }

    @Override
    public String getString() {
        StringBuilder sb = new StringBuilder(translatable ? Language.getInstance().getOrDefault(text) : text);
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    @Override public String toString() { return getString(); }
}
