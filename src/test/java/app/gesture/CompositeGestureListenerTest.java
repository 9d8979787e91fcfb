/*
 * Checks that a horizontal scroll given to CompositeGestureListener reaches its transformListener
 * as a translation with the sign reversed.
 */
package app.gesture;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompositeGestureListenerTest {
    @Test
    public void horizontalDragIsTranslated() {
        CompositeGestureListener gl = new CompositeGestureListener(RuntimeEnvironment.getApplication());
        float[] moved = new float[1];
        gl.transformListener = new TransformListener() {
            public boolean isConsumed() { return false; }
            public void onRotate(float d, float x, float y) { }
            public void onScale(float sx, float sy, float x, float y) { }
            public void onTranslate(float dx, float dy) { moved[0] += dx; }
        };
        // GestureDetector reports distance as the previous position minus the current one, so -10
        // means the finger moved right. The listener must add +10 to the translation.
        gl.onScroll(null, null, -10f, 0f);
        assertEquals(10f, moved[0], 0f);
    }
}
