// Remplacant (stand-in) de Minecraft : un biome (sa cle et ses tags sont portes par son Holder).
package net.minecraft.world.level.biome;

public class Biome {
}
