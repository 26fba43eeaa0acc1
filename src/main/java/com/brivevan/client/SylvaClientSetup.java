/*
 * Runs on the client only, on the mod event bus. When the game asks mods to register entity
 * renderers, it pairs each of five entity types from SylvaEntities with the constructor of its
 * GeckoLib renderer. It keeps no state and only hands factories to the event.
 */
package com.brivevan.client;

import com.brivevan.client.renderer.KraathRenderer;
import com.brivevan.client.renderer.SolarnRenderer;
import com.brivevan.client.renderer.SylvaraRenderer;
import com.brivevan.client.renderer.VelunaRenderer;
import com.brivevan.client.renderer.VorathRenderer;
import com.brivevan.core.SylvaEntities;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@SuppressWarnings("removal")
@EventBusSubscriber(modid = "brivevan", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class SylvaClientSetup {

    @SuppressWarnings("removal")
    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // Each method reference is a factory that the game calls later with a renderer context, so
        // no renderer is built in this method.
        event.registerEntityRenderer(SylvaEntities.SYLVARA.get(), SylvaraRenderer::new);
        event.registerEntityRenderer(SylvaEntities.KRAATH.get(),  KraathRenderer::new);
        event.registerEntityRenderer(SylvaEntities.VELUNA.get(),  VelunaRenderer::new);
        event.registerEntityRenderer(SylvaEntities.SOLARN.get(),  SolarnRenderer::new);
        event.registerEntityRenderer(SylvaEntities.VORATH.get(),  VorathRenderer::new);
    }
}
