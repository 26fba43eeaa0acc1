package com.brivevan.item.tools;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.block.state.BlockState;

/**
 * ═══════════════════════════════════════════════════════════════
 *  SYLVA PAXEL — Pioche, hache et pelle en un seul outil
 * ═══════════════════════════════════════════════════════════════
 *
 * - Mine tout ce que minent une pioche, une hache et une pelle de son tier
 * - Une bûche cassée passe la main à TreeFellerHandler une fois retirée
 *   (ModuleEventHandler.onBlockDrops)
 */
public class SylvaPaxel extends SylvaTool {

    private final Tier tier;

    public SylvaPaxel(Tier tier, Item.Properties props) {
        super(props.attributes(DiggerItem.createAttributes(tier, 1.0f, -2.8f)), 5, 5000L);
        this.tier = tier;
    }

    private static boolean isMineable(BlockState state) {
        return state.is(BlockTags.MINEABLE_WITH_PICKAXE)
            || state.is(BlockTags.MINEABLE_WITH_AXE)
            || state.is(BlockTags.MINEABLE_WITH_SHOVEL);
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return isMineable(state) ? tier.getSpeed() : 1.0f;
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return isMineable(state) && !state.is(tier.getIncorrectBlocksForDrops());
    }
}
