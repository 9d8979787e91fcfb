/*
 * Checks under Robolectric that a DebouncedClickListener passes only the first of two back-to-back
 * clicks to onSingleClick, and passes a later click once the main looper has run its pending
 * tasks.
 */
package widget.click;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DebouncedClickListenerTest {
    @Test
    public void secondClickBeforeTheLooperRunsIsDropped() {
        // A one-element array, because the anonymous listener can only change a captured local
        // through a reference.
        int[] clicks = {0};
        DebouncedClickListener listener = new DebouncedClickListener() {
            @Override public void onSingleClick(View view) { clicks[0]++; }
        };
        View view = new View(RuntimeEnvironment.getApplication());
        listener.onClick(view);
        listener.onClick(view);
        assertEquals(1, clicks[0]);
        // The third click counts only after this run of queued main-looper tasks.
        ShadowLooper.idleMainLooper();
        listener.onClick(view);
        assertEquals(2, clicks[0]);
    }
}
