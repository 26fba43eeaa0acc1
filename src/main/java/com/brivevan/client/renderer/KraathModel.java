package com.brivevan.client.renderer;

import com.brivevan.boss.kraath.KraathEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Resolves the geometry, texture and animation files for the entity, all under the brivevan
 * namespace and fixed per entity.
 */
public class KraathModel extends GeoModel<KraathEntity> {
    @Override public ResourceLocation getModelResource(KraathEntity e)     {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "geo/kraath.geo.json");
    }
    @Override public ResourceLocation getTextureResource(KraathEntity e)   {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "textures/entity/kraath.png");
    }
    /**
     * The path must match the animation file name exactly or the animations fail to load.
     */
    @Override public ResourceLocation getAnimationResource(KraathEntity e) {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "animations/kraath.animation.json");
    }
}
