package bhb.media.chaos.template;

/**
 * A transition between two main-track layers (their handles), from inPoint to outPoint in
 * microseconds.
 */
public final class ChaosTransitionInfo {
    public long sceneIn;
    public long sceneOut;
    public long inPoint;
    public long outPoint;
}
