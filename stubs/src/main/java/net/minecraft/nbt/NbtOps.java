// Remplacant (stand-in) de Minecraft : passage entre la forme simple des codecs (Map, List...) et les tags NBT.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * In vanilla, NbtOps is a DynamicOps instance used by codecs; this stub only converts nested Maps
 * and Lists to tags and back.
 */
public final class NbtOps {

    public static Object toTag(Object plain) {
        if (plain instanceof Map<?, ?> m) {
            CompoundTag t = new CompoundTag();
            m.forEach((k, v) -> t.putRaw((String) k, toTag(v)));
            return t;
        }
        if (plain instanceof List<?> l) {
            ListTag t = new ListTag();
            l.forEach(v -> t.add(toTag(v)));
            return t;
        }
        return plain;
    }

    public static Object fromTag(Object tag) {
        if (tag instanceof CompoundTag t) {
            Map<String, Object> m = new LinkedHashMap<>();
            t.getAllKeys().forEach(k -> m.put(k, fromTag(t.getRaw(k))));
            return m;
        }
        if (tag instanceof ListTag t) {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < t.size(); i++) l.add(fromTag(t.getRaw(i)));
            return l;
        }
        return tag;
    }
}
