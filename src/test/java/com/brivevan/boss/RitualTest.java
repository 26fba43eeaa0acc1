/*
 * Tests that tossing a ritual item summons its boss when the world meets the conditions, and
 * otherwise leaves the item on the ground and sends one refusal message. Each case goes through
 * toss: it runs a setup consumer built from w, log, at and the dimension constants, then creates a
 * player holding two of the item and drops one or both. The success cases check that one item is
 * used up, that the boss spawns one block above the drop height, is finalized and targets the
 * tosser. The refusal cases check the message prefix and the boss count. A last test calls
 * RitualDetector directly on an item already on the ground.
 */
package com.brivevan.boss;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivevan.TestWorld;
import com.brivevan.boss.kraath.KraathEntity;
import com.brivevan.boss.solarn.SolarnEntity;
import com.brivevan.boss.sylvara.SylvaraEntity;
import com.brivevan.boss.veluna.VelunaEntity;
import com.brivevan.boss.vorath.VorathEntity;
import com.brivevan.core.SylvaEntities;
import com.brivevan.core.SylvaItems;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** Rituels : l'item jete invoque son boss quand le lieu et l'heure conviennent ; sinon le joueur apprend pourquoi. */
class RitualTest {

    /** Un monde regle par setup ; un joueur en (0.5, y, 0.5) jette un des deux items qu'il tient. */
    static ServerPlayer toss(Object item, Object y, Object setup) { return toss(item, y, setup, false); }

