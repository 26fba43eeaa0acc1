// Remplacant (stand-in) de Minecraft : raison de l'apparition d'une entite.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, SPAWNER, COMMAND, TRIGGERED, MOB_SUMMONED, EVENT }
