/*
 * Keeps a tool stack's level (0 to 100) and leftover XP in two data components, turns XP gains
 * into level-ups and maps each level to a number of module slots. addXP reads both components,
 * spends thresholds from getXPForNextLevel in a loop so that one large gain can cross several
 * levels, messages the player once per level, then writes both values back. Slot counts are always
 * derived from the stored level, so they are never stored on their own.
 */
package com.brivevan.item.tools;

import com.brivevan.core.SylvaDataComponents;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Gere le niveau (0-100) et l'XP de l'outil Sylva.
 * Formule : XP requis pour passer au niveau suivant = 10 + (level * 5)
 *
 * Slots modules :
 *   0-4   : 0 slots
 *   5-14  : 1 slot
 *   15-29 : 2 slots
 *   30-49 : 3 slots
 *   50-100: 4 slots
 */
public class SylvaToolLevel {

    /**
     * Threshold table indexed by the current level: level 0 needs 10 XP, level 10 needs 60 and
     * level 99 needs 505. Index 100 is filled but never read, because getXPForNextLevel stops at
     * 100.
     */
    private static final int[] XP_PER_LEVEL = new int[101];

    static {
        for (int i = 0; i <= 100; i++) {
            XP_PER_LEVEL[i] = 10 + (i * 5);
        }
    }

    public static int getLevel(ItemStack stack) {
        return stack.getOrDefault(SylvaDataComponents.TOOL_LEVEL.get(), 0);
    }

    public static int getXP(ItemStack stack) {
        return stack.getOrDefault(SylvaDataComponents.TOOL_XP.get(), 0);
    }

    /**
     * At level 100 this returns Integer.MAX_VALUE so that no XP total can reach the next
     * threshold.
     */
    public static int getXPForNextLevel(int level) {
        if (level >= 100) return Integer.MAX_VALUE;
        return XP_PER_LEVEL[level];
    }

    public static int getSlotsForLevel(int level) {
        if (level >= 50) return 4;
        if (level >= 30) return 3;
        if (level >= 15) return 2;
        if (level >= 5)  return 1;
        return 0;
    }

    public static int getSlots(ItemStack stack) {
        return getSlotsForLevel(getLevel(stack));
    }

    /**
     * Ajoute de l'XP à l'outil. Notifie le joueur en cas de level up.
     * @return true si le niveau a été incrémenté
     */
    public static boolean addXP(ItemStack stack, int xp, Player player) {
        if (xp <= 0) return false;

        int level = getLevel(stack);
        int current = getXP(stack);

        // A maxed tool returns before anything is written, so its XP stops growing at level 100.
        if (level >= 100) return false;

        current += xp;
        boolean leveledUp = false;

        // Example: a level 4 tool with 0 XP gains 100. It spends 30 to reach level 5 (70 left),
        // then 35 to reach level 6 (35 left), and stops because level 6 needs 40. It stores level
        // 6 with 35 XP and sends a slot message at level 5 and a plain message at level 6.
        while (level < 100 && current >= getXPForNextLevel(level)) {
            current -= getXPForNextLevel(level);
            level++;
            leveledUp = true;

            int oldSlots = getSlotsForLevel(level - 1);
            int newSlots = getSlotsForLevel(level);

            if (newSlots > oldSlots) {
                player.sendSystemMessage(Component.literal("[Outil Sylva] Nouveau slot debloque ! (")
                        .withStyle(ChatFormatting.GREEN)
                        .append(Component.literal(newSlots + " slots")
                                .withStyle(ChatFormatting.WHITE))
                        .append(Component.literal(") - Niveau " + level)
                                .withStyle(ChatFormatting.DARK_GRAY)));
            } else {
                player.sendSystemMessage(Component.literal("[Outil Sylva] Niveau " + level + " !")
                        .withStyle(ChatFormatting.DARK_GREEN));
            }
        }

        // Both components are written once, after the loop, and only when the gain was positive
        // and the tool was below 100.
        stack.set(SylvaDataComponents.TOOL_LEVEL.get(), level);
        stack.set(SylvaDataComponents.TOOL_XP.get(), current);
        return leveledUp;
    }

    /** N'ajoute rien au tooltip. */
    public static void appendLevelTooltip(ItemStack stack, List<Component> lines) {
    }
}
