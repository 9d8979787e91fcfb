/*
 * Receives the avatar picker's outcome for the drafts list and forwards it to a ValueCallback: a
 * picked file path is passed on and the adapter's loading indicator is hidden, while cancelling
 * passes null.
 */
package app.draft.upload;

import android.text.TextUtils;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;
import com.selvinor.SelneLio.video.view.dialog.TplUploadAvatarDialog;

import org.jetbrains.annotations.Nullable;

/**
 * @Description : 草稿箱上传头像回调
 */
public class DraftUploadCallback implements TplUploadAvatarDialog.AvatarPickCallback {

    public final CommonDraftsAdapter adapter;
    public final ValueCallback callback;

    public DraftUploadCallback(CommonDraftsAdapter adapter, ValueCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onResult(@Nullable String filePath) {
        // Null or empty paths skip the callback but still hide loading.
        if (!TextUtils.isEmpty(filePath)) {
            this.callback.onComplete(filePath);
        }
        adapter.component.hideLoading();
    }

    @Override
    public void onCancel() {
        this.callback.onComplete(null);
    }
}
