package com.brivevan.item.modules;

import static com.brivevan.item.modules.ModuleEffect.AUTO_SMELT;
import static com.brivevan.item.modules.ModuleEffect.FORTUNE_2;
import static com.brivevan.item.modules.ModuleEffect.FORTUNE_7;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivevan.TestWorld;
import com.brivevan.core.SylvaItems;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.BlockDropsEvent;

import org.junit.jupiter.api.Test;

/** Minerais casses avec Fortune et Auto-Smelt : drops en plus, drops fondus. */
class ModuleOreDropsTest {
    private final ServerLevel level = TestWorld.level();
    private final ServerPlayer p = TestWorld.player(level, 0.5, 64, 0.5);

    /** Le joueur casse le bloc au paxel, son hasard fixe par la graine ; rend les items tombes. */
    private Map<Item, Integer> mine(Block block, long seed, String... modules) {
        level.getAllEntities().removeIf(e -> e instanceof ItemEntity);
        BlockPos pos = new BlockPos(2, 64, 0);
        level.setBlock(pos, block.defaultBlockState(), 3);
        p.setItemInHand(InteractionHand.MAIN_HAND, Tools.stack(SylvaItems.PIOCHE_T2.get(), 0, 0, modules));
        p.getRandom().setSeed(seed);
        p.gameMode.destroyBlock(pos);
        Map<Item, Integer> drops = new HashMap<>();
        for (var e : level.getAllEntities())
            if (e instanceof ItemEntity i) drops.merge(i.getItem().getItem(), i.getItem().getCount(), Integer::sum);
        return drops;
    }

    /** Le bonus tire par Fortune avec la meme graine : un pile ou face par niveau. */
    private static int bonus(long seed, int fortune) {
        RandomSource r = RandomSource.create(seed);
        int b = 0;
        for (int i = 0; i < fortune; i++) if (r.nextBoolean()) b++;
        return b;
    }

    @Test
    void fortuneAddsBonusTimesTheDropOnOresOnly() {
        // Fortune VII donne au plus 8 fois le drop (x8 drops), jamais 9.
        for (long seed = 0; seed < 20; seed++)
            assertEquals(Map.of(Items.RAW_IRON, 1 + bonus(seed, 7)), mine(Blocks.IRON_ORE, seed, FORTUNE_7));
        assertEquals(Map.of(Items.COBBLESTONE, 1), mine(Blocks.STONE, 0, FORTUNE_7));
    }

    @Test
    void autoSmeltSmeltsOreDropsWithOrWithoutFortune() {
        assertEquals(Map.of(Items.IRON_INGOT, 1), mine(Blocks.IRON_ORE, 0, AUTO_SMELT));
        assertEquals(Map.of(Items.GOLD_INGOT, 1 + bonus(1, 2)), mine(Blocks.GOLD_ORE, 1, AUTO_SMELT, FORTUNE_2));
        // Un drop de trois items bruts donne trois lingots.
        ItemEntity raw = new ItemEntity(level, 2.5, 64.5, 0.5, new ItemStack(Items.RAW_IRON, 3));
        NeoForge.EVENT_BUS.post(new BlockDropsEvent(level, new BlockPos(2, 64, 0), Blocks.IRON_ORE.defaultBlockState(), List.of(raw), p));
        assertEquals("3 minecraft:iron_ingot", raw.getItem().toString());
    }
}
