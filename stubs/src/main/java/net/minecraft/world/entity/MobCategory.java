// Remplacant (stand-in) de Minecraft : categorie d'apparition d'un type d'entite.
package net.minecraft.world.entity;

public enum MobCategory { MONSTER, CREATURE, AMBIENT, MISC }
