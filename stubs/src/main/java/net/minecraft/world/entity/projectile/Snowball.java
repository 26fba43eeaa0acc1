// Remplacant (stand-in) de Minecraft : boule de neige.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Snowball extends Projectile {
    public Snowball(Level level, LivingEntity owner) { super(EntityType.SNOWBALL, level, owner); }
}
