/*
 * Base item for the Sylva tools, keeping sylvite, tier, colour and installed module ids as data
 * components on the ItemStack and reading them through static accessors, so handlers can work on
 * any stack. Sylvite writes through setSylvite are capped at the current tier's capacity, and
 * consumeSylvite builds on it to charge costs. checkTierUp raises the tier once stored sylvite
 * reaches the threshold for the current tier. The tooltip gathers these values with the
 * SylvaToolLevel progress, and a shift right-click on the server gives the last installed module
 * back to the player.
 */
package com.brivevan.item.tools;

import com.brivevan.core.SylvaDataComponents;
import com.brivevan.core.SylvaSounds;
import com.brivevan.energy.SylviteColor;
import com.brivevan.item.modules.ModuleItem;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

/**
 * Classe de base pour tous les outils Sylva.
 *
 * PHILOSOPHIE :
 * - Les outils fonctionnent avec de la sylvite (analogique au redstone/énergie)
 * - Chaque outil consomme de la sylvite par utilisation
 * - Les outils ont un "niveau" de puissance (Tier Sylva)
 *
 * DONNÉES stockées sur l'item (via DataComponents) :
 * - sylvite actuelle dans l'outil (Long)
 * - tier Sylva (1-5)
 * - couleur (String)
 * - liste des modules installés (List<String>)
 *
 * MODULES :
 * - Les slots dépendent du niveau Sylva de l'outil (0→4 slots, voir SylvaToolLevel)
 * - Clic droit + shift : retirer le dernier module (retourné au joueur)
 *
 * ÉVOLUTION D'OUTIL :
 * - Tier 1 → 2 → 3 → 4 → 5 nécessite une grande quantité de sylvite stockée
 */
public abstract class SylvaTool extends Item {

    protected final int    maxTier;
    protected final long   maxSylvitePerTier;

    public SylvaTool(Properties props, int maxTier, long maxSylvitePerTier) {
        super(props);
        this.maxTier            = maxTier;
        this.maxSylvitePerTier  = maxSylvitePerTier;
    }

    // ── Accesseurs de données ────────────────────────────────────────

    public static long   getSylvite(ItemStack stack) {
        return stack.getOrDefault(SylvaDataComponents.TOOL_SYLVITE.get(), 0L);
    }

    public static void setSylvite(ItemStack stack, long amount) {
        // Only the upper bound is applied, using the capacity of the stack's current tier; at tier
        // 1 a request for 70,000 is stored as 60,000.
        stack.set(SylvaDataComponents.TOOL_SYLVITE.get(), Math.min(amount, getMaxSylvite(stack)));
    }

    /**
     * Tiers outside 1 to 5 fall back to the tier 1 capacity.
     */
    public static long getMaxSylvite(ItemStack stack) {
        int tier = getTier(stack);
        // Capacité croissante par tier
        return switch (tier) {
            case 1 -> 60_000L;
            case 2 ->     300_000L;
            case 3 ->   1_200_000L;
            case 4 ->   5_000_000L;
            case 5 ->   9_999_999L;
            default -> 60_000L;
        };
    }

    /** Consomme de la sylvite. Retourne false si insuffisante. */
    public static boolean consumeSylvite(ItemStack stack, long cost) {
        // Fails without touching the stack when the balance is short, so callers can simply
        // return; a cost of 0 succeeds on a tool holding 0.
        long current = getSylvite(stack);
        if (current < cost) return false;
        setSylvite(stack, current - cost);
        return true;
    }

    public static int getTier(ItemStack stack) {
        // A stack without a tier component reads as tier 1.
        return stack.getOrDefault(SylvaDataComponents.TOOL_TIER.get(), 1);
    }

    public static void setTier(ItemStack stack, int tier) {
        // Clamps to 1..5, so asking for 7 stores 5 and asking for 0 stores 1.
        stack.set(SylvaDataComponents.TOOL_TIER.get(), Math.min(Math.max(tier, 1), 5));
    }

