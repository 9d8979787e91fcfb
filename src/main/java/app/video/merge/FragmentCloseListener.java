/*
 * Click listener that finishes the merge fragment it was built with whenever it is clicked,
 * whichever view was clicked.
 */
package app.video.merge;

import android.view.View;

import com.selvinor.SelneLio.video.VideoMergeFragment;

public final class FragmentCloseListener implements View.OnClickListener {
    public final VideoMergeFragment fragment;

    public FragmentCloseListener(VideoMergeFragment videoMergeFragment) {
        this.fragment = videoMergeFragment;
    }

    @Override
    public final void onClick(View view) {
        int none = VideoMergeFragment.NONE;
        this.fragment.finish();
    }
}
