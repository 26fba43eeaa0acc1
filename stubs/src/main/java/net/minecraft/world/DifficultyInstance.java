// Remplacant (stand-in) de Minecraft : difficulte locale (fixe ici).
package net.minecraft.world;

public class DifficultyInstance {
}
