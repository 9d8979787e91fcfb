/*
 * Half-open time interval from min up to but excluding max, with a visibility test and a shallow
 * clone.
 */
package selnelio.venus.venus;

/**
 * Adobe range declaration.
 */
public final class AdobeRange implements Cloneable {
    public final int min, max;

    public AdobeRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public boolean isVisible(int time) {
        return time >= min && time < max;
    }

    @Override
    public AdobeRange clone() {
        try {
            return (AdobeRange) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Object.clone throws only for classes that are not Cloneable, and this class
            // implements Cloneable.
            return new AdobeRange(min, max);
        }
    }
}
