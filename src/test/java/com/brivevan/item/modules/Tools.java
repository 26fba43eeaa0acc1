package com.brivevan.item.modules;

import com.brivevan.core.SylvaDataComponents;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/** Aide des essais : un outil Sylva avec son niveau, sa sylvite et ses modules. */
final class Tools {

    static ItemStack stack(ItemLike item, int level, long sylvite, String... modules) {
        ItemStack s = new ItemStack(item);
        s.set(SylvaDataComponents.TOOL_LEVEL.get(), level);
        s.set(SylvaDataComponents.TOOL_SYLVITE.get(), sylvite);
        s.set(SylvaDataComponents.TOOL_MODULES.get(), List.of(modules));
        return s;
    }
}
