/*
 * Connects the save-success dialog to sharing. When the user picks a platform, the stored URL is
 * wrapped in an image ShareEntity and dispatched through SocialKits with the activity as host. A
 * ShareResultCallback reports the outcome.
 */
package app.face.activity;

import androidx.annotation.NonNull;

import com.prilanor.android.module.face.DpFaceActivity;
import com.prilanor.android.module.face.dialog.FaceSaveSuccessDialog;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.common.social.SocialKits;

public class ShareDialogListener implements FaceSaveSuccessDialog.ActionListener {

    public final DpFaceActivity activity;
    /**
     * This is fixed at construction, so every share from one dialog sends the same image.
     */
    public final String shareUrl;

    public ShareDialogListener(DpFaceActivity dpFaceActivity, String shareUrl) {
        this.activity = dpFaceActivity;
        this.shareUrl = shareUrl;
    }

    @Override
    public void share(@NonNull Platform platform) {
        DpFaceActivity dpFaceActivity = this.activity;
        String shareUrl = this.shareUrl;
        SocialKits.dispatchShare(platform, dpFaceActivity, ShareEntity.createImage(shareUrl), new ShareResultCallback(dpFaceActivity));
    }
}
