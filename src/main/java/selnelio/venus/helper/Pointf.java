/*
 * Mutable float x/y pair. The single-value constructors put the same value on both axes, and the
 * double constructors narrow to float.
 */
package selnelio.venus.helper;

public class Pointf {
    public float x, y;

    public Pointf(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Pointf(float p) {
        x = y = p;
    }

    public Pointf(int p) {
        x = y = p;
    }

    public Pointf(double x, double y) {
        this.x = (float)x;
        this.y = (float)y;
    }

    public Pointf(double p) {
        x = y = (float)p;
    }
}
