package app.glide.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * What a request loads and as what: a path (url or file path) or uri, else a drawable or bitmap;
 * as a bitmap, webp, file (download only), drawable, or Glide's default.
 */
public class LoadOptions {
    public String path;
    public Uri uri;
    public Drawable drawable;
    public Bitmap bitmap;
    public boolean asBitmap;
    public boolean asWebp;
    public boolean downloadOnly;
    public boolean asDrawable;
    public boolean asDefault = true;
    public boolean skipMemoryCache;
    public boolean skipDiskCache;
}
