// Remplacant (stand-in) de GeckoLib : rendu d'une entite animee. Pas de dessin 3D : le rendu lit les fichiers du
// modele (un fichier absent est une erreur, comme dans GeckoLib) et fait tourner les controleurs d'animation.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animation.AnimationController;
import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    public GeoModel<T> getGeoModel() { return model; }

    @Override
    public ResourceLocation getTextureLocation(T entity) { return model.getTextureResource(entity); }

    @Override
    public void render(T entity, float yaw, float partialTick) {
        readResource(model.getModelResource(entity));
        readResource(getTextureLocation(entity));
        JsonObject animations = JsonParser.parseString(new String(readResource(model.getAnimationResource(entity)),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonObject("animations");
        boolean moving = entity.getX() != entity.xo || entity.getZ() != entity.zo;
        for (AnimationController<?> controller : entity.getAnimatableInstanceCache().getManager().getAnimationControllers()) {
            controller.process(new AnimationState<>(moving));
            if (controller.getCurrentRawAnimation() == null) continue;
            for (String name : controller.getCurrentRawAnimation().getAnimationStages())
                if (!animations.has(name)) throw new IllegalStateException("Animation absente : " + name);
        }
    }

    private static byte[] readResource(ResourceLocation id) {
        try (InputStream in = GeoEntityRenderer.class.getClassLoader()
                .getResourceAsStream("assets/" + id.getNamespace() + "/" + id.getPath())) {
            if (in == null) throw new IllegalStateException("Ressource introuvable : " + id);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
