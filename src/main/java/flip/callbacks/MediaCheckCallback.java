/*
 * Screens a looked-up video before it is added to the flipper. A missing file or native url gives
 * a toast. A longest side over 3000 px gives a dismissable alert. A duration above
 * filterMaxDuration gives a toast naming the limit in minutes. Anything else goes to createClip
 * with position -1 and both flags false.
 */
package flip.callbacks;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.widget.CommonAlertDialog;

import selnelio.medialib.R;
import selnelio.medialib.module.flip.FragFlipper;
import selnelio.medialib.module.flip.Modifier;

import java.io.Serializable;

public final class MediaCheckCallback implements ValueCallback, Serializable {
    public final FragFlipper flipper;
    public final Modifier modifier;

    public MediaCheckCallback(FragFlipper flipper, Modifier modifier) {
        this.flipper = flipper;
        this.modifier = modifier;
    }

    @Override
    public final void onComplete(Object value) {
        MediaFile file = (MediaFile) value;
        if (modifier.urlNative != null && file != null) {
            // Either orientation counts, so a 1080x3840 portrait video is rejected just like a
            // landscape one.
            if (Math.max(file.getWidth(), file.getHeight()) > 3000) {
                CommonAlertDialog.create(flipper, flipper.getAppString(R.string.media_video_resolution_up_limit),
                        flipper.getAppString(R.string.media_dialog_i_known)).setCancelable(true).setClickOutsideHide(true).show();
            } else if (file.getDuration() > flipper.selectorConfig.filterMaxDuration) {
                // The limit is shown in whole minutes by integer division: 300000 ms gives 5, and
                // 90000 ms gives 1.
                flipper.showToast(flipper.getResources()
                        .getString(R.string.media_sel_add_duration_limit,
                        flipper.selectorConfig.filterMaxDuration / 1000 / 60 + flipper.getString(R.string.minutes)));
            } else {
                flipper.createClip(modifier, false, -1, false);
            }
        } else {
            flipper.showToast(flipper.getString(R.string.clip_video_nonexistent));
        }
    }
}
