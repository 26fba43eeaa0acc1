/*
 * Drives the Sylva paxel through real block breaks in a test world and checks what each break
 * leaves behind: item entities on the ground, Sylvite taken from the tool or from a nearby Noyau,
 * level and XP on the stack, and chat messages. Each test builds its own level and player, equips
 * a tool with hold, lays out blocks with fill and set, then breaks them through the player's game
 * mode with breakAt. The helpers are public or package-visible so other tests reuse them, as the
 * sword zone tests do with hold.
 */
package com.brivevan.item.tools;

import static com.brivevan.core.SylvaItems.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivevan.TestWorld;
import com.brivevan.block.noyau.NoyauBlockEntity;
import com.brivevan.core.SylvaDataComponents;
import com.brivevan.core.SylvaSounds;
import com.brivevan.item.modules.ModuleItem;

import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

/** Le paxel au travail : drops, XP et niveaux, recharge par un Noyau, zone, filon et abattage. */
public class PaxelMiningTest {

    /** Met l'outil en main principale, avec sa Sylvite et ses modules ; accroupi s'il a des modules. */
    public static ItemStack hold(ServerPlayer p, ItemLike tool, long sv, ModuleItem... modules) {
        // A new stack is built on each call, so no level, XP or Sylvite carries over from a tool
        // held earlier in the same test.
        ItemStack s = new ItemStack(tool);
        s.set(SylvaDataComponents.TOOL_SYLVITE.get(), sv);
        // Modules are stored by id in the order given; the zone test passes two zone modules at
        // once to check which one is used.
        s.set(SylvaDataComponents.TOOL_MODULES.get(), Arrays.stream(modules).map(ModuleItem::getModuleId).toList());
        p.setItemInHand(InteractionHand.MAIN_HAND, s);
        // The sneak flag follows the module count, so equipping a tool without modules also stops
        // the player sneaking.
        p.setShiftKeyDown(modules.length > 0);
        return s;
    }

    /** Le joueur pose un Noyau, dont la Sylvite est ensuite fixee par sa sauvegarde. */
    public static NoyauBlockEntity noyau(ServerPlayer p, BlockPos pos, long sv) {
        // Placing goes through the player, so the block entity exists at pos before it is read
        // back; the cast fails if another block entity ends up there.
        TestWorld.place(p, NOYAU_ITEM.get(), pos);
        NoyauBlockEntity n = (NoyauBlockEntity) p.level().getBlockEntity(pos);
        // The amount is set by saving the block entity, overwriting the "sylvite" key and loading
        // the tag back, so the value passes through the entity's own load code.
        CompoundTag tag = n.saveWithFullMetadata(RegistryAccess.EMPTY);
        tag.putLong("sylvite", sv);
        n.loadWithComponents(tag, RegistryAccess.EMPTY);
        return n;
    }

    /**
     * Counts item entities, not items: a stack of three raw iron counts once. Entities from
     * earlier breaks in the same level stay, so counts add up over a test.
     */
    static long drops(Level level, Item item) {
        return level.getAllEntities().stream().filter(e -> e instanceof ItemEntity i && i.getItem().is(item)).count();
    }

    /**
     * Bounds are inclusive on all three axes; flag 3 notifies neighbours and clients as a normal
     * placement would.
     */
    static void fill(Level level, Block b, int x0, int y0, int z0, int x1, int y1, int z1) {
        for (int x = x0; x <= x1; x++) for (int y = y0; y <= y1; y++) for (int z = z0; z <= z1; z++)
            level.setBlock(new BlockPos(x, y, z), b.defaultBlockState(), 3);
    }

    static void set(Level level, Block b, int x, int y, int z) { fill(level, b, x, y, z, x, y, z); }

    static boolean is(Level level, Block b, int x, int y, int z) { return level.getBlockState(new BlockPos(x, y, z)).is(b); }

