/*
 * Media maker that carries the watermark bitmap, the size used to place it, and media info. As the
 * renderer's Callback2, WatermarkSetupTask casts it back to read the bitmap and size.
 */
package app.video.watermark;

import android.content.Context;
import android.graphics.Bitmap;

import app.media.maker.base.BaseMediaMaker;

import selnelio.venus.helper.MediaInfo;
import selnelio.venus.helper.Size2i;

public class WatermarkMaterial extends BaseMediaMaker
        implements WatermarkRenderer.Callback2 {
    public Size2i size;
    public MediaInfo mediaInfo;
    public Bitmap watermarkBitmap;

    public WatermarkMaterial(Context context, String materialPath) {
        super(context, materialPath);
    }
}
