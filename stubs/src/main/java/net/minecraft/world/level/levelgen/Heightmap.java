// Remplacant (stand-in) de Minecraft : types de carte des hauteurs.
package net.minecraft.world.level.levelgen;

public class Heightmap {
    public enum Types { WORLD_SURFACE, MOTION_BLOCKING, OCEAN_FLOOR }
}
