package com.brivevan;

import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** Aide des essais : un monde serveur neuf apres le demarrage, un joueur, et ses actions. */
public final class TestWorld {

    public static ServerLevel level() {
        return new ServerLevel(Main.boot().getSingleplayerServer(), Level.OVERWORLD);
    }

    public static ServerPlayer player(ServerLevel level, double x, double y, double z) {
        ServerPlayer p = new ServerPlayer(level, "Testeur");
        p.setPos(x, y, z);
        level.addFreshEntity(p);
        return p;
    }

    /** Le joueur pose l'item en main principale sur le dessus du bloc sous pos. */
    public static void place(ServerPlayer p, ItemLike item, BlockPos pos) {
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item));
        useOn(p, pos.below(), Direction.UP);
    }

    /** Clic droit de la main principale sur la face donnee du bloc. */
    public static void useOn(ServerPlayer p, BlockPos pos, Direction face) {
        p.gameMode.useItemOn(p, p.level(), p.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(pos.getCenter(), face, pos, false));
    }

    public static void tick(Level level, int n) {
        for (int i = 0; i < n; i++) level.tick();
    }

    public static List<String> messages(Player p) {
        return p.getReceivedMessages().stream().map(Component::getString).toList();
    }
}
