// Remplacant (stand-in) de Minecraft : tag compose, une table nom -> valeur.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Unlike vanilla, which wraps every value in a tag, numbers, strings and booleans are stored here
 * as plain Java objects.
 */
public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    @Override public byte getId() { return TAG_COMPOUND; }

    public void putLong(String key, long v) { values.put(key, v); }
    public void putInt(String key, int v) { values.put(key, v); }
    public void putFloat(String key, float v) { values.put(key, v); }
    public void putDouble(String key, double v) { values.put(key, v); }
    public void putByte(String key, byte v) { values.put(key, v); }
    public void putBoolean(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public void putString(String key, String v) { values.put(key, v); }
    public Tag put(String key, Tag tag) { values.put(key, tag); return tag; }

    private Number number(String key) { return values.get(key) instanceof Number n ? n : 0; }

    public long getLong(String key) { return number(key).longValue(); }
    public int getInt(String key) { return number(key).intValue(); }
    public float getFloat(String key) { return number(key).floatValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public byte getByte(String key) { return number(key).byteValue(); }
    public boolean getBoolean(String key) { return getByte(key) != 0; }
    public String getString(String key) { return values.get(key) instanceof String s ? s : ""; }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    public ListTag getList(String key, int elementType) {
        if (values.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == elementType)) return l;
        return new ListTag();
    }

    /**
     * Because simple values are stored unwrapped, this gives null for numbers, strings and
     * booleans, where vanilla returns their tag.
     */
    public Tag get(String key) { return values.get(key) instanceof Tag t ? t : null; }
    public Object getRaw(String key) { return values.get(key); }
    public void putRaw(String key, Object value) { values.put(key, value); }

    public boolean contains(String key) { return values.containsKey(key); }
    public void remove(String key) { values.remove(key); }
    public Set<String> getAllKeys() { return values.keySet(); }
    public boolean isEmpty() { return values.isEmpty(); }

    @Override
    public CompoundTag copy() {
        CompoundTag t = new CompoundTag();
        values.forEach((k, v) -> t.values.put(k, v instanceof Tag tag ? tag.copy() : v));
        return t;
    }

    @Override public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }
    @Override public int hashCode() { return values.hashCode(); }
    @Override public String toString() { return values.toString(); }
}
