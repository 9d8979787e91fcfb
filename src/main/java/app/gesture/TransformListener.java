/*
 * Receives translate, scale and rotate steps from the gesture classes; isConsumed is read after
 * each call to decide whether the event counts as consumed.
 */
package app.gesture;

public interface TransformListener {
    boolean isConsumed();

    void onRotate(float degrees, float pivotX, float pivotY);

    void onScale(float scaleX, float scaleY, float pivotX, float pivotY);

    void onTranslate(float dx, float dy);
}
