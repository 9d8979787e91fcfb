/*
 * On click, passes the given TextView's current text to the fragment's insertTag, so the text is
 * read at click time.
 */
package app.publish.ui;

import android.view.View;
import android.widget.TextView;

import selnelio.medialib.module.publish.MediaPublishFragment;

public final class PublishTitleSubmitListener implements View.OnClickListener {
    public final MediaPublishFragment fragment;
    public final TextView textView;

    public PublishTitleSubmitListener(MediaPublishFragment fragment, TextView textView) {
        this.fragment = fragment;
        this.textView = textView;
    }

    @Override
    public final void onClick(View view) {
        MediaPublishFragment fragment = this.fragment;
        String text = textView.getText().toString();
        fragment.insertTag(text);
    }
}
