/*
 * Blurs source with the given radius through CommonUtils.blurBitmap and writes the result into
 * output[0]. The caller reads the result from the shared array after run finishes, so the array
 * needs at least one slot.
 */
package app.forward;

import android.content.Context;
import android.graphics.Bitmap;

import app.share2.CommonUtils;

public final class BlurTask implements Runnable {

    public final Bitmap[] output;

    public final Context context;

    public final Bitmap source;

    public final int radius;

    @Override
    public final void run() {
        output[0] = CommonUtils.blurBitmap(context, source, radius);
    }

    public BlurTask(Bitmap[] output,
                    Context context, Bitmap source, int radius) {
        this.output = output;
        this.context = context;
        this.source = source;
        this.radius = radius;
    }
}
