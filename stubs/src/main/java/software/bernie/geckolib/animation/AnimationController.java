// Remplacant (stand-in) de GeckoLib : choisit l'animation a jouer selon l'etat, a chaque rendu.
package software.bernie.geckolib.animation;

import software.bernie.geckolib.animatable.GeoAnimatable;

public class AnimationController<T extends GeoAnimatable> {
    private final String name;
    private final AnimationStateHandler<T> handler;
    private RawAnimation current;

    /**
     * The animatable and transitionTicks arguments are ignored in this stub, whereas GeckoLib uses
     * transitionTicks to blend from one animation into the next.
     */
    public AnimationController(T animatable, String name, int transitionTicks, AnimationStateHandler<T> handler) {
        this.name = name;
        this.handler = handler;
    }

    public String getName() { return name; }
    public RawAnimation getCurrentRawAnimation() { return current; }

    @SuppressWarnings("unchecked")
    public PlayState process(AnimationState<?> state) {
        PlayState result = handler.handle((AnimationState<T>) state);
        current = result == PlayState.CONTINUE ? state.getAnimation() : null;
        return result;
    }

    @FunctionalInterface
    public interface AnimationStateHandler<A extends GeoAnimatable> {
        PlayState handle(AnimationState<A> state);
    }
}
