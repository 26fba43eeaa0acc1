// Remplacant (stand-in) de Minecraft : inventaire du joueur (36 cases, 4 d'armure, 1 de main secondaire).
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    public int selected;

    public int getContainerSize() { return 41; }

    public ItemStack getItem(int i) {
        if (i < 36) return items.get(i);
        if (i < 40) return armor.get(i - 36);
        // Any index from 40 up gives the offhand stack; Minecraft returns an empty stack past
        // index 40.
        return offhand.get(0);
    }

    public void setItem(int i, ItemStack stack) {
        if (i < 36) items.set(i, stack);
        else if (i < 40) armor.set(i - 36, stack);
        else offhand.set(0, stack);
    }

    public ItemStack getSelected() { return items.get(selected); }

    /** Range la pile entiere : d'abord sur une pile identique, puis dans une case vide. */
    public boolean add(ItemStack stack) {
        if (stack.isEmpty()) return false;
        for (ItemStack s : items) {
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, stack)) {
                int move = Math.min(stack.getCount(), s.getMaxStackSize() - s.getCount());
                s.grow(move);
                stack.shrink(move);
                if (stack.isEmpty()) return true;
            }
        }
        // An empty slot takes the whole remainder even past the max stack size, where Minecraft
        // splits it; the selected slot gets no priority.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) {
                items.set(i, stack.copy());
                stack.setCount(0);
                return true;
            }
        }
        return false;
    }
}