    /** Avec fullStack, le joueur jette toute la pile (les deux items). */
    @SuppressWarnings("unchecked")
    static ServerPlayer toss(Object item, Object y, Object setup, boolean fullStack) {
        // The setup runs before the player exists, so the biome, time, blocks and any pre-placed
        // boss are already there when the item drops.
        ServerLevel level = TestWorld.level();
        ((Consumer<ServerLevel>) setup).accept(level);
        // The case tables hold y as a boxed Integer, hence the cast; x and z 0.5 put the player on
        // the centre of block (0, 0).
        ServerPlayer p = TestWorld.player(level, 0.5, (int) y, 0.5);
        // Holding two lets a single drop leave one in hand, which the success test reads as a
        // count of 1.
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack((ItemLike) item, 2));
        // drop(false) throws one item and drop(true) throws the whole stack of two; the ritual
        // then reacts to the resulting item entity.
        p.drop(fullStack);
        return p;
    }

    /**
     * Every Mob in the level, in the level's entity order; callers treat index 0 as the summoned
     * boss, so only cases built with at should hold a mob beforehand.
     */
    static List<Mob> mobs(Level level) {
        return level.getAllEntities().stream().filter(e -> e instanceof Mob).map(e -> (Mob) e).toList();
    }

    static Consumer<ServerLevel> at(Consumer<ServerLevel> setup, Supplier<? extends EntityType<?>> boss, double x) {
        // Adds an existing boss at (x, 64, 0), which makes x its distance from the toss point; for
        // Sylvara, 30 is inside the 32-block refusal radius and 40 is outside it.
        return setup.andThen(l -> { var b = boss.get().create(l); b.setPos(x, 64, 0); l.addFreshEntity(b); });
    }

    static Consumer<ServerLevel> log(Consumer<ServerLevel> setup, int x, int y, int z) {
        // Flag 3 updates neighbours and notifies clients; chaining log calls stacks several logs,
        // as in the plains row with logs at (3, 64, 0) and (-5, 73, 5).
        return setup.andThen(l -> l.setBlock(new BlockPos(x, y, z), Blocks.OAK_LOG.defaultBlockState(), 3));
    }

    /** Biome, heure et pluie d'un monde. */
    static Consumer<ServerLevel> w(ResourceKey<Biome> biome, long time, boolean rain) {
        return l -> { l.setBiome(biome); l.setDayTime(time); l.setRaining(rain); };
    }

    /**
     * Day times of 12000 and 14000 ticks fall in the evening and the night of the 24000-tick day;
     * the same setups serve the success, refusal and detector cases.
     */
    static final Consumer<ServerLevel> FOREST_NIGHT = w(Biomes.FOREST, 14000, false), SWAMP_DUSK = w(Biomes.SWAMP, 12000, false);
    /**
     * Snowstorm comes from the snowy biome plus rain, at time 0.
     */
    static final Consumer<ServerLevel> SNOWSTORM = w(Biomes.SNOWY_PLAINS, 0, true);
    static final Consumer<ServerLevel> NETHER = l -> l.setDimension(Level.NETHER), END = l -> l.setDimension(Level.END);

    @Test
    void ritualsSummonTheirBossAboveTheTossPoint() {
        // Each row gives the item, the toss height, the world setup, the boss class and the
        // message prefix. The second Sylvara row succeeds in plains at 30000 (noon, 30000 mod
        // 24000 = 6000) in rain with two logs. The second Kraath row succeeds in plains at height
        // 28, while the refusal rows show 29 failing.
        Object[][] cases = {
            {SylvaItems.CRISTAL_SEVE, 64, FOREST_NIGHT, SylvaraEntity.class, "Les racines grondent"},
            {SylvaItems.CRISTAL_SEVE, 64, log(log(w(Biomes.PLAINS, 30000, true), 3, 64, 0), -5, 73, 5), SylvaraEntity.class, "Les racines grondent"},
            {SylvaItems.COEUR_MAGMA, 64, NETHER, KraathEntity.class, "La lave gronde"},
            {SylvaItems.COEUR_MAGMA, 28, w(Biomes.PLAINS, 0, false), KraathEntity.class, "La lave gronde"},
            {SylvaItems.FIL_VELUNA, 64, SWAMP_DUSK, VelunaEntity.class, "Les toiles vibrent"},
            {SylvaItems.FIL_VELUNA, 64, w(Biomes.MANGROVE_SWAMP, 47000, false), VelunaEntity.class, "Les toiles vibrent"},
            {SylvaItems.ECLAT_PRIMORDIAL, 64, SNOWSTORM, SolarnEntity.class, "La toundra tremble"},
            {SylvaItems.ESSENCE_PRIMORDIALE, 64, END, VorathEntity.class, "L'End tremble"},
        };
        // Each case runs twice: once dropping a single item, then dropping the whole stack.
        for (Object[] c : cases) {
            ServerPlayer p = toss(c[0], c[1], c[2]);
            // L'item jete est consomme : ni au sol ni rendu.
            assertEquals(1, p.getMainHandItem().getCount());
            // No ItemEntity is left, so the dropped item was removed rather than left next to the
            // boss.
            assertTrue(p.level().getAllEntities().stream().noneMatch(e -> e instanceof ItemEntity));
            Mob boss = mobs(p.level()).get(0);
            assertInstanceOf((Class<?>) c[3], boss);
            // The boss stands on the block centre, at floor(eye y - 0.3) + 1; for example an eye y
            // of 65.62 gives floor(65.32) + 1 = 66.
            assertEquals(new Vec3(0.5, Math.floor(p.getEyeY() - 0.3) + 1, 0.5), boss.position());
            assertTrue(boss.isSpawnFinalized());
            // The target must be the very player who tossed the item, not just any player.
            assertSame(p, boss.getTarget());
            assertTrue(TestWorld.messages(p).get(0).startsWith((String) c[4]));
            // Toute la pile jetee : un seul item est consomme, l'autre reste au sol.
            ServerPlayer q = toss(c[0], c[1], c[2], true);
            // ItemStack.toString prints the count then the item, so this one-element list means a
            // single entity holding one item of the same kind is left on the ground.
            assertEquals(List.of("1 " + ((ItemLike) c[0]).asItem()), q.level().getAllEntities().stream()
                    .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().toString()).toList());
            // Two items landing still produce only one boss.
            assertEquals(1, mobs(q.level()).size());
        }
    }

    @Test
    void ritualsRefuseWithTheFailedConditionsMessage() {
        // Plains at night has the right time but the wrong place; it is the base for the Sylvara
        // log row and the Kraath rows.
        Consumer<ServerLevel> night = w(Biomes.PLAINS, 14000, false);
        // Each row gives the item, the height, the setup and the text expected after "[Sylva] ".
        // The rows cover wrong place, wrong time and a boss already alive. The Kraath, Veluna,
        // Solarn and Vorath bosses already alive stand 20000 blocks away, so for them distance
        // does not lift the refusal.
        Object[][] cases = {
            {SylvaItems.CRISTAL_SEVE, 64, log(night, 2, 64, 2), "Invoquez Sylvara en foret"},
            {SylvaItems.CRISTAL_SEVE, 64, w(Biomes.FOREST, 30000, false), "La foret dort encore"},
            {SylvaItems.CRISTAL_SEVE, 64, at(FOREST_NIGHT, SylvaEntities.SYLVARA, 30), "Sylvara rode deja dans ces bois"},
            {SylvaItems.COEUR_MAGMA, 29, night, "Kraath dort"},
            {SylvaItems.COEUR_MAGMA, 10, at(night, SylvaEntities.KRAATH, 20000), "Kraath rode deja quelque"},
            {SylvaItems.FIL_VELUNA, 64, w(Biomes.PLAINS, 12000, false), "Veluna ne repond"},
            {SylvaItems.FIL_VELUNA, 64, w(Biomes.SWAMP, 0, false), "Veluna dort"},
            {SylvaItems.FIL_VELUNA, 64, at(SWAMP_DUSK, SylvaEntities.VELUNA, 20000), "Veluna rode deja quelque"},
            {SylvaItems.ECLAT_PRIMORDIAL, 64, w(Biomes.DESERT, 0, true), "Solarn dort"},
            {SylvaItems.ECLAT_PRIMORDIAL, 64, w(Biomes.SNOWY_TAIGA, 0, false), "Solarn ne s'eveille"},
            {SylvaItems.ECLAT_PRIMORDIAL, 64, at(SNOWSTORM, SylvaEntities.SOLARN, -20000), "Solarn rode deja quelque"},
            {SylvaItems.ESSENCE_PRIMORDIALE, 64, NETHER, "Vorath ne repond"},
            {SylvaItems.ESSENCE_PRIMORDIALE, 64, at(END, SylvaEntities.VORATH, 20000), "Vorath rode deja quelque"},
        };
        for (Object[] c : cases) {
            ServerPlayer p = toss(c[0], c[1], c[2]);
            assertEquals(1, TestWorld.messages(p).size());
            // The actual message is passed as the failure text, so a wrong prefix shows what was
            // really sent.
            assertTrue(TestWorld.messages(p).get(0).startsWith("[Sylva] " + c[3]), TestWorld.messages(p).get(0));
            // L'item reste au sol et aucun boss de plus n'apparait.
            ItemEntity left = (ItemEntity) p.level().getAllEntities().stream().filter(e -> e instanceof ItemEntity).findFirst().orElseThrow();
            assertEquals(((ItemLike) c[0]).asItem(), left.getItem().getItem());
            // Only the rows whose text contains "rode" placed a boss beforehand, so they expect
            // one mob; every other row expects none.
            assertEquals(c[3].toString().contains("rode") ? 1 : 0, mobs(p.level()).size());
        }
        // Pour Sylvara seule, le refus ne vaut qu'a 32 blocs : une Sylvara plus loin n'empeche rien.
        assertEquals(2, mobs(toss(SylvaItems.CRISTAL_SEVE, 64, at(FOREST_NIGHT, SylvaEntities.SYLVARA, 40)).level()).size());
    }

    @Test
    void detectorSpawnsSylvaraOnlyWhenARitualHolds() {
        // One condition changes between calls, so each false result isolates a single missing
        // requirement.
        ServerLevel level = TestWorld.level();
        BlockPos center = new BlockPos(0, 64, 0);
        level.setBiome(Biomes.FOREST);
        // 38000 mod 24000 = 14000, the same night time as FOREST_NIGHT.
        level.setDayTime(38000);
        assertFalse(RitualDetector.tryActivate(level, center), "aucun item au sol");
        // The item lies four blocks east of the centre, yet the detector still counts it.
        level.addFreshEntity(new ItemEntity(level, 4.5, 64, 0.5, new ItemStack(SylvaItems.CRISTAL_SEVE)));
        // 30000 is 6000 into the second day, which is daytime, and no rain is set.
        level.setDayTime(30000);
        assertFalse(RitualDetector.tryActivate(level, center), "de jour, sans pluie ni pleine lune");
        level.setBiome(Biomes.PLAINS);
        level.setDayTime(38000);
        assertFalse(RitualDetector.tryActivate(level, center), "hors de la foret");
        assertTrue(mobs(level).isEmpty());
        level.setBiome(Biomes.FOREST);
        // Only with forest, night and the item all present does the call succeed.
        assertTrue(RitualDetector.tryActivate(level, center));
        Mob sylvara = mobs(level).get(0);
        assertInstanceOf(SylvaraEntity.class, sylvara);
        // Sylvara appears on the centre block's middle, one block above it, and not at the item's
        // position.
        assertEquals(new Vec3(0.5, 65, 0.5), sylvara.position());
        assertTrue(sylvara.isSpawnFinalized());
    }
}
