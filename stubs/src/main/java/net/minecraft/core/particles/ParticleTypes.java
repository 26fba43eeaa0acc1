// Remplacant (stand-in) de Minecraft : les particules vanilla que le mod nomme.
package net.minecraft.core.particles;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these particles exist here; Minecraft's ParticleTypes registers many more.
 */
public final class ParticleTypes {
    public static final SimpleParticleType END_ROD = register("end_rod");
    public static final SimpleParticleType EXPLOSION = register("explosion");
    public static final SimpleParticleType FLAME = register("flame");
    public static final SimpleParticleType HAPPY_VILLAGER = register("happy_villager");
    public static final SimpleParticleType LAVA = register("lava");
    public static final SimpleParticleType PORTAL = register("portal");
    public static final SimpleParticleType SNOWFLAKE = register("snowflake");
    public static final SimpleParticleType SPIT = register("spit");
    public static final SimpleParticleType SWEEP_ATTACK = register("sweep_attack");

    private static SimpleParticleType register(String id) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, ResourceLocation.withDefaultNamespace(id), new SimpleParticleType());
    }
}
