/*
 * Turns the outcome of a share into feedback on the activity. Completion and error each show a
 * toast from a string resource.
 */
package app.face.activity;

import com.prilanor.android.module.face.DpFaceActivity;
import com.prilanor.android.module.face.R;
import com.prilanor.android.system.Platform;
import com.selvinor.SelneLio.common.social.SocialKits;

import h.d.a.social.SocialException;

public class ShareResultCallback implements SocialKits.ShareListener {

    public final DpFaceActivity activity;

    public ShareResultCallback(DpFaceActivity dpFaceActivity) {
        this.activity = dpFaceActivity;
    }

    /**
     * A cancelled share shows no message.
     */
    @Override
    public void onShareCancel(Platform platform) {
    }

    @Override
    public void onShareComplete(Platform platform) {
        this.activity.showToastById(R.string.share_success);
    }

    @Override
    public void onShareError(Platform platform, SocialException socialException) {
        this.activity.showToastById(R.string.share_error);
    }
}
