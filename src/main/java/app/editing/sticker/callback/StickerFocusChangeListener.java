/*
 * Focus listener that runs the fragment's root MotionLayout transition to its end state when the
 * watched view gains focus. Losing focus does nothing, so this listener never plays the transition
 * back.
 */
package app.editing.sticker.callback;

import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.sticker.StickerFragment;

public final class StickerFocusChangeListener implements View.OnFocusChangeListener {
    public final StickerFragment fragment;

    public StickerFocusChangeListener(StickerFragment stickerFragment) {
        this.fragment = stickerFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        StickerFragment stickerFragment = this.fragment;
        if (hasFocus) {
            ((MotionLayout) stickerFragment.getView().findViewById(R.id.layoutRoot)).transitionToEnd();
        }
    }
}
