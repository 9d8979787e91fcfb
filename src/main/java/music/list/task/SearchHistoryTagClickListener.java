/*
 * Forwards a tapped history tag to the activity: its text is sent as the obj of message 10003 on
 * the activity's handler, and the Tag argument is unused.
 */
package music.list.task;

import android.os.Message;
import android.widget.TextView;

import com.prilanor.android.module.music.fragment.MusicSearchHistoryFragment;
import com.selvinor.SelneLio.common.widget.tag.Tag;
import com.selvinor.SelneLio.common.widget.tag.TagListView;

public final class SearchHistoryTagClickListener implements TagListView.OnTagClickListener {
    public final MusicSearchHistoryFragment fragment;

    public SearchHistoryTagClickListener(MusicSearchHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTagClick(TextView textView, Tag tag) {
        // Message.obtain takes a pooled message already targeted at that handler.
        fragment.getTheActivity().handler.sendMessage(
                Message.obtain(fragment.getTheActivity().handler, 10003, textView.getText().toString()));
    }
}
