/*
 * Drag-release listener for the merge fragment. It passes each release on to those of the
 * fragment's view models that themselves implement ReleaseListener, with the released view cast to
 * a LocalVerticalViewPager.
 */
package app.video.merge;

import android.view.View;

import com.prilanor.android.module.widget.LocalVerticalViewPager;
import com.prilanor.android.view.draglib.Mode;
import com.selvinor.SelneLio.video.VideoMergeFragment;
import com.selvinor.SelneLio.video.view.BaseViewModel;

import app.view.drag.ReleaseListener;

public final class DragDispatchListener implements ReleaseListener {
    public final VideoMergeFragment fragment;

    public DragDispatchListener(VideoMergeFragment videoMergeFragment) {
        this.fragment = videoMergeFragment;
    }

    @Override
    public final void onDragReleased(View target, Mode mode) {
        // The target is cast without a check, so a release from any other view type throws
        // ClassCastException.
        LocalVerticalViewPager pager = (LocalVerticalViewPager) target;
        int none = VideoMergeFragment.NONE;
        // Forwards the release to every view model that listens for it
        for (BaseViewModel viewModel : this.fragment.getViewModels()) {
            BaseViewModel baseViewModelValueOf = viewModel;
            // View models that are not ReleaseListeners are skipped without error.
            ReleaseListener listener = baseViewModelValueOf instanceof ReleaseListener ? (ReleaseListener) baseViewModelValueOf : null;
            if (listener!= null) { listener.onDragReleased(pager, mode); };
        }
    }
}
