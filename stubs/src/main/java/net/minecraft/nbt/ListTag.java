// Remplacant (stand-in) de Minecraft : liste de valeurs NBT.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class ListTag implements Tag {
    private final List<Object> values = new ArrayList<>();

    @Override public byte getId() { return TAG_LIST; }

    /**
     * Takes any object with no type check, unlike vanilla, which refuses an element whose tag type
     * differs from the list's.
     */
    public boolean add(Object value) { return values.add(value); }
    public int size() { return values.size(); }
    public boolean isEmpty() { return values.isEmpty(); }
    public Object getRaw(int i) { return values.get(i); }

    public CompoundTag getCompound(int i) {
        return i < values.size() && values.get(i) instanceof CompoundTag t ? t : new CompoundTag();
    }

    int getElementType() { return values.get(0) instanceof Tag t ? t.getId() : 0; }

    @Override
    public ListTag copy() {
        ListTag l = new ListTag();
        values.forEach(v -> l.values.add(v instanceof Tag t ? t.copy() : v));
        return l;
    }

    @Override public boolean equals(Object o) { return o instanceof ListTag t && t.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
