// Remplacant (stand-in) de NeoForge : le conteneur d'un mod charge.
package net.neoforged.fml;

public class ModContainer {
}
