// Remplacant (stand-in) de NeoForge : le conteneur d'un mod charge.
package net.neoforged.fml;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) { this.modId = modId; }

    public String getModId() { return modId; }
}