    /**
     * Breaking goes through the game mode as a player would, so the tool's break handling and the
     * block's drops both run.
     */
    static void breakAt(ServerPlayer p, int x, int y, int z) { p.gameMode.destroyBlock(new BlockPos(x, y, z)); }

    static List<Integer> levelXp(ItemStack s) { return List.of(SylvaToolLevel.getLevel(s), SylvaToolLevel.getXP(s)); }

    @Test
    void paxelMinesWithDropsAndGainsXpPerBreak() {
        ServerLevel level = TestWorld.level();
        ServerPlayer p = TestWorld.player(level, 0.5, 1, 0.5);
        ItemStack paxel = hold(p, PIOCHE_T2.get(), 0);
        // Eleven stone blocks from x 0 to 10, then x 1 and x 2 become a log and dirt; breaking x 0
        // to 8 gives 7 cobblestone, 1 log and 1 dirt, and 9 XP.
        fill(level, Blocks.STONE, 0, 1, 2, 10, 1, 2);
        set(level, Blocks.OAK_LOG, 1, 1, 2);
        set(level, Blocks.DIRT, 2, 1, 2);
        for (int x = 0; x < 9; x++) breakAt(p, x, 1, 2);
        assertEquals(List.of(7L, 1L, 1L), List.of(drops(level, Items.COBBLESTONE), drops(level, Items.OAK_LOG), drops(level, Items.DIRT)));
        assertEquals(List.of(0, 9), levelXp(paxel));
        // The tenth break takes level 0 with 9 XP to level 1 with XP back at 0.
        breakAt(p, 9, 1, 2);
        assertEquals(List.of(1, 0), levelXp(paxel));
        // From level 4 with 29 XP, one more break reaches level 5, which unlocks the first module
        // slot; the chat shows the slot message for it, not a level message.
        paxel.set(SylvaDataComponents.TOOL_LEVEL.get(), 4);
        paxel.set(SylvaDataComponents.TOOL_XP.get(), 29);
        breakAt(p, 10, 1, 2);
        assertEquals(List.of(5, 0, 1), List.of(SylvaToolLevel.getLevel(paxel), SylvaToolLevel.getXP(paxel), SylvaTool.getModuleSlots(paxel)));
        assertEquals(List.of("[Outil Sylva] Niveau 1 !", "[Outil Sylva] Nouveau slot debloque ! (1 slots) - Niveau 5"),
                TestWorld.messages(p));
    }

    @Test
    void breakRechargesFromNoyauOncePerTickAndTiersUp() {
        ServerLevel level = TestWorld.level();
        ServerPlayer p = TestWorld.player(level, 0.5, 1, 0.5);
        // A Noyau holding 1000 sv, four blocks east of the player; the paxel starts with none.
        NoyauBlockEntity n = noyau(p, new BlockPos(4, 1, 0), 1000);
        ItemStack paxel = hold(p, PIOCHE_T2.get(), 0);
        fill(level, Blocks.DIRT, 0, 1, 2, 2, 1, 2);
        breakAt(p, 0, 1, 2);
        breakAt(p, 1, 1, 2);
        // Both breaks fall in the same tick, so only the first recharges: 50 sv move from the
        // Noyau to the tool.
        assertEquals(List.of(50L, 950L), List.of(SylvaTool.getSylvite(paxel), n.getSylvite()));
        assertEquals(List.of(0, 3), levelXp(paxel));

        // Advancing one tick allows the next recharge.
        level.tick();
        SylvaTool.setSylvite(paxel, 59_990);
        breakAt(p, 2, 1, 2);
        // Only 10 sv are taken this time, the Noyau going from 950 to 940 and the tool from 59 990
        // to 60 000, where it reaches tier 2.
        assertEquals(List.of(60_000L, 940L), List.of(SylvaTool.getSylvite(paxel), n.getSylvite()));
        assertEquals(2, SylvaTool.getTier(paxel));
        assertEquals(List.of("[Outil Sylva] Tier 2 atteint !"), TestWorld.messages(p));
        assertTrue(level.playedSounds.contains(SylvaSounds.NOYAU_TIER_UP.get()));
    }

