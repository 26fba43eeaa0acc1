// Remplacant (stand-in) de Minecraft : petite boule de feu.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Never hits or ignites anything here, unlike Minecraft's.
 */
public class SmallFireball extends Projectile {
    public SmallFireball(Level level, LivingEntity owner, Vec3 direction) {
        super(EntityType.SMALL_FIREBALL, level, owner);
        setDeltaMovement(direction.normalize().scale(0.1));
    }
}
