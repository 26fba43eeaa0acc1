// Remplacant (stand-in) de Minecraft : type de particule.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
}
