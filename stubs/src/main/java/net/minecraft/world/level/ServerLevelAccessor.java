// Remplacant (stand-in) de Minecraft : acces a un monde serveur.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor {
    ServerLevel getLevel();
}
