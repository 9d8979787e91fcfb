package bhb.media.chaos.template;

/**
 * A layer's transform in the engine: anchor, scale, position and orientation per axis, and its
 * rotation in degrees.
 */
public final class ChaosTransform {
    public float anchorX, anchorY, anchorZ;
    public float scalarX = 1f, scalarY = 1f, scalarZ = 1f;
    public float positionX, positionY, positionZ;
    public float rotation;
    public float orientationX, orientationY, orientationZ;
}
