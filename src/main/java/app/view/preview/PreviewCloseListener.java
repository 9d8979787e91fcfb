/*
 * Click handler that closes the image preview activity by calling finishSelf with null.
 */
package app.view.preview;

import android.view.View;

import com.prilanor.android.module.widget.preview.UrlImagePreviewActivity;

public final class PreviewCloseListener implements View.OnClickListener {
    public PreviewCloseListener(UrlImagePreviewActivity urlImagePreviewActivity) {
        this.activity = urlImagePreviewActivity;
    }

    public final UrlImagePreviewActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finishSelf(null);
    }
}
