/*
 * Mod entry point that gives each deferred registry to the mod event bus so its entries are
 * registered during loading, then subscribes three lifecycle listeners. Common setup queues packet
 * registration. Attribute creation binds an attribute set to each of the five boss entity types.
 * Client setup does nothing.
 */
package com.brivevan;

import com.mojang.logging.LogUtils;
import com.brivevan.boss.kraath.KraathEntity;
import com.brivevan.boss.solarn.SolarnEntity;
import com.brivevan.boss.sylvara.SylvaraEntity;
import com.brivevan.boss.veluna.VelunaEntity;
import com.brivevan.boss.vorath.VorathEntity;
import com.brivevan.core.SylvaBlocks;
import com.brivevan.core.SylvaCreativeTabs;
import com.brivevan.core.SylvaDataComponents;
import com.brivevan.core.SylvaEntities;
import com.brivevan.core.SylvaItems;
import com.brivevan.core.SylvaMenus;
import com.brivevan.core.SylvaRecipeTypes;
import com.brivevan.core.SylvaSounds;
import com.brivevan.core.SylvaTiles;
import com.brivevan.energy.SylviteStorage;
import com.brivevan.network.SylvaPackets;

import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

import org.slf4j.Logger;

@Mod(BriveVan.MODID)
public class BriveVan {

    public static final String MODID = "brivevan";
    public static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Called by the loader with the mod's own event bus. The registries must be attached here,
     * before the registry events fire, or their entries never get registered.
     */
    public BriveVan(IEventBus modBus, ModContainer container) {
        SylvaBlocks.BLOCKS.register(modBus);
        SylvaItems.ITEMS.register(modBus);
        SylvaTiles.TILES.register(modBus);
        SylvaMenus.MENUS.register(modBus);
        SylvaDataComponents.COMPONENTS.register(modBus);
        SylvaEntities.ENTITIES.register(modBus);
        SylvaRecipeTypes.RECIPE_TYPES.register(modBus);
        SylvaRecipeTypes.RECIPE_SERIALIZERS.register(modBus);
        SylvaSounds.SOUNDS.register(modBus);
        SylvaCreativeTabs.TABS.register(modBus);
        SylviteStorage.ATTACHMENT_TYPES.register(modBus);

        // Method references to instance methods, so each listener receives the lifecycle event
        // type declared in its own parameter.
        modBus.addListener(this::onCommonSetup);
        modBus.addListener(this::onClientSetup);
        modBus.addListener(this::onEntityAttributes);
    }

    private void onCommonSetup(FMLCommonSetupEvent event) {
        // enqueueWork delays packet registration until after parallel setup and runs it on the
        // main thread instead of a setup worker thread.
        event.enqueueWork(SylvaPackets::register);
    }

    private void onClientSetup(FMLClientSetupEvent event) {
    }

    /**
     * Each boss type gets the attribute map built from its own createAttributes builder. Calling
     * build() turns the builder into the finished map that the event stores for that type.
     */
    private void onEntityAttributes(EntityAttributeCreationEvent event) {
        event.put(SylvaEntities.SYLVARA.get(), SylvaraEntity.createAttributes().build());
        event.put(SylvaEntities.KRAATH.get(), KraathEntity.createAttributes().build());
        event.put(SylvaEntities.VELUNA.get(), VelunaEntity.createAttributes().build());
        event.put(SylvaEntities.SOLARN.get(), SolarnEntity.createAttributes().build());
        event.put(SylvaEntities.VORATH.get(), VorathEntity.createAttributes().build());
    }
}
