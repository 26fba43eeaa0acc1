// Remplacant (stand-in) de Minecraft : les registres du jeu ; ici ils sont statiques (BuiltInRegistries).
package net.minecraft.core;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess EMPTY = new RegistryAccess() { };
}
