/*
 * Builds the list of saved mattes for the album fragment. It reads all mattes from the album API's
 * matte database and sorts them with UseTimeComparator. It keeps only those that the scan config's
 * scan type and matte type allow, then posts the resulting media files to the view model's files.
 */
package app.editing.material.ui.photo;

import com.prilanor.android.entity.album.MatteFile;
import com.prilanor.android.entity.album.MatteType;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.AlbumAPI;
import com.selvinor.module.editing.material.photo.PhotoAlbumFragment;

import app.album.viewmodel.AlbumViewModel;
import app.album.viewmodel.UseTimeComparator;
import app.file.util.FileUtils;

import java.util.ArrayList;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

public final class MatteListLoader implements Runnable {

    public final PhotoAlbumFragment fragment;

    public MatteListLoader(PhotoAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    final public void run() {
        final PhotoAlbumFragment _this = fragment;
        AlbumViewModel viewModel = _this.getViewModel();
        AlbumAPI albumApi = viewModel.getAlbumApi();
        // Throws when the view model has no album API, before any matte is read.
        Objects.requireNonNull(albumApi);
        Iterable sorted = CollectionsKt.sortedWith(albumApi.getMatteDB().listMattes(), UseTimeComparator.INSTANCE);
        ArrayList<MediaFile> result = new ArrayList<>();
        for (MatteFile matte : (Iterable<MatteFile>) sorted) {
            int scanType = viewModel.getScanConfig().scanType;
            MediaFile picked = null;
            // Scan type 0 accepts every matte, 1 accepts only images and 2 accepts only videos.
            // Any other value leaves picked null, so the matte is skipped.
            if (scanType == 0 || viewModel.getScanConfig().scanType == 1 && matte.isImage() || viewModel.getScanConfig().scanType == 2 && matte.isVideo()) {
                MediaFile body;
                // A path that no longer exists gives no body entry, so deleted files drop out
                // instead of being listed.
                if (!FileUtils.pathExists(matte.path)) {
                    body = null;
                } else {
                    body = new MediaFile(matte.key, matte.path);
                    body.setMatted(true);
                    body.setCover(matte.cover);
                }
                MediaFile head;
                if (!FileUtils.pathExists(matte.head)) {
                    head = null;
                } else {
                    // The head entry shares the matte's key and cover with the body entry but
                    // points at the head path.
                    head = new MediaFile(matte.key, matte.head);
                    head.setMatted(true);
                    head.setCover(matte.cover);
                }
                // The configured matte type decides between the full matte, the head only, or the full matte falling back to the head
                MatteType matteType = viewModel.getScanConfig().matteType;
                int mapped;
                if (matteType == null) {
                    mapped = -1;
                } else {
                    // BODY maps to 1, HEAD to 2 and ALL to 3. Any other type maps to -1 and picks
                    // nothing.
                    mapped = matteType == MatteType.BODY ? 1 : matteType == MatteType.HEAD ? 2 : matteType == MatteType.ALL ? 3 : -1;
                }
                if (mapped != 1) {
                    if (mapped != 2) {
                        if (mapped == 3) {
                            // For ALL the body wins when it exists. For example, a matte whose
                            // body file was deleted but whose head remains is listed by its head.
                            if (body != null) {
                                picked = body;
                            } else {
                                picked = head;
                            }
                        }
                    } else {
                        picked = head;
                    }
                } else {
                    picked = body;
                }
            }
            // Only mattes with an existing file for the chosen type reach the result.
            if (picked != null) {
                result.add(picked);
            }
        }
        // The list is posted once after the loop, so observers get a single update rather than one
        // per matte.
        viewModel.getFiles().postValue(result);
    }
}
