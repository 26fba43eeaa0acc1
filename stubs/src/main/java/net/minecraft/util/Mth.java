// Remplacant (stand-in) de Minecraft : fonctions mathematiques.
package net.minecraft.util;

public final class Mth {
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
}
