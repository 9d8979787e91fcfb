package app.face.activity;

import androidx.annotation.NonNull;

import com.prilanor.android.module.face.DpFaceActivity;
import com.prilanor.android.module.face.dialog.FaceSaveSuccessDialog;
import com.prilanor.android.social.ShareEntity;
import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.common.social.SocialKits;

/**
 * Shares the image at shareUrl to the chosen platform. The outcome is shown as a toast by
 * ShareResultCallback.
 */
public class ShareDialogListener implements FaceSaveSuccessDialog.ActionListener {

    public final DpFaceActivity activity;
    public final String shareUrl;

    public ShareDialogListener(DpFaceActivity dpFaceActivity, String str) {
        this.activity = dpFaceActivity;
        this.shareUrl = str;
    }

    @Override
    public void share(@NonNull Platform platform) {
        DpFaceActivity dpFaceActivity = this.activity;
        String str = this.shareUrl;
        SocialKits.dispatchShare(platform, dpFaceActivity, ShareEntity.createImage(str), new ShareResultCallback(dpFaceActivity));
    }
}
