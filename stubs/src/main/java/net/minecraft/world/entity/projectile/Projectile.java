// Remplacant (stand-in) de Minecraft : projectile (lance avec sa vitesse ; aucune trajectoire n'est simulee).
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    protected Projectile(EntityType<? extends Projectile> type, Level level, Entity owner) {
        super(type, level);
        if (owner != null) setPos(owner.getX(), owner.getEyeY() - 0.1, owner.getZ());
    }

    /**
     * Ignores inaccuracy, where Minecraft adds random spread scaled by it.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        setDeltaMovement(new Vec3(x, y, z).normalize().scale(velocity));
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) { }
    @Override protected void readAdditionalSaveData(CompoundTag tag) { }
}