    @Test
    void zoneMiningPaysFirstAndFollowsFacing() {
        ServerLevel level = TestWorld.level();
        ServerPlayer p = TestWorld.player(level, 0.5, 1, 0.5);
        // Regard vers le sud : mur 3x3 en x/y ; une case de bedrock et une d'air, payees quand meme
        ItemStack paxel = hold(p, PIOCHE_T2.get(), 100, MODULE_ZONE_3.get());
        // A 3 by 3 stone wall at z 2, x -1 to 1 and y 1 to 3, centred on the block broken at (0,
        // 2, 2).
        fill(level, Blocks.STONE, -1, 1, 2, 1, 3, 2);
        set(level, Blocks.BEDROCK, 1, 3, 2);
        set(level, Blocks.AIR, -1, 3, 2);
        breakAt(p, 0, 2, 2);
        assertEquals(List.of("[Outil Sylva] Niveau 1 !", "?a[Zone 3x3] ?f6 blocs | -72 sv"), TestWorld.messages(p));
        // The zone costs 72 sv, so 100 leaves 28; seven stone blocks drop cobblestone while the
        // message says six, and the bedrock stays.
        assertEquals(28L, SylvaTool.getSylvite(paxel));
        assertEquals(7, drops(level, Items.COBBLESTONE));
        assertTrue(is(level, Blocks.BEDROCK, 1, 3, 2) && is(level, Blocks.AIR, -1, 1, 2));

        // Regard vers le bas : carre a plat ; le plus grand module l'emporte, refus sans assez de Sylvite
        p.getReceivedMessages().clear();
        // A pitch of 90 looks straight down, so the square lies flat in x and z around the broken
        // block.
        p.setXRot(90);
        ItemStack big = hold(p, PIOCHE_T2.get(), 1000, MODULE_ZONE_5.get(), MODULE_ZONE_9.get());
        fill(level, Blocks.DIRT, -2, 0, 2, 2, 0, 6);
        breakAt(p, 0, 0, 4);
        // With 5x5 and 9x9 both present, the 9x9 is tried; it needs 8100 sv, more than the 1000
        // held, so nothing is paid and the dirt around stays.
        assertEquals(List.of("?c[Zone 9x9] Sylvite insuffisante (8100 sv requis, 1000 sv dispo)"), TestWorld.messages(p));
        assertEquals(1000L, SylvaTool.getSylvite(big));
        assertTrue(is(level, Blocks.DIRT, 1, 0, 4));

        // Only the 5x5 module is kept, and the clicked cell is refilled before breaking again.
        big.set(SylvaDataComponents.TOOL_MODULES.get(), List.of(MODULE_ZONE_5.get().getModuleId()));
        set(level, Blocks.DIRT, 0, 0, 4);
        breakAt(p, 0, 0, 4);
        assertTrue(TestWorld.messages(p).contains("?a[Zone 5x5] ?f24 blocs | -500 sv"));
        // The 5x5 costs 500 sv, leaving 500, and clears the whole square, corners (-2, 0, 2) and
        // (2, 0, 6) included.
        assertEquals(500L, SylvaTool.getSylvite(big));
        assertTrue(is(level, Blocks.AIR, -2, 0, 2) && is(level, Blocks.AIR, 2, 0, 6));
    }

