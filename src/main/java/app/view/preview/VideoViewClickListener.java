/*
 * Click handler on the video view that forwards the clicked view to the activity's onPlayerClick.
 */
package app.view.preview;

import android.view.View;

import com.prilanor.android.module.widget.preview.VideoPlayActivity;

public final class VideoViewClickListener implements View.OnClickListener {

    public VideoViewClickListener(VideoPlayActivity videoPlayActivity) {
        this.activity = videoPlayActivity;
    }

    public final VideoPlayActivity activity;

    @Override
    public final void onClick(View v) {
        activity.onPlayerClick(v);
    }
}
