/*
 * Media scan filter: a file passes when its format check succeeds and its shorter side is strictly
 * above minSize, so 720x1280 fails with minSize 720.
 */
package tpl.rect.ui;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;

import java.io.Serializable;

public final class TplMediaFilter implements MediaScanner.MediaFilter, Serializable {

    public final String[] formats;
    public final int minSize;

    public TplMediaFilter(String[] formats, int minSize) {
        this.formats = formats;
        this.minSize = minSize;
    }

    @Override
    public final boolean onFilter(MediaFile file) {
        return file.defaultFilter(formats) && Math.min(file.getWidth(), file.getHeight()) > minSize;
    }
}
