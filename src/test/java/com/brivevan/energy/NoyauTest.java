/*
 * Places Noyau and Relais blocks through a player and checks the Noyau's biome scan, its sylvite
 * production, its growth to tier 2, its pushes to Relais and its save round trip. merge saves,
 * edits and reloads the same entity, so a test can start from a chosen sylvite or growth amount.
 * place returns the block entity at the placed position, and cows adds animals that raise the
 * scanned richness. The tick counts in each test, traced in the comments below, set when
 * production, pushes and growth have happened.
 */
package com.brivevan.energy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.brivevan.TestWorld;
import com.brivevan.block.noyau.NoyauBlockEntity;
import com.brivevan.block.relais.RelaisBlockEntity;
import com.brivevan.core.SylvaBlocks;
import com.brivevan.core.SylvaItems;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** Le Noyau dans un monde : pose et scan du biome, production, croissance, envoi aux Relais, sauvegarde. */
class NoyauTest {

    static final BlockPos AT = new BlockPos(0, 64, 0);

    /** Comme /data merge block : la sauvegarde de l'entite, modifiee, relue par elle. */
    static void merge(BlockEntity be, Consumer<CompoundTag> change) {
        // The tag is saved and loaded with RegistryAccess.EMPTY, which fits the plain numeric
        // fields that tests edit here.
        CompoundTag tag = be.saveWithFullMetadata(RegistryAccess.EMPTY);
        change.accept(tag);
        be.loadWithComponents(tag, RegistryAccess.EMPTY);
    }

    /** Un joueur pose l'item (Noyau ou Relais) en pos ; rend l'entite de bloc. */
    @SuppressWarnings("unchecked")
    static <T extends BlockEntity> T place(ServerLevel level, ItemLike item, BlockPos pos) {
        // The placing player stands two blocks further along z from the target block.
        TestWorld.place(TestWorld.player(level, pos.getX(), pos.getY(), pos.getZ() + 2), item, pos);
        // The cast is unchecked, so the caller's target type must match the block that the item
        // places.
        return (T) level.getBlockEntity(pos);
    }

    private static void cows(ServerLevel level, int n) {
        for (int i = 0; i < n; i++) {
            var cow = EntityType.COW.create(level);
            // The cows stand 2 blocks apart on z 20; 31 cows span x 0 to 60, inside the 80-block
            // scan range that the far cow at x 200 falls outside.
            cow.setPos(i * 2, 64, 20);
            level.addFreshEntity(cow);
        }
    }

