// Remplacant (stand-in) de Minecraft : type de menu (le mod n'en enregistre aucun).
package net.minecraft.world.inventory;

public class MenuType<T> {
}
