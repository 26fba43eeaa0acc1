/*
 * Exercises the altar end to end in fresh server worlds. The scenarios cover absorbing thrown
 * stacks, starting a craft paid from a nearby core, the refusal messages, breaking the block,
 * surviving a save and reload, and the cached hardcoded recipe list. The helpers place the altar
 * at a fixed position with a player next to it, throw stacks, right-click with a given stack and
 * read back messages, ground items and occupied slots. Ticks are counted exactly, so the tests pin
 * the absorption sweep, the craft duration and the position of the result.
 */
package com.brivevan.block.autel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivevan.TestWorld;
import com.brivevan.block.noyau.NoyauBlockEntity;
import com.brivevan.core.SylvaBlocks;
import com.brivevan.core.SylvaItems;
import com.brivevan.core.SylvaSounds;

import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** L'Autel : absorption, craft paye par un Noyau, refus, casse, sauvegarde et recettes codees. */
class AutelTest {

    static final BlockPos ALTAR = new BlockPos(0, 64, 0);

    /**
     * The player stands one block east of the altar's column; place clicks the top of the block
     * under ALTAR, so the altar ends up at ALTAR.
     */
    static ServerPlayer altar(ServerLevel level) {
        ServerPlayer p = TestWorld.player(level, 1.5, 64, 0.5);
        TestWorld.place(p, SylvaItems.AUTEL_ITEM.get(), ALTAR);
        return p;
    }

    static AutelBlockEntity autel(ServerLevel level) { return (AutelBlockEntity) level.getBlockEntity(ALTAR); }

    /** Le joueur jette une pile tenue en main. */
    static void drop(ServerPlayer p, ItemLike item, int count) {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        // drop(true) throws the whole held stack as one item entity.
        p.drop(true);
    }

    /** Clic droit sur l'autel avec la pile donnee en main ; rend les messages recus. */
    static List<String> click(ServerPlayer p, ItemStack held) {
        p.setItemInHand(InteractionHand.MAIN_HAND, held);
        // Earlier messages are cleared, so only the replies to this click are returned.
        p.getReceivedMessages().clear();
        TestWorld.useOn(p, ALTAR, Direction.UP);
        return TestWorld.messages(p);
    }

    static ItemStack cristal(int n) { return new ItemStack(SylvaItems.CRISTAL_SEVE.get(), n); }

    /** Le livre et les plumes du Codex (recette a 100 sv, 42 ticks), absorbes. */
    static void codexIngredients(ServerLevel level, ServerPlayer p, int feathers) {
        drop(p, Items.BOOK, 1);
        drop(p, Items.FEATHER, feathers);
        // Twenty ticks is one full absorption sweep; absorbsWholeStacksWithinReachUntilFull shows
        // nothing is taken after 19.
        TestWorld.tick(level, 20);
    }

