// Remplacant (stand-in) de GeckoLib : etat passe au controleur a chaque image (l'entite bouge-t-elle ?).
package software.bernie.geckolib.animation;

public class AnimationState<T> {
    private final boolean moving;
    private RawAnimation animation;

    public AnimationState(boolean moving) {
        this.moving = moving;
    }

    public boolean isMoving() { return moving; }

    public PlayState setAndContinue(RawAnimation animation) {
        this.animation = animation;
        return PlayState.CONTINUE;
    }

    public RawAnimation getAnimation() { return animation; }
}
