// Remplacant (stand-in) de Minecraft/NeoForge : entite de bloc, ses pieces jointes (attachments) et sa sauvegarde.
package net.minecraft.world.level.block.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class BlockEntity implements IAttachmentHolder {
    private final BlockEntityType<?> type;
    protected final BlockPos worldPosition;
    private BlockState blockState;
    protected Level level;
    private boolean removed;
    private int changeCount;
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.worldPosition = pos.immutable();
        this.blockState = state;
    }

    public BlockEntityType<?> getType() { return type; }
    public BlockPos getBlockPos() { return worldPosition; }
    public BlockState getBlockState() { return blockState; }
    public Level getLevel() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public boolean isRemoved() { return removed; }
    public void setRemoved() { removed = true; }

    /** Marque l'entite comme modifiee (a sauvegarder). */
    public void setChanged() { changeCount++; }
    /**
     * setChanged only bumps this counter, unlike Minecraft, which also marks the chunk as needing
     * a save and updates comparator output next to the block.
     */
    public int getChangeCount() { return changeCount; }

    // ── Pieces jointes : creees a la premiere lecture ──

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.create(this));
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) { return getData(type.get()); }

    // ── Sauvegarde ──

    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) { }

    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) { }

    /** Sauvegarde complete : type, position, donnees de l'entite et pieces jointes. */
    public CompoundTag saveWithFullMetadata(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type).toString());
        tag.putInt("x", worldPosition.getX());
        tag.putInt("y", worldPosition.getY());
        tag.putInt("z", worldPosition.getZ());
        saveAdditional(tag, registries);
        CompoundTag att = new CompoundTag();
        attachments.forEach((t, value) -> {
            Tag saved = t.write(value, registries);
            if (saved != null) att.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(t).toString(), saved);
        });
        if (!att.isEmpty()) tag.put("neoforge:attachments", att);
        return tag;
    }

    public void loadWithComponents(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag att = tag.getCompound("neoforge:attachments");
        for (String key : att.getAllKeys()) {
            AttachmentType<?> t = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.parse(key));
            if (t != null) attachments.put(t, t.read(this, att.get(key), registries));
        }
        loadAdditional(tag, registries);
    }

    /** Recree une entite de bloc depuis sa sauvegarde, comme au chargement d'un chunk. */
    public static BlockEntity loadStatic(BlockPos pos, BlockState state, CompoundTag tag, HolderLookup.Provider registries) {
        BlockEntityType<?> type = BuiltInRegistries.BLOCK_ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id")));
        // An unknown id gives null silently, unlike Minecraft, which also logs an error.
        if (type == null) return null;
        BlockEntity be = type.create(pos, state);
        be.loadWithComponents(tag, registries);
        return be;
    }
}
