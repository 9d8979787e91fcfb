/*
 * Confirm action for the video library: it reads the data adapter behind the rvVideos list, copies
 * that adapter's items when it is a SelectedVideoAdapter, and finishes the fragment with the
 * resulting list.
 */
package selnelio.medialib.module.editv2.videolib;

import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;

import binding.runtime.ClickAction;

import java.util.ArrayList;

public class VideoConfirmAction extends ClickAction {
    final VideoConfirmClickListener listener;

    public VideoConfirmAction(VideoConfirmClickListener holder, String tag) {
        super(tag);
        this.listener = holder;
    }

    @Override
    public Object execute() {
        MediaVideoLibFragment fragment = listener.fragment;
        ArrayList list = new ArrayList<>();
        // The cast requires rvVideos to be a RecyclerViewWrapper; any other view type throws
        // ClassCastException here.
        RecyclerView.Adapter dataAdapter = ((RecyclerViewWrapper) fragment._$_findCachedViewById(R.id.rvVideos))
                .getDataAdapter();
        // Collect the selected videos before closing
        if (dataAdapter instanceof SelectedVideoAdapter) {
            list.addAll(((SelectedVideoAdapter) dataAdapter).getItems(false));
        }
        // A null adapter or one of any other type leaves the list empty, and finish still runs
        // with it.
        fragment.finish(list);
        return null;
    }
}
