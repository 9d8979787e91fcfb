/*
 * On click, builds a new PublishSearchTopicDialog with a callback bound to the fragment and shows
 * it, so no dialog is kept between clicks.
 */
package app.publish.ui;

import android.view.View;

import selnelio.medialib.module.publish.MediaPublishFragment;
import selnelio.medialib.module.publish.MediaPublishFragment$showSearchTopicDialog$1;
import selnelio.medialib.module.publish.topic.PublishSearchTopicDialog;

public final class TopicSearchClickListener implements View.OnClickListener {
    public final MediaPublishFragment fragment;

    public TopicSearchClickListener(MediaPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        MediaPublishFragment fragment = this.fragment;
        new PublishSearchTopicDialog(fragment, new MediaPublishFragment$showSearchTopicDialog$1(fragment)).show();
    }
}
