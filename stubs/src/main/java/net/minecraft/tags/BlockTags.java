// Remplacant (stand-in) de Minecraft : tags de blocs ; leur contenu est rempli dans Blocks.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Declares ten vanilla block tags, a small subset of those Minecraft's class defines.
 */
public final class BlockTags {
    public static final TagKey<Block> LOGS = vanilla("logs");
    public static final TagKey<Block> LEAVES = vanilla("leaves");
    public static final TagKey<Block> DIRT = vanilla("dirt");
    public static final TagKey<Block> SAND = vanilla("sand");
    public static final TagKey<Block> MINEABLE_WITH_PICKAXE = vanilla("mineable/pickaxe");
    public static final TagKey<Block> MINEABLE_WITH_AXE = vanilla("mineable/axe");
    public static final TagKey<Block> MINEABLE_WITH_SHOVEL = vanilla("mineable/shovel");
    public static final TagKey<Block> INCORRECT_FOR_IRON_TOOL = vanilla("incorrect_for_iron_tool");
    public static final TagKey<Block> INCORRECT_FOR_DIAMOND_TOOL = vanilla("incorrect_for_diamond_tool");
    public static final TagKey<Block> INCORRECT_FOR_NETHERITE_TOOL = vanilla("incorrect_for_netherite_tool");

    private static TagKey<Block> vanilla(String path) {
        return create(ResourceLocation.withDefaultNamespace(path));
    }

    public static TagKey<Block> create(ResourceLocation id) {
        return TagKey.create(Registries.BLOCK, id);
    }
}
