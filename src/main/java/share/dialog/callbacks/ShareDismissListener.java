package share.dialog.callbacks;

import android.view.View;

import com.selvinor.SelneLio.module.template.share.ShareDialog;

/**
 * Click handler that dismisses the share dialog. The clicked view is ignored, so one instance can
 * serve several close controls.
 */
public final class ShareDismissListener implements View.OnClickListener {
    public final ShareDialog dialog;

    public ShareDismissListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
