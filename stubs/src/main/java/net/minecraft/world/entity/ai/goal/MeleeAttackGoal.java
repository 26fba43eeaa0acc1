// Remplacant (stand-in) de Minecraft : but d'attaque au corps a corps (garde, non execute).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followEvenIfNotSeen) { }
}
