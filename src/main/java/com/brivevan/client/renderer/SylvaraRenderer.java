/*
 * Renders the entity through GeckoLib, and each renderer owns its own SylvaraModel for geometry,
 * animation and texture.
 */
package com.brivevan.client.renderer;

import com.brivevan.boss.sylvara.SylvaraEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SylvaraRenderer extends GeoEntityRenderer<SylvaraEntity> {
    public SylvaraRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SylvaraModel());
    }
    /**
     * Must match the texture path that SylvaraModel returns, or the two lookups disagree.
     */
    @Override public ResourceLocation getTextureLocation(SylvaraEntity e) {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "textures/entity/sylvara.png");
    }
}