    @Test
    void veinMiningFollowsSameBlocksUpToCapWhilePaid() {
        ServerLevel level = TestWorld.level();
        ServerPlayer p = TestWorld.player(level, 0.5, 1, 0.5);
        ItemStack paxel = hold(p, PIOCHE_T2.get(), 100, MODULE_VEIN_8.get());
        // Twelve iron ores in a row from x 0 to 11, with gold on top of x 1, which the vein leaves
        // because it is a different block.
        fill(level, Blocks.IRON_ORE, 0, 1, 3, 11, 1, 3);
        set(level, Blocks.GOLD_ORE, 1, 2, 3);
        breakAt(p, 0, 1, 3);
        // Breaking x 0 takes eight more ores, x 1 to 8, for 24 sv (100 to 76), so 3 sv per extra
        // block; x 9 stays because the cap is reached.
        assertEquals(76L, SylvaTool.getSylvite(paxel));
        assertEquals(9, drops(level, Items.RAW_IRON));
        assertTrue(is(level, Blocks.AIR, 8, 1, 3) && is(level, Blocks.IRON_ORE, 9, 1, 3) && is(level, Blocks.GOLD_ORE, 1, 2, 3));

        // 4 sv : un seul bloc du filon paye, puis arret
        SylvaTool.setSylvite(paxel, 4);
        // With 4 sv only one 3 sv block can be paid: x 10 goes, 1 sv is left and x 11 stays.
        breakAt(p, 9, 1, 3);
        assertEquals(1L, SylvaTool.getSylvite(paxel));
        assertTrue(is(level, Blocks.AIR, 10, 1, 3) && is(level, Blocks.IRON_ORE, 11, 1, 3));
    }

    @Test
    void treeFellingPaysPerLogReplantsAndRefuses() {
        ServerLevel level = TestWorld.level();
        ServerPlayer p = TestWorld.player(level, 0.5, 1, 0.5);
        ItemStack paxel = hold(p, PIOCHE_T2.get(), 100, MODULE_ABATTAGE.get(), MODULE_REPLANTATION.get());
        // Saplings sit in slot 1, which the replanting draws from.
        p.getInventory().setItem(1, new ItemStack(Items.OAK_SAPLING, 3));
        set(level, Blocks.DIRT, 0, 0, 5);
        // A four-log trunk on dirt; breaking its foot fells all four for 20 sv, 5 per log.
        fill(level, Blocks.OAK_LOG, 0, 1, 5, 0, 4, 5);
        breakAt(p, 0, 1, 5);                              // buche du pied : la pousse prend sa place
        assertEquals(80L, SylvaTool.getSylvite(paxel));
        assertEquals(4, drops(level, Items.OAK_LOG));
        assertTrue(is(level, Blocks.AIR, 0, 4, 5) && is(level, Blocks.OAK_SAPLING, 0, 1, 5));
        // One sapling was used, 3 down to 2.
        assertEquals(2, p.getInventory().getItem(1).getCount());

        // Deforestation : saute un trou de 5 blocs vers l'arbre voisin
        ItemStack defo = hold(p, PIOCHE_T2.get(), 100, MODULE_DEFORESTATION.get());
        fill(level, Blocks.OAK_LOG, 10, 1, 5, 10, 3, 5);
        fill(level, Blocks.OAK_LOG, 16, 1, 5, 16, 3, 5);
        // Two three-log trunks at x 10 and x 16 with x 11 to 15 empty between them; all six logs
        // fall for 30 sv.
        breakAt(p, 10, 1, 5);
        assertEquals(70L, SylvaTool.getSylvite(defo));
        assertTrue(is(level, Blocks.AIR, 16, 3, 5));

        // Sans assez de Sylvite : seule la buche cassee tombe
        fill(level, Blocks.OAK_LOG, 20, 1, 5, 20, 4, 5);
        ItemStack poor = hold(p, PIOCHE_T2.get(), 10, MODULE_ABATTAGE.get());
        breakAt(p, 20, 1, 5);
        // The four-log tree needs 20 sv, more than the 10 held, so nothing is taken and the log
        // above stays.
        assertEquals(List.of("Sylvite insuffisante pour abattre (20 sv requis)."), TestWorld.messages(p));
        assertEquals(10L, SylvaTool.getSylvite(poor));
        assertTrue(is(level, Blocks.OAK_LOG, 20, 2, 5));
    }
}
