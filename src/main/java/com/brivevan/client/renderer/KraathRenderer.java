/*
 * Renders the entity through GeckoLib, and each renderer owns its own KraathModel for geometry,
 * animation and texture.
 */
package com.brivevan.client.renderer;

import com.brivevan.boss.kraath.KraathEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class KraathRenderer extends GeoEntityRenderer<KraathEntity> {
    public KraathRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new KraathModel());
    }
    /**
     * Must match the texture path that KraathModel returns, or the two lookups disagree.
     */
    @Override public ResourceLocation getTextureLocation(KraathEntity e) {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "textures/entity/kraath.png");
    }
}
