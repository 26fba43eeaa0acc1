// Remplacant (stand-in) de GeckoLib : etat passe au controleur a chaque image (l'entite bouge-t-elle ?).
package software.bernie.geckolib.animation;

public class AnimationState<T> {
    private final T animatable;
    private final boolean moving;
    private RawAnimation animation;

    public AnimationState(T animatable, boolean moving) {
        this.animatable = animatable;
        this.moving = moving;
    }

    public T getAnimatable() { return animatable; }
    public boolean isMoving() { return moving; }

    public PlayState setAndContinue(RawAnimation animation) {
        this.animation = animation;
        return PlayState.CONTINUE;
    }

    public RawAnimation getAnimation() { return animation; }
}
