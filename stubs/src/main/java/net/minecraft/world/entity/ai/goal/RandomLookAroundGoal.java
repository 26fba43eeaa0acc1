// Remplacant (stand-in) de Minecraft : but de regarder autour (garde, non execute).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class RandomLookAroundGoal extends Goal {
    public RandomLookAroundGoal(Mob mob) { }
}
