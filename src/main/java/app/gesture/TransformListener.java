package app.gesture;

/**
 * isConsumed is polled after each transform call to decide consumption.
 */
public interface TransformListener {
    boolean isConsumed();

    void onRotate(float f, float f2, float f3);

    void onScale(float f, float f2, float f3, float f4);

    void onTranslate(float f, float f2);
}
