/*
 * Accepts media files that pass the default suffix filter and whose shorter side is larger than
 * minSize.
 */
package tpl.rect.ui;

import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.media.content.MediaScanner;
import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import java.io.Serializable;

public final class MinSizeMediaFilter implements MediaScanner.MediaFilter, Serializable {
    public final String[] suffixes;
    public final int minSize;

    public MinSizeMediaFilter(String[] suffixes, int minSize) {
        this.suffixes = suffixes;
        this.minSize = minSize;
    }

    @Override // com.prilanor.android.media.content.MediaScanner.MediaFilter
    public final boolean onFilter(MediaFile file) {
        String[] suffixes = this.suffixes;
        int minSize = this.minSize;
        int defaultIndex = FragmentTplV2.DEFAULT_INDEX;
        // The comparison is strict: with minSize 720, a 1280x720 file is rejected and a 1280x721
        // file is kept.
        return file.defaultFilter(suffixes) && Math.min(file.getWidth(), file.getHeight()) > minSize;
    }
}
