// Remplacant (stand-in) de Minecraft : liste sans valeur nulle (les cases vides ont une valeur par defaut).
package net.minecraft.core;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class NonNullList<E> extends AbstractList<E> {
    private final List<E> list;

    private NonNullList(List<E> list) { this.list = list; }

    public static <E> NonNullList<E> create() { return new NonNullList<>(new ArrayList<>()); }

    /**
     * The list can grow or shrink here; Minecraft's withSize list is fixed-size and throws on add
     * or remove.
     */
    public static <E> NonNullList<E> withSize(int size, E defaultValue) {
        List<E> l = new ArrayList<>();
        for (int i = 0; i < size; i++) l.add(Objects.requireNonNull(defaultValue));
        return new NonNullList<>(l);
    }

    @Override public E get(int i) { return list.get(i); }
    @Override public E set(int i, E e) { return list.set(i, Objects.requireNonNull(e)); }
    @Override public void add(int i, E e) { list.add(i, Objects.requireNonNull(e)); }
    @Override public E remove(int i) { return list.remove(i); }
    @Override public int size() { return list.size(); }
}
