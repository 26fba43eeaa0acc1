// Remplacant (stand-in) de NeoForge : le cote sur lequel le jeu tourne (un client, qui porte aussi le serveur integre).
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
