/*
 * Holds a deferred menu-type register under the "brivevan" namespace, with no entries added in
 * this class.
 */
package com.brivevan.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SylvaMenus {

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "brivevan");

}
