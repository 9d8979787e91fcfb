/*
 * Checks a finished matte before reporting it. onValued receives the original image path and the
 * matte path. An empty matte path posts SegmentTimeoutNotifier, and for the "intime" tag a mostly
 * transparent matte posts SegmentTransparentNotifier. A missing original posts
 * SegmentInvalidNotifier; otherwise matteDb.loadMatte builds the MatteFile, which
 * MattePathPostTask reports. Every notice goes through the outer handler.
 */
package app.album.matte.segment;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prilanor.android.data.Size2D;
import com.prilanor.android.data.ValueCallback2;
import com.prilanor.android.entity.album.MatteFile;

import app.file.util.FileUtils;
import app.image.BitmapUtils;
import app.log2.Logger;

import java.io.Serializable;
import java.util.Objects;

public final class MatteResultCallback implements ValueCallback2, Serializable {
  public final BodyMatter.CacheListener owner;

  public MatteResultCallback(BodyMatter.CacheListener owner) {
    this.owner = owner;
  }

  @Override // com.prilanor.android.data.ValueCallback2
  public final void onValued(Object first, Object second) {
    BodyMatter.CacheListener cacheListener = this.owner;
    String originalPath = (String) first;
    String mattePath = (String) second;
    Objects.requireNonNull(cacheListener);
    if(TextUtils.isEmpty(mattePath)) {
      cacheListener.outer.handler.post(new SegmentTimeoutNotifier(cacheListener));
    } else {
      if("intime".equals(cacheListener.outer.tag)) {
        Logger logger = BitmapUtils.logger;
        // Always false here, because the empty case was handled above.
        boolean empty = TextUtils.isEmpty(mattePath);
        // Share of fully transparent pixels in a downscaled copy of the matte
        float transparentRatio = 1.0f;
        // If the matte file is missing, the ratio stays 1.0 and the transparent notice is posted.
        if(!empty && FileUtils.pathExists(mattePath)) {
          Size2D a = BitmapUtils.readSize(mattePath);
          // The decode size is capped at 200, or at the shorter side when that is smaller; a 150
          // by 400 matte gives 150.
          Bitmap b = BitmapUtils.loadBitmap(mattePath, Math.min(200, Math.min(a.getWidth(), a.getHeight())));
          // Other pixel formats are treated as not transparent, so the check passes.
          if(b.getConfig() != Bitmap.Config.ARGB_8888) {
            transparentRatio = 0.0f;
          } else {
            int width = b.getWidth() * b.getHeight();
            int[] iArr = new int[width];
            b.getPixels(iArr, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
            int i = 0;
            for(int pixelIndex = 0; pixelIndex < width; pixelIndex++) {
              // The mask keeps the alpha byte of each ARGB pixel, and only an alpha of 0 counts.
              if(((iArr[pixelIndex] & -16777216) >>> 24) == 0) {
                i++;
              }
            }
            b.recycle();
            transparentRatio = (((float) i) * 1.0f) / ((float) width);
          }
        }
        // For example, 28800 transparent pixels out of 30000 give 0.96, which is above 0.95, so
        // the matte is rejected and nothing further runs.
        if(transparentRatio > 0.95d) {
          cacheListener.outer.handler.post(new SegmentTransparentNotifier(cacheListener));
          return;
        }
      }
      if(!FileUtils.pathExists(originalPath)) {
        cacheListener.outer.handler.post(new SegmentInvalidNotifier(cacheListener));
      } else {
        MatteFile a2 = cacheListener.outer.matteDb.loadMatte(originalPath, mattePath, false);
        // A null result posts nothing, so no notice reaches the listener.
        if(a2 != null) {
          cacheListener.outer.handler.post(new MattePathPostTask(cacheListener, a2));
        }
      }
    }
  }
}
