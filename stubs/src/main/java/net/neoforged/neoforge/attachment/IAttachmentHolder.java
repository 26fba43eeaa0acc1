// Remplacant (stand-in) de NeoForge : objet qui porte des pieces jointes.
package net.neoforged.neoforge.attachment;

public interface IAttachmentHolder {
    <T> T getData(AttachmentType<T> type);
}
