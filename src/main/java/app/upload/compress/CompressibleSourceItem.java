/*
 * Marks a source item that carries compression parameters. The parameters may be null, and
 * CompressRegistry copies them when it registers a new output from this item.
 */
package app.upload.compress;

import androidx.annotation.Nullable;

import com.prilanor.android.media.bitmap.compress.CompressParams;

public interface CompressibleSourceItem extends SourceItem {

    @Nullable CompressParams getCompressParams();
}
