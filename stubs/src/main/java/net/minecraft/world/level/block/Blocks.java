// Remplacant (stand-in) de Minecraft : les quelques blocs vanilla que le mod et ses essais utilisent, et leurs tags.
package net.minecraft.world.level.block;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;

public final class Blocks {
    /** Le tag commun des minerais, tel que le definissent les mods (c:ores). */
    public static final TagKey<Block> ORES = BlockTags.create(ResourceLocation.parse("c:ores"));

    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5f, 6f).requiresCorrectToolForDrops()));
    public static final Block COBBLESTONE = register("cobblestone", new Block(Properties.of().strength(2f, 6f).requiresCorrectToolForDrops()));
    public static final Block BEDROCK = register("bedrock", new Block(Properties.of().strength(-1f, 3600000f)));
    public static final Block DIRT = register("dirt", new Block(Properties.of().strength(0.5f)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(Properties.of().strength(0.6f)));
    /**
     * Sand is a plain block here, so it never falls, unlike Minecraft's sand. Water is also a
     * plain block rather than a fluid.
     */
    public static final Block SAND = register("sand", new Block(Properties.of().strength(0.5f)));
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of().strength(2f)));
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(Properties.of().strength(0.2f)));
    public static final Block OAK_SAPLING = register("oak_sapling", new SaplingBlock(Properties.of()));
    public static final Block WATER = register("water", new Block(Properties.of().strength(100f)));
    public static final Block IRON_ORE = register("iron_ore", new Block(Properties.of().strength(3f).requiresCorrectToolForDrops()));
    public static final Block GOLD_ORE = register("gold_ore", new Block(Properties.of().strength(3f).requiresCorrectToolForDrops()));

    static {
        Registry<Block> r = BuiltInRegistries.BLOCK;
        // Each tag holds only the blocks named here, while Minecraft's tags hold many more logs,
        // dirt-like blocks and ores.
        r.tag(BlockTags.LOGS, OAK_LOG);
        r.tag(BlockTags.LEAVES, OAK_LEAVES);
        r.tag(BlockTags.DIRT, DIRT, GRASS_BLOCK);
        r.tag(BlockTags.SAND, SAND);
        r.tag(BlockTags.MINEABLE_WITH_PICKAXE, STONE, COBBLESTONE, IRON_ORE, GOLD_ORE);
        r.tag(BlockTags.MINEABLE_WITH_AXE, OAK_LOG);
        r.tag(BlockTags.MINEABLE_WITH_SHOVEL, DIRT, GRASS_BLOCK, SAND);
        r.tag(ORES, IRON_ORE, GOLD_ORE);
        STONE.dropOverride = () -> Items.COBBLESTONE;
        GRASS_BLOCK.dropOverride = () -> Items.DIRT;
        IRON_ORE.dropOverride = () -> Items.RAW_IRON;
        GOLD_ORE.dropOverride = () -> Items.RAW_GOLD;
        // Leaves drop nothing here, unlike Minecraft, where their loot table can drop saplings,
        // sticks or apples.
        OAK_LEAVES.dropOverride = () -> Items.AIR;
        WATER.dropOverride = () -> Items.AIR;
    }

    private static <B extends Block> B register(String name, B block) {
        return Registry.register(BuiltInRegistries.BLOCK, ResourceLocation.withDefaultNamespace(name), block);
    }
}
