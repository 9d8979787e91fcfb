/*
 * Long-press handler for the image preview that opens the bottom menu dialog only when neither
 * saving nor the menu is disabled in the preview options.
 */
package app.view.preview;

import android.view.View;

import com.prilanor.android.module.widget.CommonBottomItemDialog;
import com.prilanor.android.module.widget.preview.UrlImagePreviewActivity;

public final class PreviewLongClickListener implements View.OnLongClickListener {
    public PreviewLongClickListener(UrlImagePreviewActivity urlImagePreviewActivity) {
        this.activity = urlImagePreviewActivity;
    }

    public final UrlImagePreviewActivity activity;

    @Override
    public final boolean onLongClick(View v) {
        if (!activity.getPreviewOptions().disableSave && !activity.getPreviewOptions().disableMenu) {
            ((CommonBottomItemDialog) activity.menuDialog.getValue()).show();
        }
        // Returns true in every case, so the long press is consumed even when no menu appears.
        return true;
    }
}
