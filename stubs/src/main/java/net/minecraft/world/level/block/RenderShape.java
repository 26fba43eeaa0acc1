// Remplacant (stand-in) de Minecraft : maniere de dessiner un bloc.
package net.minecraft.world.level.block;

public enum RenderShape { INVISIBLE, MODEL, ENTITYBLOCK_ANIMATED }
