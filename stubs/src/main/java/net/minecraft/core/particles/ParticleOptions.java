// Remplacant (stand-in) de Minecraft : une particule envoyee aux clients.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
