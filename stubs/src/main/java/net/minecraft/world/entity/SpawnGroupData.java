// Remplacant (stand-in) de Minecraft : donnees partagees par un groupe qui apparait.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
