// Remplacant (stand-in) de Minecraft : tags de biomes.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

/**
 * Declares five vanilla biome tags, far fewer than Minecraft's class.
 */
public final class BiomeTags {
    public static final TagKey<Biome> IS_NETHER = vanilla("is_nether");
    public static final TagKey<Biome> IS_END = vanilla("is_end");
    public static final TagKey<Biome> IS_FOREST = vanilla("is_forest");
    public static final TagKey<Biome> IS_TAIGA = vanilla("is_taiga");
    public static final TagKey<Biome> IS_JUNGLE = vanilla("is_jungle");

    private static TagKey<Biome> vanilla(String path) {
        return TagKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace(path));
    }
}
