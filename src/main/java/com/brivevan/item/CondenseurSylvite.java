package com.brivevan.item;

import com.brivevan.block.noyau.NoyauBlockEntity;
import com.brivevan.core.SylvaDataComponents;
import com.brivevan.energy.NoyauCache;
import com.brivevan.item.armor.SylvaArmor;
import com.brivevan.item.tools.SylvaTool;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Condenseur de Sylvite — recharge auto les outils et armures Sylva.
 *
 * Tier 1 : 50 sv/sec autour du joueur (16 blocs)
 * Tier 2 : 200 sv/sec autour du joueur (32 blocs)
 * Tier 3 : 500 sv/sec autour du joueur (64 blocs)
 */
public class CondenseurSylvite extends Item {

    /**
     * Any tier outside 1 to 3 uses the tier 1 rate and radius.
     */
    private final int tier;
    private final long svPerSecond;
    private final int searchRadius;

    public CondenseurSylvite(int tier, Properties props) {
        super(props.stacksTo(1));
        this.tier = tier;
        this.svPerSecond = switch (tier) {
            case 1 -> 50L;
            case 2 -> 200L;
            case 3 -> 500L;
            default -> 50L;
        };
        this.searchRadius = switch (tier) {
            case 1 -> 16;
            case 2 -> 32;
            case 3 -> 64;
            default -> 16;
        };
    }

    /**
     * These fields live on the Item, which is shared by every stack and player, and they are not
     * used in this class.
     */
    private BlockPos cachedNoyauPos = null;
    private int cacheAge = 0;
    private static final int CACHE_TTL = 20 * 60;

    public int getTier() { return tier; }
    public long getSvPerSecond() { return svPerSecond; }
    public int getSearchRadius() { return searchRadius; }

    /**
     * Charge la Sylvite dans tous les outils de l'inventaire du joueur.
     */
    public void tick(ServerPlayer player, ServerLevel level) {
        // Cherche le Noyau le plus proche ayant de la Sylvite (via le cache)
        NoyauBlockEntity bestNoyau = NoyauCache.findBest(
            level, player.blockPosition(), player.getUUID(), searchRadius);
        // Below 10 Sylvite the Noyau counts as empty; the same limit stops the loops below.
        if (bestNoyau == null || bestNoyau.getSylvite() < 10) return;

        // Transfère vers tous les outils de l'inventaire (pas seulement la main)
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack item = player.getInventory().getItem(i);
            // This check is repeated for each slot because every transfer lowers the Noyau's
            // stock.
            if (bestNoyau.getSylvite() < 10) break;

            long maxSv = 0;
            // Tools and armour share the TOOL_SYLVITE component; a missing value counts as 0.
            long currentSv = item.getOrDefault(SylvaDataComponents.TOOL_SYLVITE.get(), 0L);

            if (item.getItem() instanceof SylvaTool) {
                maxSv = SylvaTool.getMaxSylvite(item);
            } else if (item.getItem() instanceof SylvaArmor armor
                    && !player.getInventory().armor.contains(item)) {
                // Armour capacity by tier: 2 gives 500, 3 gives 1500, 5 gives 5000, and any other
                // tier gives 500. Worn armour is left to the loop below.
                maxSv = switch (armor.getTier()) {
                    case 2 -> 500L; case 3 -> 1500L;
                    case 5 -> 5000L; default -> 500L;
                };
            } else continue;

            if (currentSv >= maxSv) continue;

            // Example: tier 2 (200/s) with a tool at 900 out of 1000 and a Noyau holding 5000
            // moves min(200, 5000, 100) = 100.
            long transfer = Math.min(svPerSecond, Math.min(bestNoyau.getSylvite(), maxSv - currentSv));
            if (transfer <= 0) continue;

            bestNoyau.extractSylvite(transfer);
            item.set(SylvaDataComponents.TOOL_SYLVITE.get(),
                    currentSv + transfer);
            if (item.getItem() instanceof SylvaTool) {
                // The tier check runs after the new value is stored, so it sees the charged
                // amount.
                SylvaTool.checkTierUp(item, player);
            }
        }

        // Recharge aussi les armures portées (les mains sont déjà passées plus haut)
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack armor = player.getItemBySlot(slot);
            if (slot.getType() != EquipmentSlot.Type.HUMANOID_ARMOR) continue;
            if (!(armor.getItem() instanceof SylvaArmor a)) continue;
            // The return ends the whole tick, not only this loop.
            if (bestNoyau.getSylvite() < 10) return;

            long maxSv = switch (a.getTier()) {
                case 2 -> 500L; case 3 -> 1500L;
                case 5 -> 5000L; default -> 500L;
            };
            long currentSv = armor.getOrDefault(SylvaDataComponents.TOOL_SYLVITE.get(), 0L);
            if (currentSv >= maxSv) continue;
            long transfer = Math.min(svPerSecond / 4, Math.min(bestNoyau.getSylvite(), maxSv - currentSv));
            if (transfer <= 0) continue;
            bestNoyau.extractSylvite(transfer);
            armor.set(SylvaDataComponents.TOOL_SYLVITE.get(), currentSv + transfer);
        }
    }

    /**
     * This full one-step scan is not called in this class: at tier 3 it covers 257 x 33 x 257,
     * about 2.2 million positions.
     */
    private NoyauBlockEntity findBestNoyau(ServerLevel level, BlockPos center) {
        NoyauBlockEntity best = null;
        long bestSv = 0;

        // Scan par blocs dans le rayon
        int r = switch (tier) { case 1 -> 16; case 2 -> 32; default -> 128; };
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -16; dy <= 16; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    BlockPos p = center.offset(dx, dy, dz);
                    BlockEntity be = level.getBlockEntity(p);
                    if (be instanceof NoyauBlockEntity n && n.getSylvite() > bestSv) {
                        best = n;
                        bestSv = n.getSylvite();
                    }
                }
            }
        }
        return best;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx,
                                 List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal("Condenseur de Sylvite T" + tier)
            .withStyle(ChatFormatting.DARK_GREEN));
        lines.add(Component.literal("Transfère " + svPerSecond + " sv/s vers tous vos outils")
            .withStyle(ChatFormatting.GREEN));
        // Tier 3 is described as infinite, but tick searches at most 48 blocks, the limit set in
        // NoyauCache.
        lines.add(Component.literal(tier >= 3 ? "Portée : Infinie (chunks chargés)"
            : "Portée : " + searchRadius + " blocs")
            .withStyle(ChatFormatting.GRAY));
        lines.add(Component.literal("Recharge tous les outils Sylva de l'inventaire")
            .withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }
}
