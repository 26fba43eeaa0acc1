// Remplacant (stand-in) de Minecraft : quelques biomes vanilla, avec leurs tags, pour regler le biome d'un monde.
package net.minecraft.world.level.biome;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;

/**
 * Each biome carries only the tags listed here, so plains or swamp are in no tag at all. In
 * Minecraft, every overworld biome is in is_overworld, among others.
 */
public final class Biomes {
    private static final Map<ResourceKey<Biome>, Holder.Reference<Biome>> HOLDERS = new HashMap<>();

    public static final ResourceKey<Biome> PLAINS = register("plains");
    public static final ResourceKey<Biome> FOREST = register("forest", BiomeTags.IS_FOREST);
    public static final ResourceKey<Biome> JUNGLE = register("jungle", BiomeTags.IS_JUNGLE);
    public static final ResourceKey<Biome> SWAMP = register("swamp");
    public static final ResourceKey<Biome> MANGROVE_SWAMP = register("mangrove_swamp");
    public static final ResourceKey<Biome> TAIGA = register("taiga", BiomeTags.IS_TAIGA);
    public static final ResourceKey<Biome> SNOWY_TAIGA = register("snowy_taiga", BiomeTags.IS_TAIGA);
    public static final ResourceKey<Biome> SNOWY_PLAINS = register("snowy_plains");
    public static final ResourceKey<Biome> DESERT = register("desert");
    public static final ResourceKey<Biome> NETHER_WASTES = register("nether_wastes", BiomeTags.IS_NETHER);
    public static final ResourceKey<Biome> THE_END = register("the_end", BiomeTags.IS_END);

    @SafeVarargs
    private static ResourceKey<Biome> register(String name, TagKey<Biome>... tags) {
        ResourceKey<Biome> key = ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(name));
        HOLDERS.put(key, new Holder.Reference<>(key, new Biome()).withTags(tags));
        return key;
    }

    public static Holder.Reference<Biome> holder(ResourceKey<Biome> key) { return HOLDERS.get(key); }
}
