/*
 * Checks Relais block entities and the Sylvite network in a test world. Each Relais item must give
 * its own block entity type and advanced flag, and only server ticks may change a Relais. A
 * Noyau's surplus must be split among Relais in fixed shares, and a Relais and its storage must
 * survive a save and load. The last test covers the public helpers NoyauCache.findBest and
 * SylviteNetwork.isCoveredByNetwork. The shared helpers place, merge and AT come from NoyauTest,
 * and merge writes raw tag keys such as buffered or sylvite into a block entity.
 */
package com.brivevan.energy;

import static com.brivevan.energy.NoyauTest.AT;
import static com.brivevan.energy.NoyauTest.merge;
import static com.brivevan.energy.NoyauTest.place;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivevan.TestWorld;
import com.brivevan.block.noyau.NoyauBlockEntity;
import com.brivevan.block.relais.RelaisBlockEntity;
import com.brivevan.core.SylvaBlocks;
import com.brivevan.core.SylvaItems;
import com.brivevan.core.SylvaTiles;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.junit.jupiter.api.Test;

/** Les Relais et le reseau de Sylvite : types, tick, envois le long de la chaine, sauvegarde, aides publiques. */
class SylviteNetworkTest {

    /**
     * Reads only the TOUNDRA amount of the Relais' storage attachment, because the push assertions
     * below measure what arrives in that color.
     */
    private static long stored(RelaisBlockEntity r) {
        return r.getData(SylviteStorage.ATTACHMENT).getStored(SylviteColor.TOUNDRA);
    }

    @Test
    void placedRelaisGetTheirTypeAndTickOnTheServerOnly() {
        ServerLevel level = TestWorld.level();
        RelaisBlockEntity std = place(level, SylvaItems.RELAIS_ITEM.get(), AT);
        // The advanced Relais sits 3 blocks away on x so the two block entities never share AT.
        RelaisBlockEntity adv = place(level, SylvaItems.RELAIS_ADV_ITEM.get(), AT.offset(3, 0, 0));
        assertEquals(List.of(SylvaTiles.RELAIS.get(), false), List.of(std.getType(), std.isAdvanced()));
        assertEquals(List.of(SylvaTiles.RELAIS_ADV.get(), true), List.of(adv.getType(), adv.isAdvanced()));

        // A non-zero buffer gives the server tick something to change, and 20 ticks are one
        // second.
        merge(std, t -> t.putLong("buffered", 500));
        int changes = std.getChangeCount();
        TestWorld.tick(level, 20);
        assertTrue(std.getChangeCount() > changes);

        // Same setup on a ClientLevel: after the same 20 ticks the change count must not move, so
        // ticking is expected on the server only.
        ClientLevel client = new ClientLevel(Level.OVERWORLD);
        client.setBlock(AT, SylvaBlocks.RELAIS.get().defaultBlockState(), 3);
        RelaisBlockEntity onClient = (RelaisBlockEntity) client.getBlockEntity(AT);
        merge(onClient, t -> t.putLong("buffered", 500));
        changes = onClient.getChangeCount();
        TestWorld.tick(client, 20);
        assertEquals(changes, onClient.getChangeCount());
    }

    @Test
    void pushFillsRelaisNearestFirstAlongTheChain() {
        ServerLevel level = TestWorld.level();
        NoyauBlockEntity noyau = place(level, SylvaItems.NOYAU_ITEM.get(), AT);
        // Relais layout on the z axis: the advanced one 20 blocks on one side, near at 30 and far
        // at 90 on the other, so far is 60 blocks past near.
        RelaisBlockEntity adv = place(level, SylvaItems.RELAIS_ADV_ITEM.get(), AT.offset(0, 0, -20));
        RelaisBlockEntity near = place(level, SylvaItems.RELAIS_ITEM.get(), AT.offset(0, 0, 30));
        RelaisBlockEntity far = place(level, SylvaItems.RELAIS_ITEM.get(), AT.offset(0, 0, 90)); // atteint par near seul
        // 10 885 plus the production of 100 ticks gives 10 900, and 450 must leave: 300 + 100 + 50
        // go to adv, near and far, leaving 10 450.
        merge(noyau, t -> t.putLong("sylvite", 10_885)); // 10 900 au 100e tick : 450 a envoyer
        TestWorld.tick(level, 100);
        assertEquals(List.of(300L, 100L, 50L), List.of(stored(adv), stored(near), stored(far)));
        assertEquals(10_450L, noyau.getSylvite());
    }

