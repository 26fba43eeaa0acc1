// Remplacant (stand-in) de Minecraft : texte affiche (litteral ou traduit par le fichier de langue).
package net.minecraft.network.chat;

public interface Component {

    /** Le texte complet, traductions resolues, composants ajoutes compris. */
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, false);
    }

    static MutableComponent translatable(String key) {
        return new MutableComponent(key, true);
    }
}
