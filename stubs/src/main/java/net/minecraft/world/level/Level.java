// Remplacant (stand-in) de Minecraft : un monde, des tables de blocs, d'entites de bloc (et leurs tickers) et d'entites ;
// heure, pluie, dimension et biome reglables. tick() fait tourner les tickers et les entites.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * Holds blocks, block entities, their tickers and entities in plain maps and lists with no chunks.
 * A position that was never set reads as air, and sounds are only recorded.
 */
public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = dimensionKey("overworld");
    public static final ResourceKey<Level> NETHER = dimensionKey("the_nether");
    public static final ResourceKey<Level> END = dimensionKey("the_end");

    public final RandomSource random = RandomSource.create();
    private final boolean isClientSide;
    private ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntityTicker<BlockEntity>> tickers = new LinkedHashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DamageSources damageSources = new DamageSources();
    private Holder<Biome> biome = Biomes.holder(Biomes.PLAINS);
    private long dayTime, gameTime;
    private boolean raining;
    /** Les sons joues, dans l'ordre (aucun son n'est rendu ici). */
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    protected Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.isClientSide = isClientSide;
        this.dimension = dimension;
    }

    private static ResourceKey<Level> dimensionKey(String name) {
        return ResourceKey.create(ResourceKey.<Level>createRegistryKey(ResourceLocation.withDefaultNamespace("dimension")),
                ResourceLocation.withDefaultNamespace(name));
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public void setDimension(ResourceKey<Level> d) { dimension = d; }
    public RandomSource getRandom() { return random; }
    public DamageSources damageSources() { return damageSources; }
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }
    public abstract RecipeManager getRecipeManager();
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(); }
    /**
     * The lowest build height is fixed at -64 for every dimension, unlike Minecraft, where it
     * comes from the dimension type (the Nether starts at 0).
     */
    public int getMinBuildHeight() { return -64; }

    // ── Temps, meteo, biome ──

    public long getDayTime() { return dayTime; }
    public void setDayTime(long t) { dayTime = t; }
    public long getGameTime() { return gameTime; }
    public boolean isRaining() { return raining; }
    public void setRaining(boolean r) { raining = r; }
    public float getMoonBrightness() { return new float[]{1.0f, 0.75f, 0.5f, 0.25f, 0.0f, 0.25f, 0.5f, 0.75f}[(int) (dayTime / 24000L % 8L)]; }
    /**
     * The position is ignored and the whole level has one biome, unlike Minecraft, which looks up
     * the biome of each position.
     */
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }
    public void setBiome(ResourceKey<Biome> key) { biome = Biomes.holder(key); }

    // ── Blocs ──

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** Place un bloc ; l'ancien recoit son crochet de retrait, le nouveau son entite de bloc et son ticker. */
    @SuppressWarnings("unchecked")
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        pos = pos.immutable();
        BlockState old = getBlockState(pos);
        if (!old.isAir()) old.onRemove(this, pos, state, false);
        if (state.isAir()) blocks.remove(pos); else blocks.put(pos, state);
        if (state.getBlock() instanceof EntityBlock eb && !blockEntities.containsKey(pos)) {
            BlockEntity be = eb.newBlockEntity(pos, state);
            if (be != null) {
                setBlockEntity(be);
                BlockEntityTicker<?> ticker = eb.getTicker(this, state, be.getType());
                if (ticker != null) tickers.put(pos, (BlockEntityTicker<BlockEntity>) ticker);
            }
        }
        // Every call reports success and the flags are ignored, unlike Minecraft, which returns
        // false outside the build height or when the state is unchanged, and uses the flags for
        // neighbour updates and client syncing.
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) {
        // Always leaves air and ignores isMoving, unlike Minecraft, which leaves the fluid's own
        // block in place, so waterlogged blocks keep their water there.
        return setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
    }

    /** Detruit un bloc, avec ses drops si demande. */
    public boolean destroyBlock(BlockPos pos, boolean dropBlock, Entity breaker) {
        BlockState state = getBlockState(pos);
        if (state.isAir()) return false;
        BlockEntity be = getBlockEntity(pos);
        if (dropBlock) {
            ItemStack tool = breaker instanceof Player p ? p.getMainHandItem() : ItemStack.EMPTY;
            Block.dropResources(state, this, pos, be, breaker, tool);
        }
        return removeBlock(pos, false);
    }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public void setBlockEntity(BlockEntity be) {
        be.setLevel(this);
        blockEntities.put(be.getBlockPos(), be);
    }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = blockEntities.remove(pos);
        tickers.remove(pos);
        if (be != null) be.setRemoved();
    }

    /** La premiere position libre au-dessus du plus haut bloc de la colonne. */
    public int getHeight(Heightmap.Types type, int x, int z) {
        // The heightmap type is ignored and every stored block counts, unlike Minecraft, where
        // some types skip non-solid blocks.
        int top = getMinBuildHeight();
        for (BlockPos p : blocks.keySet()) if (p.getX() == x && p.getZ() == z && p.getY() + 1 > top) top = p.getY() + 1;
        return top;
    }

    // ── Entites ──

    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        // Always succeeds, and adding the same entity twice lists it twice, unlike Minecraft,
        // which refuses an entity whose UUID is already present.
        return true;
    }

    public List<Entity> getAllEntities() { return entities; }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities)
            if (!e.isRemoved() && type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e)))
                out.add(type.cast(e));
        return out;
    }

    // ── Sons ──

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void playSound(Player except, Entity at, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    // ── Tick ──

    /** Un tick du monde : l'heure avance, puis les tickers des entites de bloc, puis les entites. */
    public void tick() {
        gameTime++;
        // Day time always advances, unlike Minecraft, where the doDaylightCycle game rule can stop
        // it.
        dayTime++;
        for (Map.Entry<BlockPos, BlockEntityTicker<BlockEntity>> t : new ArrayList<>(tickers.entrySet())) {
            BlockEntity be = blockEntities.get(t.getKey());
            if (be != null) t.getValue().tick(this, t.getKey(), be.getBlockState(), be);
        }
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved()) e.tick();
        entities.removeIf(Entity::isRemoved);
    }
}