    @Test
    void placingScansTheBiomeForColourRichnessAndTier() {
        ServerLevel level = TestWorld.level();
        level.setBiome(Biomes.SWAMP);
        cows(level, 31);
        var far = EntityType.COW.create(level);
        far.setPos(200, 64, 0); // au-dela des 80 blocs
        level.addFreshEntity(far);
        level.setBlock(new BlockPos(4, 63, 0), Blocks.OAK_LOG.defaultBlockState(), 3);
        level.setBlock(new BlockPos(1, 63, 0), Blocks.OAK_LOG.defaultBlockState(), 3);    // hors de la grille de 4
        level.setBlock(new BlockPos(8, 63, 0), Blocks.OAK_LOG.defaultBlockState(), 3);    // sous une feuille
        level.setBlock(new BlockPos(8, 69, 0), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        level.setBlock(new BlockPos(0, 62, -4), Blocks.WATER.defaultBlockState(), 3);

        NoyauBlockEntity noyau = place(level, SylvaItems.NOYAU_ITEM.get(), AT);

        assertSame(SylvaBlocks.NOYAU.get(), level.getBlockState(AT).getBlock());
        assertEquals(SylviteColor.MARAIS, noyau.getColor());
        // 31 cows at 0.05 each give 1.55, plus three small terms from the placed blocks, for
        // 1.555; this yields tier 2 with a capacity of 200000.
        assertEquals(31 * 0.05f + 0.003f + 0.001f + 0.001f, noyau.getBiomeRichness(), 1e-4);
        assertEquals(2, noyau.getTier());
        assertEquals(200_000L, noyau.getMaxSylvite());
    }

    @Test
    void colourComesFromTagsThenNamesAndPoorLandStaysTierOne() {
        ServerLevel level = TestWorld.level();
        // A bare biome with no cows or blocks scans at richness 0.3, tier 1 and a capacity of
        // 50000; plains and desert share their colours with taiga and the Nether.
        var expected = Map.of(Biomes.NETHER_WASTES, SylviteColor.VOLCANIQUE, Biomes.THE_END, SylviteColor.PRIMORDIAL,
                Biomes.TAIGA, SylviteColor.TOUNDRA, Biomes.MANGROVE_SWAMP, SylviteColor.MARAIS, Biomes.JUNGLE,
                SylviteColor.FORET, Biomes.DESERT, SylviteColor.VOLCANIQUE, Biomes.PLAINS, SylviteColor.TOUNDRA);
        int x = 0;
        for (var e : expected.entrySet()) {
            level.setBiome(e.getKey());
            // x grows by 2 each time (2, 4, ... 14), so each Noyau gets its own block whatever
            // order Map.of iterates in.
            NoyauBlockEntity noyau = place(level, SylvaItems.NOYAU_ITEM.get(), new BlockPos(x += 2, 64, 0));
            assertEquals(e.getValue(), noyau.getColor(), e.getKey().toString());
            // List equality compares a boxed Float, Integer and Long, so each getter's return type
            // must match these exactly.
            assertEquals(List.of(0.3f, 1, 50_000L),
                    List.of(noyau.getBiomeRichness(), noyau.getTier(), noyau.getMaxSylvite()));
        }
    }

    @Test
    void tickingProducesPushesAndGrowsATier() {
        ServerLevel level = TestWorld.level(); // plaine : TOUNDRA, richesse 0.3, 3 par seconde
        NoyauBlockEntity noyau = place(level, SylvaItems.NOYAU_ITEM.get(), AT);
        RelaisBlockEntity relais = place(level, SylvaItems.RELAIS_ITEM.get(), AT.offset(10, 0, 0));
        // The Noyau starts with 30000 sylvite and 59990 growth XP.
        merge(noyau, t -> { t.putLong("sylvite", 30_000); t.putLong("growthXP", 59_990); });

        TestWorld.tick(level, 20);
        // Twenty ticks add 3, one second at the plains rate of 3 per second.
        assertEquals(30_003L, noyau.getSylvite());
        assertEquals(3, level.sentParticles.size());
        // The first particle carries the dust colour expected for TOUNDRA.
        assertEquals(new Vector3f(0.8f, 0.9f, 1.0f), ((DustParticleOptions) level.sentParticles.get(0)).color());

        // By tick 100, five seconds of production reach 30015, and half of 30015 - 10000 is 10007
        // offered, of which the Relais accepts only 100.
        TestWorld.tick(level, 80); // envoi : la moitie de 30 015 - 10 000, le Relais n'en prend que 100
        assertEquals(100L, relais.getData(SylviteStorage.ATTACHMENT).getStored(SylviteColor.TOUNDRA));
        assertEquals(30_015L - 100, noyau.getSylvite());

        // By tick 200 the sylvite is 30015 - 100 + 15 = 29930, and the growth XP has passed its
        // threshold, reset to 0 and raised the capacity.
        TestWorld.tick(level, 100); // croissance : 59 990 + 30 atteint le seuil du tier 2
        assertEquals(List.of(2, 200_000L, 0L), List.of(noyau.getTier(), noyau.getMaxSylvite(), noyau.getGrowthXP()));
        assertEquals(29_930L, noyau.getSylvite()); // sous la reserve de 40 000 : plus d'envoi
        assertEquals(100L, relais.getData(SylviteStorage.ATTACHMENT).getStored(SylviteColor.TOUNDRA));
    }

    @Test
    void productionStopsAtCapacityAndRefusedSylviteStays() {
        ServerLevel level = TestWorld.level();
        NoyauBlockEntity noyau = place(level, SylvaItems.NOYAU_ITEM.get(), AT);
        merge(noyau, t -> t.putLong("sylvite", 49_999));
        // 49999 reaches the tier 1 cap of 50000 and stops there; with no Relais nearby, nothing
        // leaves.
        TestWorld.tick(level, 100); // plafond, puis envoi sans aucun Relais
        assertEquals(50_000L, noyau.getSylvite());

        RelaisBlockEntity relais = place(level, SylvaItems.RELAIS_ITEM.get(), AT.offset(0, 0, 5));
        // The Relais is prefilled to 9950, so its 10000 limit leaves room for only 50.
        relais.getData(SylviteStorage.ATTACHMENT).insert(SylviteColor.TOUNDRA, 9_950, false);
        TestWorld.tick(level, 100); // le Relais n'a place que pour 50
        assertEquals(10_000L, relais.getData(SylviteStorage.ATTACHMENT).getStored(SylviteColor.TOUNDRA));
        // 50000 - 50 = 49950: the refused sylvite stays in the Noyau.
        assertEquals(49_950L, noyau.getSylvite());
    }

    @Test
    void noyauKeepsItsStateThroughSaveAndLoad() {
        ServerLevel level = TestWorld.level();
        level.setBiome(Biomes.DESERT);
        // 32 desert cows give richness 32 × 0.05 = 1.6 and tier 2.
        cows(level, 32);
        NoyauBlockEntity noyau = place(level, SylvaItems.NOYAU_ITEM.get(), AT);
        TestWorld.tick(level, 200);

        CompoundTag tag = noyau.saveWithFullMetadata(level.registryAccess());
        // loadStatic builds a new entity from the tag, so the assertions read the reloaded copy
        // and not noyau; 200 ticks left both sylvite and growth XP at 800.
        var back = (NoyauBlockEntity) BlockEntity.loadStatic(AT, noyau.getBlockState(), tag, level.registryAccess());
        assertEquals(List.of(SylviteColor.VOLCANIQUE, 2, 800L, 200_000L, 800L, 1.6f),
                List.of(back.getColor(), back.getTier(), back.getSylvite(), back.getMaxSylvite(), back.getGrowthXP(),
                        back.getBiomeRichness()));
    }
}
