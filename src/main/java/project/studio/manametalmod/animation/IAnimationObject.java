package project.studio.manametalmod.animation;

/** An entity whose model plays an animation; null while none has begun. */
public interface IAnimationObject {
    /**
     * Null until an animation has begun.
     */
    AnimationState getAnimationState();
}
