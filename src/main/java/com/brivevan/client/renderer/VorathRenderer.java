/*
 * Renders the entity through GeckoLib, and each renderer owns its own VorathModel for geometry,
 * animation and texture.
 */
package com.brivevan.client.renderer;

import com.brivevan.boss.vorath.VorathEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class VorathRenderer extends GeoEntityRenderer<VorathEntity> {
    public VorathRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new VorathModel());
    }
    /**
     * Must match the texture path that VorathModel returns, or the two lookups disagree.
     */
    @Override public ResourceLocation getTextureLocation(VorathEntity e) {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "textures/entity/vorath.png");
    }
}
