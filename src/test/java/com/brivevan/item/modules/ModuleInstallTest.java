/*
 * Checks installing and removing modules by right-click. A module in one hand targets the tool in
 * the other, and the expected messages show each refusal: no tool, tier too low, no free slot,
 * duplicate, not installed. A main-hand module goes first through a right-click event and then,
 * when that declines, through ModuleItem.use. Sneaking removes modules, last one first, and gives
 * them back to the inventory or drops them on the ground. click drives every step and returns the
 * last chat message.
 */
package com.brivevan.item.modules;

import static com.brivevan.core.SylvaItems.*;
import static com.brivevan.item.modules.ModuleEffect.*;
import static com.brivevan.item.tools.SylvaTool.getModules;
import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static net.minecraft.world.InteractionHand.OFF_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brivevan.TestWorld;
import com.brivevan.core.SylvaDataComponents;
import com.brivevan.core.SylvaSounds;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** Installer un module sur un outil Sylva et l'en retirer, par le clic droit du joueur. */
class ModuleInstallTest {
    private final ServerLevel level = TestWorld.level();
    private final ServerPlayer p = TestWorld.player(level, 0.5, 64, 0.5);

    /** Clic droit dans le vide de cette main ; rend le dernier message recu. */
    private String click(InteractionHand hand) {
        // Goes through the player's game mode as a real right-click would, so the event handlers
        // and the item's use both run.
        p.gameMode.useItem(p, level, p.getItemInHand(hand), hand);
        List<String> m = TestWorld.messages(p);
        // Returns an empty string when no message has arrived, so the caller can still compare it.
        return m.isEmpty() ? "" : m.get(m.size() - 1);
    }

    @Test
    void moduleUseRefusesOrInstalls() {
        p.setItemInHand(OFF_HAND, new ItemStack(MODULE_AUTO_SMELT.get()));
        assertEquals("[Module] Tenez un outil Sylva dans l'autre main pour installer ce module.", click(OFF_HAND));
        // A fresh stack reports tier 1, so the Tier 3 module is refused next.
        ItemStack tool = Tools.stack(PIOCHE_T2.get(), 0, 0);
        p.setItemInHand(MAIN_HAND, tool);
        assertEquals("[Module] Cet outil doit etre au moins Tier 3 pour accepter ce module. (Tier actuel: 1)",
                click(OFF_HAND));
        tool.set(SylvaDataComponents.TOOL_TIER.get(), 3);
        // At level 0 the tool has no slots (0/0) even at tier 3. At level 15 it has two, hence the
        // 1/2 after install.
        assertEquals("[Module] Plus de slots disponibles (0/0). Retirez un module d'abord (Shift+clic).", click(OFF_HAND));
        tool.set(SylvaDataComponents.TOOL_LEVEL.get(), 15);
        assertEquals("[Module] Auto-Smelt installe ! (1/2 slots)", click(OFF_HAND));
        assertEquals(List.of(AUTO_SMELT), getModules(tool));
        // Installing uses up the module stack in the off hand.
        assertTrue(p.getOffhandItem().isEmpty());

        p.setItemInHand(OFF_HAND, new ItemStack(MODULE_AUTO_SMELT.get()));
        // A duplicate is refused and the module list stays the same.
        assertEquals("[Module] Ce module est deja installe sur cet outil.", click(OFF_HAND));
        assertEquals(List.of(AUTO_SMELT), getModules(tool));
    }

