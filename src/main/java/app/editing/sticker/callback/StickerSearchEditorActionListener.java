/*
 * Editor action listener for the sticker search field that starts a search on the IME search
 * action. An empty keyword shows a toast and returns false, leaving the event unconsumed.
 * Otherwise it searches with true and the text, hides the keyboard from edtSearch and returns
 * true.
 */
package app.editing.sticker.callback;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.handler.KeyboardUtils;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.sticker.StickerFragment;

public final class StickerSearchEditorActionListener implements TextView.OnEditorActionListener {
    public final StickerFragment fragment;

    public StickerSearchEditorActionListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        StickerFragment stickerFragment = this.fragment;
        boolean handled = false;
        // only the IME search action triggers a search
        if (i != 3) {
            return false;
        }
        String keyword = textView.getText().toString();
        // Only zero-length text is rejected; text made of spaces still reaches the search.
        if (keyword.length() == 0) {
            stickerFragment.showToast(stickerFragment.getString(R.string.clip_sticker_no_search_key));
        } else {
            stickerFragment.getViewModel().searchStickers(true, keyword);
            View rootView = stickerFragment.getView();
            // If the fragment has no view, null is passed to hideSoftInput.
            KeyboardUtils.hideSoftInput(stickerFragment.getTheActivity(), rootView == null ? null : rootView.findViewById(R.id.edtSearch));
            handled = true;
        }
        return handled;
    }
}
