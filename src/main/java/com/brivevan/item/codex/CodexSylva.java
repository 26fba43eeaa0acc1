/*
 * A single-stack guide item that opens the codex screen on right-click and adds a two-line
 * tooltip. The screen opens only on the client side. The use still returns success on both sides,
 * so the interaction counts as handled.
 */
package com.brivevan.item.codex;

import com.brivevan.client.screen.CodexScreen;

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
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.loading.FMLEnvironment;

public class CodexSylva extends Item {
    public CodexSylva(Properties props) {
        super(props.stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // use runs on both logical sides; only the client opens the screen, and the server just
        // reports success.
        if (level.isClientSide()) {
            openCodex();
        }
        return InteractionResultHolder.success(player.getItemInHand(hand));
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> lines, TooltipFlag flag) {
        lines.add(Component.literal("Guide complet du mod Sylva").withStyle(ChatFormatting.DARK_GREEN));
        lines.add(Component.literal("Clic droit pour lire").withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
    }

    private void openCodex() {
        // The distribution check keeps the client-only CodexScreen call from being reached outside
        // a client distribution.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            CodexScreen.open();
        }
    }
}
