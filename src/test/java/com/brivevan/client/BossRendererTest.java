/*
 * Boots the client through Main and checks that renderers are registered for exactly the five boss
 * types. Each renderer must resolve the texture path built from the boss name, both through the
 * renderer itself and through its GeckoLib model. For each boss, the first animation controller is
 * read after three renders, at rest, after a half-block move and after a tick, and must show idle,
 * then walk, then idle again.
 */
package com.brivevan.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brivevan.core.SylvaEntities;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.junit.jupiter.api.Test;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

/** Le rendu des boss : un rendu GeckoLib par type, ses fichiers, et l'animation marche / repos. */
class BossRendererTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void eachBossRendersWithWalkAndIdle() {
        Minecraft mc = Main.boot();
        Map<EntityType<?>, String> bosses = Map.of(SylvaEntities.SYLVARA.get(), "sylvara", SylvaEntities.KRAATH.get(), "kraath",
                SylvaEntities.VELUNA.get(), "veluna", SylvaEntities.SOLARN.get(), "solarn", SylvaEntities.VORATH.get(), "vorath");
        // Comparing whole key sets rejects both a missing boss renderer and an extra one.
        assertEquals(bosses.keySet(), Main.RENDERERS.keySet());
        bosses.forEach((type, name) -> {
            // Each boss gets its own renderer, built from a new context.
            EntityRenderer renderer = ((EntityRendererProvider<?>) Main.RENDERERS.get(type)).create(new EntityRendererProvider.Context());
            Entity boss = type.create(mc.level);
            // Places the boss at rest, so the first render sees no movement.
            boss.moveTo(0, 64, 0, 0f, 0f);
            String texture = "brivevan:textures/entity/" + name + ".png";
            assertEquals(texture, renderer.getTextureLocation(boss).toString());
            // The model's texture must match the renderer's, so the two paths cannot drift apart.
            assertEquals(texture, ((GeoEntityRenderer) renderer).getGeoModel().getTextureResource((GeoEntity) boss).toString());
            List<AnimationController<?>> controllers =
                    ((GeoEntity) boss).getAnimatableInstanceCache().getManager().getAnimationControllers();

            renderer.render(boss, 0f, 0f);
            assertEquals(List.of("animation." + name + ".idle"), controllers.get(0).getCurrentRawAnimation().getAnimationStages());
            // setPos alone shifts the boss half a block, and the next render reports walking.
            boss.setPos(0.5, 64, 0);
            renderer.render(boss, 0f, 0f);
            assertEquals(List.of("animation." + name + ".walk"), controllers.get(0).getCurrentRawAnimation().getAnimationStages());
            // After one tick the third render is idle again, so the half-block move counts as
            // walking only until the entity ticks.
            boss.tick();
            renderer.render(boss, 0f, 0f);
            assertEquals(List.of("animation." + name + ".idle"), controllers.get(0).getCurrentRawAnimation().getAnimationStages());
        });
    }
}
