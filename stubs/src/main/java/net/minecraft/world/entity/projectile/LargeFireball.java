// Remplacant (stand-in) de Minecraft : grosse boule de feu (puissance d'explosion gardee).
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Never moves or explodes in this stub, unlike Minecraft's, which explodes on impact.
 */
public class LargeFireball extends Projectile {
    public final int explosionPower;

    public LargeFireball(Level level, LivingEntity owner, Vec3 direction, int explosionPower) {
        super(EntityType.FIREBALL, level, owner);
        setDeltaMovement(direction.normalize().scale(0.1));
        this.explosionPower = explosionPower;
    }
}
