// Remplacant (stand-in) de Minecraft : un tag NBT (ici : compose ou liste ; les valeurs simples sont des objets Java).
package net.minecraft.nbt;

public interface Tag {
    int TAG_COMPOUND = 10;
    int TAG_LIST = 9;

    byte getId();

    Tag copy();
}