    public static SylviteColor getColor(ItemStack stack) {
        // A stack without a colour component falls back to the id "foret".
        String id = stack.getOrDefault(SylvaDataComponents.TOOL_COLOR.get(), "foret");
        return SylviteColor.byId(id);
    }

    public static void setColor(ItemStack stack, SylviteColor color) {
        stack.set(SylvaDataComponents.TOOL_COLOR.get(), color.id);
    }

    public static List<String> getModules(ItemStack stack) {
        // The default is an immutable empty list, so callers copy it before editing, as use does.
        return stack.getOrDefault(SylvaDataComponents.TOOL_MODULES.get(), List.of());
    }

    /** Nombre de slots modules — dépend du niveau Sylva de l'outil. */
    public static int getModuleSlots(ItemStack stack) {
        // Slot count comes from the Sylva level in SylvaToolLevel, not from the tier.
        return SylvaToolLevel.getSlots(stack);
    }

    public static boolean hasModule(ItemStack stack, String moduleId) {
        return getModules(stack).contains(moduleId);
    }

    // ── Tooltip ──────────────────────────────────────────────────────

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx,
                                List<Component> lines, TooltipFlag flag) {
        int         tier    = getTier(stack);
        long        sv      = getSylvite(stack);
        long        maxSv   = getMaxSylvite(stack);
        SylviteColor color  = getColor(stack);
        List<String> modules = getModules(stack);
        int         level   = SylvaToolLevel.getLevel(stack);
        int         xp      = SylvaToolLevel.getXP(stack);
        int         slots   = SylvaToolLevel.getSlots(stack);
        int         nextXP  = SylvaToolLevel.getXPForNextLevel(level);

        lines.add(Component.literal("Tier " + tier)
            .withStyle(ChatFormatting.GRAY)
            .append(Component.literal(" | ").withStyle(ChatFormatting.DARK_GRAY))
            .append(Component.literal("Sylvite ").withStyle(ChatFormatting.GREEN))
            .append(Component.literal(sv + "/" + maxSv + " sv").withStyle(ChatFormatting.WHITE))
        );

        lines.add(Component.literal("Couleur : ")
            .withStyle(ChatFormatting.GRAY)
            .append(Component.literal(color.display).withStyle(ChatFormatting.WHITE))
        );

        // Niveau et progression
        lines.add(Component.literal("Niveau Sylva: ")
            .withStyle(ChatFormatting.DARK_GREEN)
            .append(Component.literal(String.valueOf(level)).withStyle(ChatFormatting.GREEN))
            .append(Component.literal(" (" + xp + "/" + nextXP + " XP)").withStyle(ChatFormatting.DARK_GRAY))
        );

        // Slots
        lines.add(Component.literal("Slots modules: ").withStyle(ChatFormatting.GRAY)
            .append(Component.literal(slots + "/4").withStyle(ChatFormatting.WHITE)));

        if (slots < 4) {
            // Picks the first of 5, 15, 30 and 50 that is greater than the current level; at level
            // 12 the line shows level 15.
            int nextThreshold = level < 5 ? 5 : level < 15 ? 15 : level < 30 ? 30 : 50;
            lines.add(Component.literal("Prochain slot: niveau " + nextThreshold)
                .withStyle(ChatFormatting.DARK_GRAY));
        }

        if (!modules.isEmpty()) {
            lines.add(Component.literal("Modules:").withStyle(ChatFormatting.GRAY));
            // Ids are shown with the brivevan: namespace prefix removed.
            modules.forEach(m -> lines.add(
                Component.literal("  * ").withStyle(ChatFormatting.GREEN)
                    .append(Component.literal(m.replace("brivevan:", ""))
                        .withStyle(ChatFormatting.WHITE))
            ));
        }

        // Free slots are slots minus installed modules; 3 slots with 1 module shows 2/3.
        if (slots > 0) {
            lines.add(Component.literal("Slots libres: ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal((slots - modules.size()) + "/" + slots)
                    .withStyle(ChatFormatting.WHITE)));
        }
    }

    // ── Évolution de tier ─────────────────────────────────────────────

    // Seuils de sylvite stockée pour monter de tier
    private static final long[] TIER_THRESHOLDS = {
        0L,          // Tier 1 — départ
        60_000L,
        300_000L,
        1_200_000L,
        5_000_000L
        // Tier 5 — maximum
    };

    /**
     * Vérifie si l'outil peut évoluer vers le tier suivant.
     */
    public static void checkTierUp(ItemStack stack, Player player) {
        int    tier = getTier(stack);
        if (tier >= 5) return;
        long   sv  = stack.getOrDefault(SylvaDataComponents.TOOL_SYLVITE.get(), 0L);
        // Indexing by the current tier gives the amount needed for the next one: tier 1 reads
        // 60,000 and tier 4 reads 5,000,000, and tier 5 has already returned. Each threshold
        // equals the current tier's capacity in getMaxSylvite, so with sylvite written through
        // setSylvite the tool must be full to rise.
        long threshold = TIER_THRESHOLDS[tier]; // tier 1 → index 1 = threshold pour monter à tier 2
        if (sv >= threshold && threshold > 0) {
            setTier(stack, tier + 1);
            player.sendSystemMessage(Component.literal(
                "[Outil Sylva] Tier " + (tier + 1) + " atteint !"
            ).withStyle(ChatFormatting.GOLD));
            // The sound plays only on the server, at the player's position; null as the excluded
            // player lets the holder hear it too.
            if (player.level() instanceof ServerLevel sl) {
                sl.playSound(null, player.blockPosition(),
                    SylvaSounds.NOYAU_TIER_UP.get(),
                    SoundSource.PLAYERS, 1.0f, 1.2f);
            }
        }
    }
    @Override
    public InteractionResultHolder<ItemStack> use(
        Level level, Player player,
        InteractionHand hand
    ) {
        ItemStack stack = player.getItemInHand(hand);
        // Without shift the use passes so normal behaviour is unaffected; the client reports
        // success without changing the stack and the server does the removal.
        if (!player.isShiftKeyDown()) return InteractionResultHolder.pass(stack);
        if (level.isClientSide()) return InteractionResultHolder.success(stack);

        List<String> modules = getModules(stack);
        if (modules.isEmpty()) {
            player.sendSystemMessage(Component.literal("[Outil] Aucun module installe."));
            return InteractionResultHolder.fail(stack);
        }

        // Retire le dernier module et le rend au joueur
        String lastModuleId = modules.get(modules.size() - 1);
        // The last id is dropped from a copy and the copy is stored back, so modules come off in
        // reverse order of installation.
        List<String> newModules = new ArrayList<>(modules);
        newModules.remove(newModules.size() - 1);
        stack.set(SylvaDataComponents.TOOL_MODULES.get(), newModules);

        // Retrouve l'item de module correspondant dans le registre
        for (Item item : BuiltInRegistries.ITEM) {
            // The item registry is scanned for the ModuleItem whose id matches; the first match is
            // given to the player, or dropped at their feet when the inventory has no room.
            if (item instanceof ModuleItem mi
                && mi.getModuleId().equals(lastModuleId)) {
                ItemStack returned = new ItemStack(mi);
                if (!player.addItem(returned)) player.drop(returned, false);
                player.sendSystemMessage(Component.literal(
                    "[Outil] Module retire : " + mi.getDisplayName()
                ).withStyle(ChatFormatting.YELLOW));
                return InteractionResultHolder.consume(stack);
            }
        }
        // With no matching item the id is still removed from the tool, and consume is returned in
        // both cases.
        player.sendSystemMessage(Component.literal("[Outil] Module retire (item non retrouve)."));
        return InteractionResultHolder.consume(stack);
    }

}
