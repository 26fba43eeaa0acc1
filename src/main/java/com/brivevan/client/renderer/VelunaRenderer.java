/*
 * Renders the entity through GeckoLib, and each renderer owns its own VelunaModel for geometry,
 * animation and texture.
 */
package com.brivevan.client.renderer;

import com.brivevan.boss.veluna.VelunaEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class VelunaRenderer extends GeoEntityRenderer<VelunaEntity> {
    public VelunaRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new VelunaModel());
    }
    /**
     * Must match the texture path that VelunaModel returns, or the two lookups disagree.
     */
    @Override public ResourceLocation getTextureLocation(VelunaEntity e) {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "textures/entity/veluna.png");
    }
}
