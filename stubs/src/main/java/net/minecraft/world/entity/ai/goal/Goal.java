// Remplacant (stand-in) de Minecraft : un but d'IA ; le remplacant les garde sans les executer (pas d'IA).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
