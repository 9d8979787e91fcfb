/*
 * Click handler that requests portrait orientation from the activity's orientation locker, then
 * finishes the video activity, so the request is made before finishing.
 */
package app.view.preview;

import android.view.View;

import com.prilanor.android.module.widget.Orientation;
import com.prilanor.android.module.widget.preview.VideoPlayActivity;

public final class VideoPortraitClickListener implements View.OnClickListener {

    public VideoPortraitClickListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    public final VideoPlayActivity activity;

    @Override
    public final void onClick(View v) {
        activity.orientationLocker.requestOrientation(Orientation.PORTRAIT);
        activity.finishSelf(null);
    }
}
