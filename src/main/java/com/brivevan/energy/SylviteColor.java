/*
 * Classifies the biome at a position into one of five Sylvite colours, each holding a string id, a
 * packed 0xRRGGBB colour and a display label. fromBiome tries biome tags first, then substrings of
 * the biome key's path in a fixed order, and falls back to FORET when nothing matches. byId turns
 * a stored id back into a constant with the same fallback.
 */
package com.brivevan.energy;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public enum SylviteColor {

    FORET    ("foret",    0x2D7A3A, "Foret / Jungle"),
    MARAIS   ("marais",   0x6A3D8F, "Marais / Mangrove"),
    TOUNDRA  ("toundra",  0x3B8BD4, "Toundra / Taiga"),
    VOLCANIQUE("volcanique",0xD85A30,"Nether / Cavernes"),
    PRIMORDIAL("primordial",0xE8E8FF,"End / Primordial");

    public final String id;
    public final int color;
    public final String display;

    SylviteColor(String id, int color, String display) {
        this.id = id;
        this.color = color;
        this.display = display;
    }

    /**
     * Each channel is one byte of the packed colour scaled to 0..1; for TOUNDRA, 0x3B8BD4 gives r
     * = 0x3B / 255 = 59 / 255, about 0.231.
     */
    public float r() { return ((color >> 16) & 0xFF) / 255f; }
    public float g() { return ((color >> 8) & 0xFF) / 255f; }
    public float b() { return (color & 0xFF) / 255f; }

    public static SylviteColor fromBiome(Level level, BlockPos pos) {
        Holder<Biome> biomeHolder = level.getBiome(pos);

        // Tags are tested before any name check, so a Nether biome is VOLCANIQUE whatever its key
        // path contains.
        if (biomeHolder.is(BiomeTags.IS_NETHER))   return VOLCANIQUE;
        if (biomeHolder.is(BiomeTags.IS_END))       return PRIMORDIAL;
        if (biomeHolder.is(BiomeTags.IS_TAIGA))     return TOUNDRA;

        // Identification par ResourceKey (nom du biome)
        Optional<ResourceKey<Biome>> key = biomeHolder.unwrapKey();
        if (key.isPresent()) {
            String path = key.get().location().getPath();
            // The first matching test wins: a path holding both "snowy" and "forest" never gets
            // here as FORET, because the cold test runs before the forest test.
            if (path.contains("swamp") || path.contains("mangrove"))     return MARAIS;
            if (path.contains("frozen") || path.contains("snowy") ||
                path.contains("tundra") || path.contains("ice"))         return TOUNDRA;
            if (path.contains("jungle"))                                  return FORET;
            if (path.contains("forest") || path.contains("grove") ||
                path.contains("birch") || path.contains("dark_forest"))  return FORET;
        }

        if (key.isPresent()) {
            String path = key.get().location().getPath();
            if (path.contains("desert") || path.contains("badlands") ||
                path.contains("savanna") || path.contains("mesa"))       return VOLCANIQUE;
            // Only paths that failed every earlier test reach this point, so a path such as
            // "sunflower_plains" ends as TOUNDRA.
            if (path.contains("plains") || path.contains("meadow"))      return TOUNDRA;
        }

        return FORET; // Défaut = forêt
    }

    public static SylviteColor byId(String id) {
        // An unknown id, or a null one, matches no constant and gives FORET, so the lookup never
        // returns null.
        for (SylviteColor c : values()) if (c.id.equals(id)) return c;
        return FORET;
    }
}