    @Test
    void advancedRelaisIsReachedUpTo128Blocks() {
        ServerLevel level = TestWorld.level();
        NoyauBlockEntity noyau = place(level, SylvaItems.NOYAU_ITEM.get(), AT);
        // Both Relais are 100 blocks away. The advanced one still gets its 300 sv, while the
        // standard one, whose reach is 64 blocks, gets nothing.
        RelaisBlockEntity adv = place(level, SylvaItems.RELAIS_ADV_ITEM.get(), AT.offset(100, 0, 0));
        RelaisBlockEntity std = place(level, SylvaItems.RELAIS_ITEM.get(), AT.offset(0, 0, 100));
        merge(noyau, t -> t.putLong("sylvite", 20_000));
        TestWorld.tick(level, 100);
        assertEquals(300L, stored(adv));
        assertEquals(0L, stored(std));
    }

    @Test
    void relaisAndItsStorageSurviveSaveAndLoad() {
        ServerLevel level = TestWorld.level();
        RelaisBlockEntity relais = place(level, SylvaItems.RELAIS_ADV_ITEM.get(), AT);
        SylviteStorage storage = relais.getData(SylviteStorage.ATTACHMENT);
        // Each field is set away from its default (a MARAIS amount, a raised FORET capacity, a
        // buffer with its color) so the round trip can tell them apart.
        storage.insert(SylviteColor.MARAIS, 250, false);
        storage.setCapacity(SylviteColor.FORET, 20_000);
        merge(relais, t -> { t.putLong("buffered", 700); t.putString("color", "marais"); });

        CompoundTag tag = relais.saveWithFullMetadata(level.registryAccess());
        // loadStatic builds a new block entity from the full tag, so every value read on back
        // comes from the saved data alone.
        var back = (RelaisBlockEntity) BlockEntity.loadStatic(AT, relais.getBlockState(), tag, level.registryAccess());
        assertEquals(List.of(SylvaTiles.RELAIS_ADV.get(), true, 700L, SylviteColor.MARAIS),
                List.of(back.getType(), back.isAdvanced(), back.getBuffered(), back.getBufferedColor()));
        SylviteStorage loaded = back.getData(SylviteStorage.ATTACHMENT);
        // MARAIS capacity was never set and is expected at 10 000, which shows that raising FORET
        // did not touch the other colors.
        assertEquals(List.of(250L, 20_000L, 10_000L), List.of(loaded.getStored(SylviteColor.MARAIS),
                loaded.getCapacity(SylviteColor.FORET), loaded.getCapacity(SylviteColor.MARAIS)));
    }

    @Test
    void helpersFindTheBestNoyauAndTellNetworkCoverage() {
        ServerLevel level = TestWorld.level();
        NoyauBlockEntity a = place(level, SylvaItems.NOYAU_ITEM.get(), AT.offset(8, 0, 0));
        NoyauBlockEntity b = place(level, SylvaItems.NOYAU_ITEM.get(), AT.offset(0, 4, -12));
        // offGrid holds the most sylvite (5 000) yet is never expected as the answer in any
        // findBest call below.
        NoyauBlockEntity offGrid = place(level, SylvaItems.NOYAU_ITEM.get(), AT.offset(1, 0, 0));
        merge(a, t -> t.putLong("sylvite", 500));
        merge(b, t -> t.putLong("sylvite", 900));
        merge(offGrid, t -> t.putLong("sylvite", 5_000));
        UUID id = UUID.randomUUID();
        // b, with 900 sv, wins over a with 500.
        assertSame(b, NoyauCache.findBest(level, AT, id, 32));
        merge(a, t -> t.putLong("sylvite", 2_000));
        // The result is kept per UUID: a now holds 2 000, but b is still returned until invalidate
        // clears the entry for id.
        assertSame(b, NoyauCache.findBest(level, AT, id, 32)); // cache
        NoyauCache.invalidate(id);
        assertSame(a, NoyauCache.findBest(level, AT, id, 32));
        // Draining a to zero makes the next call search again without invalidate, and b comes
        // back.
        a.extractSylvite(2_000); // a sec : nouvelle recherche
        assertSame(b, NoyauCache.findBest(level, AT, id, 32));

        // Un Relais hors de la grille de 8 et a une autre hauteur couvre sa portee de 64 blocs.
        place(level, SylvaItems.RELAIS_ITEM.get(), AT.offset(61, 3, -5));
        // The Relais lies 61 blocks away on x, within 64, so AT and the block above are covered.
        // From AT.offset(-4, 0, 0) the gap is 65 blocks, which is out of reach.
        assertTrue(SylviteNetwork.isCoveredByNetwork(level, AT));
        assertTrue(SylviteNetwork.isCoveredByNetwork(level, AT.above()));
        assertFalse(SylviteNetwork.isCoveredByNetwork(level, AT.offset(-4, 0, 0)));
    }
}
