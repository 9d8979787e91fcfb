/*
 * Value callback that receives a local video path and inserts that video into DCIM through
 * MediaUtils, using the fixed "selnelio" argument and an empty string. It then shows the
 * save-to-album toast.
 */
package app.share.download;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.module.common.R;
import com.selvinor.SelneLio.common.social.RvDialogShareMoreAdapter;

import app.media.MediaUtils;

public final class SaveToAlbumCallback implements ValueCallback<String> {
    public final RvDialogShareMoreAdapter adapter;

    @Override
    public final void onComplete(String arg) {
        String path = arg;
        // Both the insert and the toast go through the adapter's component, so the adapter must
        // still hold its component when the callback fires.
        MediaUtils.doInsertVideo2DCIM(this.adapter.component.getAppContext(), "selnelio", path, "", true);
        this.adapter.component.showToast(this.adapter.component.getAppString(R.string.save_to_album));
    }

    public SaveToAlbumCallback(RvDialogShareMoreAdapter adapter) {
        this.adapter = adapter;
    }
}
