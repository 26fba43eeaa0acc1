// Remplacant (stand-in) de Minecraft : ce qui designe un item (item, bloc, entree differee).
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
