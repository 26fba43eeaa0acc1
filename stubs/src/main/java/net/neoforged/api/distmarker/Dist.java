// Remplacant (stand-in) de NeoForge : cote physique (client ou serveur dedie).
package net.neoforged.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
