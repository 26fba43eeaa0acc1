// Remplacant (stand-in) de NeoForge : type de piece jointe (valeur par defaut et sauvegarde).
package net.neoforged.neoforge.attachment;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.Tag;

public class AttachmentType<T> {
    private final Function<IAttachmentHolder, T> defaultValue;
    private final IAttachmentSerializer<Tag, T> serializer;

    private AttachmentType(Function<IAttachmentHolder, T> defaultValue, IAttachmentSerializer<Tag, T> serializer) {
        this.defaultValue = defaultValue;
        this.serializer = serializer;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) { return new Builder<>(h -> defaultValue.get()); }

    public T create(IAttachmentHolder holder) { return defaultValue.apply(holder); }

    /** Le tag sauvegarde, ou null si la piece jointe n'est pas sauvegardee. */
    public Tag write(Object value, HolderLookup.Provider provider) {
        return serializer == null ? null : serializer.write(cast(value), provider);
    }

    public T read(IAttachmentHolder holder, Tag tag, HolderLookup.Provider provider) {
        return serializer.read(holder, tag, provider);
    }

    @SuppressWarnings("unchecked")
    private T cast(Object value) { return (T) value; }

    public static class Builder<T> {
        private final Function<IAttachmentHolder, T> defaultValue;
        private IAttachmentSerializer<Tag, T> serializer;

        private Builder(Function<IAttachmentHolder, T> defaultValue) { this.defaultValue = defaultValue; }

        @SuppressWarnings("unchecked")
        public <S extends Tag> Builder<T> serialize(IAttachmentSerializer<S, T> serializer) {
            this.serializer = (IAttachmentSerializer<Tag, T>) serializer;
            return this;
        }

        public AttachmentType<T> build() { return new AttachmentType<>(defaultValue, serializer); }
    }
}
