// Remplacant (stand-in) de Minecraft : main principale ou secondaire.
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND, OFF_HAND }
