/*
 * Renders the entity through GeckoLib, and each renderer owns its own SolarnModel for geometry,
 * animation and texture.
 */
package com.brivevan.client.renderer;

import com.brivevan.boss.solarn.SolarnEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class SolarnRenderer extends GeoEntityRenderer<SolarnEntity> {
    public SolarnRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new SolarnModel());
    }
    /**
     * Must match the texture path that SolarnModel returns, or the two lookups disagree.
     */
    @Override public ResourceLocation getTextureLocation(SolarnEntity e) {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "textures/entity/solarn.png");
    }
}