    static List<String> ground(ServerLevel level) {
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity && !e.isRemoved())
                .map(e -> ((ItemEntity) e).getItem().toString()).toList();
    }

    static List<String> slots(AutelBlockEntity a) {
        return a.getStoredItems().stream().filter(s -> !s.isEmpty()).map(ItemStack::toString).toList();
    }

    /** Un Noyau pose par le joueur, puis le monde tourne jusqu'a ce qu'il ait au moins min sylvite. */
    static NoyauBlockEntity noyau(ServerLevel level, ServerPlayer p, BlockPos pos, long min) {
        TestWorld.place(p, SylvaItems.NOYAU_ITEM.get(), pos);
        NoyauBlockEntity n = (NoyauBlockEntity) level.getBlockEntity(pos);
        while (n.getSylvite() < min) level.tick();
        return n;
    }

    @Test
    void absorbsWholeStacksWithinReachUntilFull() {
        ServerLevel level = TestWorld.level();
        ServerPlayer p = altar(level);
        ServerPlayer far = TestWorld.player(level, 6.5, 64, 0.5);
        drop(far, Items.STONE, 1);
        drop(p, Items.EMERALD, 60);
        drop(p, Items.EMERALD, 4);                         // tient entier sur les 60
        drop(p, Items.EMERALD, 8);                         // 4 de place seulement : nouvelle case
        for (int i = 0; i < 14; i++) drop(p, Items.EMERALD, 64);
        // Sixteen full slots of 64: the first 60 plus 4, the 8 opened slot two, and fourteen more
        // stacks filled the rest, so this whole stack has no room.
        drop(p, Items.EMERALD, 64);                        // autel plein
        // 56 fits exactly into slot two's 8, filling it to 64, so whole stacks are taken only when
        // they fit completely.
        drop(p, Items.EMERALD, 56);                        // complete les 8
        TestWorld.tick(level, 19);
        // Twenty entities: the stone from the far player plus 19 emerald throws, all still on the
        // ground after 19 ticks.
        assertEquals(20, ground(level).size());
        TestWorld.tick(level, 1);
        // What remains is the stone dropped from 6.5, out of reach, and the stack rejected when
        // the altar was full.
        assertEquals(List.of("1 minecraft:stone", "64 minecraft:emerald"), ground(level));
        assertEquals(16, slots(autel(level)).stream().filter("64 minecraft:emerald"::equals).count());
    }

    @Test
    void craftDrawsFromRichestNoyauAndDropsResult() {
        ServerLevel level = TestWorld.level();
        ServerPlayer p = altar(level);
        ServerPlayer far = TestWorld.player(level, 14.5, 64, 0.5);
        NoyauBlockEntity rich = noyau(level, p, new BlockPos(20, 64, 0), 100);
        drop(p, Items.STONE, 1);
        codexIngredients(level, p, 2);
        NoyauBlockEntity empty = noyau(level, p, new BlockPos(-3, 64, 0), 0);
        long before = rich.getSylvite();
        ItemStack hand = cristal(2);

        // The click's crystal pays for the craft: two in hand become one.
        assertEquals(List.of("[Autel] L'Autel s'eveille... (2s)"), click(p, hand));
        assertEquals(1, hand.getCount());
        assertEquals(before - 100, rich.getSylvite());
        // The core 20 blocks away pays the full 100, while the empty core three blocks away is
        // left at 0.
        assertEquals(0, empty.getSylvite());
        // Only the book and feathers are consumed; the stone plays no part in the recipe and stays
        // stored.
        assertEquals(List.of("1 minecraft:stone"), slots(autel(level)));
        assertTrue(level.playedSounds.contains(SylvaSounds.AUTEL_CRAFT_START.get()));
        TestWorld.tick(level, 41);
        assertEquals(List.of(), ground(level));
        TestWorld.tick(level, 1);
        assertEquals(List.of("1 brivevan:codex_sylva"), ground(level));
        // Le resultat reste au sol pour le joueur : le balayage qui suit ne le reprend pas.
        TestWorld.tick(level, 19);
        assertEquals(List.of("1 brivevan:codex_sylva"), ground(level));
        ItemEntity result = (ItemEntity) level.getAllEntities().stream().filter(e -> e instanceof ItemEntity).findFirst().get();
        // 65.2 puts the result 1.2 above the bottom of the altar block at y 64.
        assertEquals(65.2, result.getY(), 1e-9);
        assertEquals(List.of("[Autel] L'Autel s'eveille... (2s)", "[Autel] Craft termine: [Codex Sylva]"), TestWorld.messages(p));
        // The player at 14.5 receives neither message.
        assertEquals(List.of(), TestWorld.messages(far));
    }

    /** Le contenu exact d'une recette (fer et buches de chene) donne sa propre armure. */
    @Test
    void fullestMatchingRecipeIsCrafted() {
        // Each armour gets a fresh world. 8 iron with 3 logs must give the chestplate and 4 iron
        // with 2 logs the boots, and both leave no stored slot.
        for (Map.Entry<Integer, String> armour : Map.of(8, "plastron", 4, "bottes").entrySet()) {
            ServerLevel level = TestWorld.level();
            ServerPlayer p = altar(level);
            noyau(level, p, new BlockPos(5, 64, 0), 300);
            drop(p, Items.IRON_INGOT, armour.getKey());
            drop(p, Items.OAK_LOG, armour.getKey() == 8 ? 3 : 2);
            TestWorld.tick(level, 20);
            click(p, cristal(1));
            assertEquals(List.of(), slots(autel(level)));
            TestWorld.tick(level, 46);
            assertEquals(List.of("1 brivevan:" + armour.getValue() + "_sylva_t2"), ground(level));
        }
    }

    @Test
    void refusalsKeepCatalystAndSlotsUntilTheCraftCanStart() {
        ServerLevel level = TestWorld.level();
        ServerPlayer p = altar(level);
        // An empty hand with no stored catalyst gets the catalyst message.
        assertEquals(List.of("[Autel] Pas de catalyseur - fais clic droit avec l'item catalyseur."), click(p, ItemStack.EMPTY));

        codexIngredients(level, p, 1);
        // One feather matches no recipe; the stack is still kept as the catalyst, and the stored
        // items stay.
        assertEquals(List.of("[Autel] Aucune recette reconnue. Verifiez les ingredients et le catalyseur."), click(p, cristal(1)));
        assertTrue(level.playedSounds.contains(SylvaSounds.AUTEL_ERROR.get()));
        assertEquals(List.of("1 minecraft:book", "1 minecraft:feather"), slots(autel(level)));
        assertEquals(SylvaItems.CRISTAL_SEVE.get(), autel(level).getCatalystStack().getItem());
        // Un second clic remplace le catalyseur stocke : l'ancien revient au joueur
        click(p, cristal(1));
        // The hand's crystal was spent and the previously stored one came back, so the hand again
        // shows one crystal.
        assertEquals("1 brivevan:cristal_seve", p.getMainHandItem().toString());

        drop(p, Items.FEATHER, 1);
        noyau(level, p, new BlockPos(33, 64, 0), 0);
        // The first core is 33 blocks away along x and the second sits 9 blocks up, and both count
        // as out of reach.
        noyau(level, p, new BlockPos(0, 73, 0), 0);
        TestWorld.tick(level, 20);
        assertEquals(List.of("[Autel] Aucun Noyau Sylva en portee (32 blocs)."), click(p, ItemStack.EMPTY));
        // At x -32, y +8 and z +32 this core is in reach, which shows where the limits reached
        // above begin.
        NoyauBlockEntity n = noyau(level, p, new BlockPos(-32, 72, 32), 0);
        assertEquals(List.of("[Autel] Sylvite insuffisante: 0/100 sv"), click(p, ItemStack.EMPTY));
        while (n.getSylvite() < 100) level.tick();
        assertEquals(List.of("[Autel] L'Autel s'eveille... (2s)"), click(p, ItemStack.EMPTY));

        ItemStack star = new ItemStack(Items.NETHER_STAR);
        // A click during a craft is refused; the star stays in hand.
        assertEquals(List.of("[Autel] Un craft est deja en cours !"), click(p, star));
        TestWorld.tick(level, 42);
        // 42 ticks end the craft; right after it, a click gets no reply at all.
        assertEquals(List.of(), click(p, star));                  // recharge : rien
        assertEquals(1, star.getCount());
        // The crystal stored earlier was spent when the craft started, and the star was never
        // taken.
        assertTrue(autel(level).getCatalystStack().isEmpty());
    }

    @Test
    void breakingDropsStoredStacksAndCatalyst() {
        ServerLevel level = TestWorld.level();
        ServerPlayer p = altar(level);
        codexIngredients(level, p, 2);
        // No core is in reach, so the craft is refused but the star is still stored as the
        // catalyst.
        click(p, new ItemStack(Items.NETHER_STAR));
        p.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        p.gameMode.destroyBlock(ALTAR);
        assertEquals(List.of("1 minecraft:book", "2 minecraft:feather", "1 minecraft:nether_star"), ground(level));
        // Everything stored, including the catalyst, lands on the ground and the block entity is
        // gone.
        assertNull(level.getBlockEntity(ALTAR));
    }

    /** Recharge l'autel depuis sa sauvegarde, comme au chargement d'un chunk. */
    static AutelBlockEntity reload(ServerLevel level, CompoundTag tag) {
        BlockState state = SylvaBlocks.AUTEL.get().defaultBlockState();
        // The block is placed first, so the loaded entity matches the block state at ALTAR.
        if (level.getBlockState(ALTAR).isAir()) level.setBlock(ALTAR, state, 3);
        // loadStatic reads the entity id from the tag, which is why save uses
        // saveWithFullMetadata.
        level.setBlockEntity(BlockEntity.loadStatic(ALTAR, state, tag, level.registryAccess()));
        return autel(level);
    }

    static CompoundTag save(ServerLevel level) { return autel(level).saveWithFullMetadata(level.registryAccess()); }

    @Test
    void craftSurvivesReload() {
        ServerLevel first = TestWorld.level();
        ServerPlayer p = altar(first);
        drop(p, Items.STONE, 1);
        codexIngredients(first, p, 2);
        // The first world has no core, so this click only stores the catalyst with the
        // ingredients.
        assertEquals(List.of("[Autel] Aucun Noyau Sylva en portee (32 blocs)."), click(p, cristal(1)));

        ServerLevel level = TestWorld.level();
        p = TestWorld.player(level, 1.5, 64, 0.5);
        noyau(level, p, new BlockPos(5, 64, 0), 100);
        // The altar saved from the first world is loaded next to a core holding 100.
        reload(level, save(first));
        assertEquals(List.of("[Autel] L'Autel s'eveille... (2s)"), click(p, ItemStack.EMPTY));
        TestWorld.tick(level, 30);
        // A reload 30 ticks into the craft keeps its progress: 11 plus 1 further ticks finish it
        // at 42, as in a craft without a reload.
        assertEquals(List.of("1 minecraft:stone"), slots(reload(level, save(level))));
        TestWorld.tick(level, 11);
        assertEquals(List.of(), ground(level));
        TestWorld.tick(level, 1);
        assertEquals(List.of("1 brivevan:codex_sylva"), ground(level));
        assertEquals("[Autel] Craft termine: [Codex Sylva]", TestWorld.messages(p).get(1));
        reload(level, save(level));
        // The cooldown after the craft is saved too, so a crystal click after reloading still gets
        // no reply.
        assertEquals(List.of(), click(p, cristal(1)));            // la recharge est gardee
    }

    @Test
    void hardcodedRecipesAreBuiltOnce() {
        // Booting the world first makes the registries available for building the list.
        TestWorld.level();
        List<AutelBlockEntity.HardcodedRecipe> recipes = AutelBlockEntity.getRecipes();
        // Two calls return the very same list object, so it is built only once.
        assertSame(recipes, AutelBlockEntity.getRecipes());
        assertEquals(93, recipes.size());
        AutelBlockEntity.HardcodedRecipe first = recipes.get(0);
        assertEquals(Items.NETHER_STAR, first.catalyst());
        assertEquals(Map.of(Items.EMERALD, 4, Items.GLOWSTONE_DUST, 2), first.required());
        assertEquals(SylvaItems.CRISTAL_SEVE.get(), first.result().getItem());
        // The first recipe matches the data recipe checked in StartTest: a nether star catalyst, 4
        // emeralds plus 2 glowstone dust, 300 sylvite and a crystal as result.
        assertEquals(300L, first.sylviteCost());
    }
}
