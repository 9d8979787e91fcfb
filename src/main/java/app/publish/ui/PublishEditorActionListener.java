/*
 * Hides the soft keyboard when the publish text field reports editor action 0. It reports every
 * other action as unhandled, so default handling still applies.
 */
package app.publish.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.handler.KeyboardUtils;

import selnelio.medialib.R;
import selnelio.medialib.module.publish.MediaPublishFragment;

public final class PublishEditorActionListener implements TextView.OnEditorActionListener {
    public final MediaPublishFragment fragment;

    public PublishEditorActionListener(MediaPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        MediaPublishFragment fragment = this.fragment;
        boolean handled;
        if (actionId == 0) {
            Context appContext = fragment.getAppContext();
            View root = fragment.getView();
            // If the fragment has no view, null is passed as the target view.
            KeyboardUtils.hideSoftInput(appContext, root == null ? null : root.findViewById(R.id.etBrief));
            handled = true;
        } else {
            handled = false;
        }
        // Returning true marks the action as consumed.
        return handled;
    }
}
