/*
 * Handles right-clicks with a module item, installing its module id on a Sylva tool held in the
 * other hand or, while sneaking, removing it. use() does nothing on the client; on the server it
 * checks in order for a tool, the sneak removal path, the minimum tier, free slots and a
 * duplicate, then writes a new id list to TOOL_MODULES and shrinks the module stack by one.
 * Removal writes the list back without the id and hands the player a new module item. When the
 * module is in the main hand and the tool in the off hand, ModuleEventHandler.onUseItem may
 * install it first and cancel the event; this method covers the other cases.
 */
package com.brivevan.item.modules;

import com.brivevan.core.SylvaDataComponents;
import com.brivevan.item.tools.SylvaTool;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Item module.
 *
 * Utilisation :
 *   - Joueur fait clic droit avec le module dans une main
 *   - Outil Sylva dans l'autre main
 *   - Le module est installé dans un slot libre de l'outil
 *   - Shift + clic droit retire ce module de l'outil
 */
public class ModuleItem extends Item {

    private final String moduleId;
    private final String displayName;
    private final String description;
    // Tier minimum de l'outil pour installer ce module
    private final int minTier;

    public ModuleItem(String moduleId, String displayName, String description, int minTier, Properties props) {
        super(props);
        this.moduleId    = moduleId;
        this.displayName = displayName;
        this.description = description;
        this.minTier     = minTier;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack moduleStack = player.getItemInHand(hand);
        // L'outil doit être tenu dans l'autre main
        InteractionHand otherHand = hand == InteractionHand.MAIN_HAND
                ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
        ItemStack tool = player.getItemInHand(otherHand);

        // The client only reports success; every check, message and component write happens on the
        // server, so the tool data changes in one place.
        if (level.isClientSide()) return InteractionResultHolder.success(moduleStack);

        if (!(tool.getItem() instanceof SylvaTool)) {
            player.sendSystemMessage(Component.literal(
                "[Module] Tenez un outil Sylva dans l'autre main pour installer ce module."));
            return InteractionResultHolder.fail(moduleStack);
        }

        int toolTier = SylvaTool.getTier(tool);

        // Shift = retirer ce module
        if (player.isShiftKeyDown()) {
            return removeModule(player, tool, moduleStack);
        }

        // Vérifier le tier minimum
        if (toolTier < minTier) {
            player.sendSystemMessage(Component.literal(
                "[Module] Cet outil doit etre au moins Tier " + minTier +
                " pour accepter ce module. (Tier actuel: " + toolTier + ")"));
            return InteractionResultHolder.fail(moduleStack);
        }

        // Vérifier les slots disponibles
        int slots = SylvaTool.getModuleSlots(tool);
        List<String> current = SylvaTool.getModules(tool);
        // The slot check runs before the duplicate check, so on a full tool the player gets the
        // slots message even when this module is already installed.
        if (current.size() >= slots) {
            player.sendSystemMessage(Component.literal(
                "[Module] Plus de slots disponibles (" + current.size() + "/" + slots + "). " +
                "Retirez un module d'abord (Shift+clic)."));
            return InteractionResultHolder.fail(moduleStack);
        }

        // Vérifier doublon
        if (SylvaTool.hasModule(tool, moduleId)) {
            player.sendSystemMessage(Component.literal(
                "[Module] Ce module est deja installe sur cet outil."));
            return InteractionResultHolder.fail(moduleStack);
        }

        // Installer le module
        List<String> newModules = new ArrayList<>(current);
        // The id goes into a new list that is then set on the component; the message counts
        // current.size() + 1, so with 2 of 3 slots used it shows 3/3.
        newModules.add(moduleId);
        tool.set(SylvaDataComponents.TOOL_MODULES.get(), newModules);
        moduleStack.shrink(1);

        player.sendSystemMessage(Component.literal(
            "[Module] " + displayName + " installe ! (" + (current.size() + 1) + "/" + slots + " slots)"));

        return InteractionResultHolder.consume(moduleStack);
    }

    /** Retire ce module de l'outil et le rend au joueur. */
    private InteractionResultHolder<ItemStack> removeModule(Player player,
                                                              ItemStack tool,
                                                              ItemStack moduleStack) {
        List<String> current = SylvaTool.getModules(tool);
        if (!current.contains(moduleId)) {
            player.sendSystemMessage(Component.literal("[Module] Ce module n'est pas installe sur cet outil."));
            return InteractionResultHolder.fail(moduleStack);
        }

        List<String> newModules = new ArrayList<>(current);
        // With a String argument this is remove(Object), which takes out only the first matching
        // id.
        newModules.remove(moduleId);
        tool.set(SylvaDataComponents.TOOL_MODULES.get(), newModules);

        // Rendre le module au joueur
        if (!player.addItem(new ItemStack(this))) {
            // If the inventory cannot take the returned module, it is dropped at the player so it
            // is not lost.
            player.drop(new ItemStack(this), false);
        }

        player.sendSystemMessage(Component.literal("[Module] " + displayName + " retire de l'outil."));
        // The held module stack is not shrunk here, so a removal leaves the player with one more
        // module item than before.
        return InteractionResultHolder.consume(moduleStack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx,
                                 List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal(description).withStyle(ChatFormatting.GRAY));
        lines.add(Component.literal("Tier minimum requis: " + minTier).withStyle(ChatFormatting.DARK_GRAY));
        lines.add(Component.literal("Clic droit + outil = installer").withStyle(ChatFormatting.DARK_GRAY));
        lines.add(Component.literal("Shift + clic droit = retirer").withStyle(ChatFormatting.DARK_GRAY));
    }

    public String getDisplayName()  { return displayName; }
    public String getModuleId()     { return moduleId; }
    public int getMinTier()         { return minTier; }
}
