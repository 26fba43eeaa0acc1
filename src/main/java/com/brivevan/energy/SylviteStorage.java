/*
 * Keeps a Sylvite amount and a capacity for each colour in two arrays indexed by SylviteColor
 * ordinal, and registers this class as a NeoForge data attachment. Holders without saved data get
 * a fresh instance from the no-argument constructor. insert and extract clamp each request to the
 * free space or the current stock, and simulate mode returns the same figure without changing
 * anything. toNBT and fromNBT save both arrays as long values under "sv_" and "cap_" keys built
 * from each colour id.
 */
package com.brivevan.energy;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Stockage de Sylvite par couleur.
 * Attaché aux BlockEntities.
 */
public class SylviteStorage {

    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "brivevan");

    /**
     * The serializer hands all saving and loading to toNBT and fromNBT; read ignores the holder
     * and the lookup provider.
     */
    public static final Supplier<AttachmentType<SylviteStorage>> ATTACHMENT =
            ATTACHMENT_TYPES.register("sylvite_storage", () ->
                    AttachmentType.builder(SylviteStorage::new)
                            .serialize(new IAttachmentSerializer<CompoundTag, SylviteStorage>() {
                                @Override
                                public SylviteStorage read(@NotNull IAttachmentHolder holder,
                                                           @NotNull CompoundTag tag,
                                                           HolderLookup.@NotNull Provider provider) {
                                    return SylviteStorage.fromNBT(tag);
                                }
                                @Override @Nullable
                                public CompoundTag write(@NotNull SylviteStorage storage,
                                                         HolderLookup.@NotNull Provider provider) {
                                    return storage.toNBT();
                                }
                            })
                            .build());

    /**
     * Calling this empty method loads the class, which runs the static initialisers above,
     * including the "sylvite_storage" registration.
     */
    public static void registerAttachments() {}

    // Stockage par couleur, en long bruts
    private final long[] stored = new long[SylviteColor.values().length];
    /**
     * Both arrays have one slot per colour. Saved keys use the colour id rather than the ordinal,
     * so changing the enum order does not shift saved values between colours.
     */
    private final long[] capacity = new long[SylviteColor.values().length];

    public SylviteStorage() {
        // Capacité de base : 10000 par couleur (modifiable via setCapacity)
        for (int i = 0; i < capacity.length; i++) capacity[i] = 10_000;
    }

    public long getStored(SylviteColor color)   { return stored[color.ordinal()]; }
    public long getCapacity(SylviteColor color) { return capacity[color.ordinal()]; }
    /**
     * The capacity is set with no check against the stored amount. If it drops below the stock,
     * nothing is removed and insert returns 0 until enough is extracted.
     */
    public void setCapacity(SylviteColor color, long cap) { capacity[color.ordinal()] = cap; }

    /** Insère de la Sylvite, retourne la quantité effectivement insérée */
    public long insert(SylviteColor color, long amount, boolean simulate) {
        int idx = color.ordinal();
        // If the capacity is lowered below the stored amount, space is held at zero, so nothing is
        // inserted and the caller never sees a value below zero.
        long space = Math.max(0, capacity[idx] - stored[idx]);
        // Example: capacity 10,000, stored 9,950, request 100 gives a space of 50, so 50 is
        // inserted and returned. A zero or negative request is returned unchanged and stores
        // nothing.
        long actual = Math.min(amount, space);
        if (!simulate && actual > 0) stored[idx] += actual;
        return actual;
    }

    /** Extrait de la Sylvite, retourne la quantité effectivement extraite */
    public long extract(SylviteColor color, long amount, boolean simulate) {
        int idx = color.ordinal();
        // Example: asking for 300 when 120 is stored extracts and returns 120.
        long actual = Math.min(amount, stored[idx]);
        if (!simulate && actual > 0) stored[idx] -= actual;
        return actual;
    }

    public long getTotalStored() {
        long total = 0;
        for (long s : stored) total += s;
        return total;
    }

    /**
     * Empty means every colour is at zero, whatever the capacities are.
     */
    public boolean isEmpty() { return getTotalStored() == 0; }

    // -------- NBT --------

    public CompoundTag toNBT() {
        CompoundTag tag = new CompoundTag();
        for (SylviteColor color : SylviteColor.values()) {
            tag.putLong("sv_" + color.id, stored[color.ordinal()]);
            tag.putLong("cap_" + color.id, capacity[color.ordinal()]);
        }
        return tag;
    }

    public static SylviteStorage fromNBT(CompoundTag tag) {
        SylviteStorage s = new SylviteStorage();
        for (SylviteColor color : SylviteColor.values()) {
            // A missing "sv_" key reads as 0, because CompoundTag.getLong returns 0 for absent
            // keys.
            s.stored[color.ordinal()] = tag.getLong("sv_" + color.id);
            // A tag without "cap_" keys keeps the default capacity of 10,000.
            if (tag.contains("cap_" + color.id))
                s.capacity[color.ordinal()] = tag.getLong("cap_" + color.id);
        }
        return s;
    }
}
