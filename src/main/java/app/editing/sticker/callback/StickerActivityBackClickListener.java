/*
 * Click listener that closes the sticker activity by calling finishSelf with null on each click;
 * the clicked view is ignored.
 */
package app.editing.sticker.callback;

import android.view.View;

import com.selvinor.module.editing.material.sticker.StickerActivity;

public final class StickerActivityBackClickListener implements View.OnClickListener {
    public final StickerActivity activity;

    public StickerActivityBackClickListener(StickerActivity finishView) {
        this.activity = finishView;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishSelf(null);
    }
}
