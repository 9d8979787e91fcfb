/*
 * Counts bitmaps as they arrive and forwards at most expectedCount of them to the value callback.
 * It runs onAllDone when the count reaches expectedCount.
 */
package app.media2;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.prilanor.android.data.ValueCallback;

import app.media.thumb.BitmapListener;

public final class BitmapCountCallback implements BitmapListener {
    public int count;
    public final int expectedCount;
    public final ValueCallback callback;
    public final Runnable onAllDone;

    public BitmapCountCallback(int expectedCount, ValueCallback callback, Runnable onAllDone) {
        this.expectedCount = expectedCount;
        this.callback = callback;
        this.onAllDone = onAllDone;
        this.count = 0;
    }

    @Override
    public void onBitmap(@NonNull Bitmap bitmap) {
        // The counter is incremented before the check. With expectedCount 3, bitmaps 1 to 3 are
        // forwarded and a fourth is dropped.
        if (++count <= expectedCount) {
            callback.onComplete(bitmap);
        }

        // The test is equality, so onAllDone runs only on the exactly expected arrival. With
        // expectedCount 0 or below it never runs, because count is at least 1 here.
        if (count == expectedCount) {
            onAllDone.run();
        }
    }
}
