// Remplacant (stand-in) de Minecraft : un effet (son id est sa cle de registre).
package net.minecraft.world.effect;

public class MobEffect {
}
