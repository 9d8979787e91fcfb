/*
 * Receives the results of a media scan and publishes them to the album view model: the map of
 * files by group, the list of paths, and a fixed scanner tag, each set on its own holder in that
 * order.
 */
package app.album.viewmodel;

import androidx.collection.ArrayMap;

import com.prilanor.android.media.content.MediaScanner;

import java.util.ArrayList;

public final class MediaScanResultListener implements MediaScanner.ScanResultListener {
    public final AlbumViewModel viewModel;

    public MediaScanResultListener(AlbumViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onResult(ArrayMap arrayMap, ArrayList arrayList) {
        viewModel.getFilesByGroup().setValue(arrayMap);
        viewModel.getPaths().setValue(arrayList);
        viewModel.getScannerTag().setValue("MediaScanner.allInOne");
    }
}