    @Test
    void mainHandModuleIsInstalledByTheRightClickEvent() {
        // Tier trop bas, doublon et Shift : l'evenement laisse le clic a ModuleItem.use.
        ItemStack tool = Tools.stack(EPEE_T2.get(), 15, 0);
        // Tool in the off hand and module in the main hand, so the right-click event handles the
        // click first.
        p.setItemInHand(OFF_HAND, tool);
        p.setItemInHand(MAIN_HAND, new ItemStack(MODULE_FORCE_1.get()));
        assertEquals("[Module] Cet outil doit etre au moins Tier 2 pour accepter ce module. (Tier actuel: 1)",
                click(MAIN_HAND));
        tool.set(SylvaDataComponents.TOOL_TIER.get(), 2);
        // The event gives its own message, without the [Module] prefix, and plays one install
        // sound.
        assertEquals("Module installe : Force I", click(MAIN_HAND));
        assertEquals(List.of(SylvaSounds.MODULE_INSTALL.get()), level.playedSounds);
        assertTrue(p.getMainHandItem().isEmpty());
        p.setItemInHand(MAIN_HAND, new ItemStack(MODULE_FORCE_1.get()));
        assertEquals("[Module] Ce module est deja installe sur cet outil.", click(MAIN_HAND));
        assertEquals(List.of(FORCE_1), getModules(tool));
        p.setShiftKeyDown(true);
        // Sneaking with the installed module in hand removes it instead of refusing it as a
        // duplicate.
        assertEquals("[Module] Force I retire de l'outil.", click(MAIN_HAND));
        assertEquals(List.of(), getModules(tool));
        p.setShiftKeyDown(false);

        // Outil plein : l'evenement refuse sans annuler, puis ModuleItem.use refuse a son tour.
        tool.set(SylvaDataComponents.TOOL_LEVEL.get(), 0);
        // TOOL_LEVEL was set back to 0 just above, so the tool has no slot at all.
        p.setItemInHand(MAIN_HAND, new ItemStack(MODULE_NIGHT_VISION.get()));
        // Clearing first makes the event's refusal and the use refusal the only two messages from
        // this one click.
        p.getReceivedMessages().clear();
        click(MAIN_HAND);
        assertEquals(List.of("Pas assez de slots disponibles !",
                "[Module] Plus de slots disponibles (0/0). Retirez un module d'abord (Shift+clic)."),
                TestWorld.messages(p));
        // Neither refusal uses up the module.
        assertEquals(1, p.getMainHandItem().getCount());
    }

    @Test
    void sneakingRemovesModulesBackToInventoryOrGround() {
        // Four modules, the last an id with no matching item.
        ItemStack tool = Tools.stack(PIOCHE_T2.get(), 50, 0, NIGHT_VISION, HASTE, MEMOIRE, "brivevan:inconnu");
        p.setItemInHand(MAIN_HAND, tool);
        // A click without sneaking leaves the modules in place.
        click(MAIN_HAND);
        assertEquals(4, getModules(tool).size());

        p.setShiftKeyDown(true);
        // Removal goes last-first: the unknown id comes off first with the item-not-found message,
        // then Memoire.
        assertEquals("[Outil] Module retire (item non retrouve).", click(MAIN_HAND));
        assertEquals("[Outil] Module retire : Memoire", click(MAIN_HAND));
        // The returned module goes to the first free inventory slot, slot 1, after the tool in
        // slot 0.
        assertTrue(p.getInventory().items.get(1).is(MODULE_MEMOIRE.get()));

        p.setItemInHand(OFF_HAND, new ItemStack(MODULE_NIGHT_VISION.get()));
        // An off-hand module removes that exact module, not the last one, and it goes to slot 2.
        assertEquals("[Module] Vision Nocturne retire de l'outil.", click(OFF_HAND));
        assertTrue(p.getInventory().items.get(2).is(MODULE_NIGHT_VISION.get()));
        assertEquals("[Module] Ce module n'est pas installe sur cet outil.", click(OFF_HAND));
        assertEquals(List.of(HASTE), getModules(tool));

        // Inventaire plein : le module rendu tombe au sol.
        for (int i = 1; i < 36; i++) p.getInventory().items.set(i, new ItemStack(Items.DIRT, 64));
        // Slots 1 to 35 are full of dirt, so the removed Haste module drops as an item entity.
        click(MAIN_HAND);
        assertTrue(level.getAllEntities().stream()
                .anyMatch(e -> e instanceof ItemEntity i && i.getItem().is(MODULE_HASTE.get())));
        // With no module left, removal reports that nothing is installed.
        assertEquals("[Outil] Aucun module installe.", click(MAIN_HAND));
    }
}
