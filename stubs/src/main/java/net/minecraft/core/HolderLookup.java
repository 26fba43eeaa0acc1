// Remplacant (stand-in) de Minecraft : acces aux registres lors des sauvegardes et chargements.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
