/*
 * Click listener that runs a sticker search through the fragment's view model with true and the
 * clicked view's text. The view must be a TextView, and empty text is sent as is.
 */
package app.editing.sticker.callback;

import android.view.View;
import android.widget.TextView;

import com.selvinor.module.editing.material.sticker.StickerSearchFragment;

public final class StickerSearchClickListener implements View.OnClickListener {
    public final StickerSearchFragment fragment;

    public StickerSearchClickListener(StickerSearchFragment stickerSearchFragment) {
        this.fragment = stickerSearchFragment;
    }

    @Override
    public void onClick(View view) {
        StickerSearchFragment stickerSearchFragment = this.fragment;
        stickerSearchFragment.getViewModel().searchStickers(true, ((TextView) view).getText().toString());
    }
}
