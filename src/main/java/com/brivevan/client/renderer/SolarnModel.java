package com.brivevan.client.renderer;

import com.brivevan.boss.solarn.SolarnEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

/**
 * Resolves the geometry, texture and animation files for the entity, all under the brivevan
 * namespace and fixed per entity.
 */
public class SolarnModel extends GeoModel<SolarnEntity> {
    @Override public ResourceLocation getModelResource(SolarnEntity e)     {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "geo/solarn.geo.json");
    }
    @Override public ResourceLocation getTextureResource(SolarnEntity e)   {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "textures/entity/solarn.png");
    }
    /**
     * The path must match the animation file name exactly or the animations fail to load.
     */
    @Override public ResourceLocation getAnimationResource(SolarnEntity e) {
        return ResourceLocation.fromNamespaceAndPath("brivevan", "animations/solarn.animation.json");
    }
}
