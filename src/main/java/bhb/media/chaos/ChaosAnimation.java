/*
 * Plain holder for one animation's type code, velocity and duration in microseconds.
 */
package bhb.media.chaos;

/**
 * 动画数据
 */
public final class ChaosAnimation {

    public int animType;
    public float velocity;
    public long durationUs;

    public ChaosAnimation(int animType, float velocity, long durationUs) {
        this.animType = animType;
        this.velocity = velocity;
        this.durationUs = durationUs;
    }
}
