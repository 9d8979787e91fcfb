/*
 * Verifies that constructing GdtNativeAdLoader alone, with no further call, starts a load and
 * reports its outcome to the AdListCallback. The check uses a list of the callback events that
 * were heard.
 */
package ad.gdt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.core.AdListCallback;

/** A native ad loader asks the GDT stand-in for its placement's ads; the stand-in has no fill, so the listener hears the failure. */
@RunWith(RobolectricTestRunner.class)
public class GdtNativeAdLoaderTest {
    @Test
    public void creatingTheLoaderReportsTheLoadsResult() {
        List<String> heard = new ArrayList<>();
        new GdtNativeAdLoader(RuntimeEnvironment.getApplication(), "placement", new AdListCallback<NativeUnifiedADData>() {
            @Override
            public void onLoadFailed(int code, String msg) {
                heard.add("failed " + msg);
            }

            @Override
            public void onListLoaded(List<NativeUnifiedADData> list) {
                heard.add("loaded");
            }
        });
        // The callback arrives through the main looper's queue. Idling the looper runs the queued
        // work, so the assertion sees what was heard.
        shadowOf(Looper.getMainLooper()).idle();
        // ArrayList.toString gives "[x, y]", so this requires exactly one failure entry with that
        // message and no "loaded" entry.
        assertEquals("[failed 没有广告]", heard.toString());
    }
}
