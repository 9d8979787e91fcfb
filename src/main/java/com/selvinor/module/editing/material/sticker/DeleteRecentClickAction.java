/*
 * Asks for confirmation before clearing recent sticker searches. Nothing is cleared here: the
 * clearing is left to the StickerClearHistoryCallback attached to the dialog, which is bound to
 * the same search fragment.
 */
package com.selvinor.module.editing.material.sticker;

import com.prilanor.android.module.widget.CommonAlertDialog;
import com.selvinor.module.editing.R;

import app.editing.sticker.callback.StickerClearHistoryCallback;

import widget.click.MethodExecutor;

public class DeleteRecentClickAction extends MethodExecutor {
    public final DeleteRecentClickListener listener;

    public DeleteRecentClickAction(DeleteRecentClickListener listener, String id) {
        super(id);
        this.listener = listener;
    }

    @Override
    public Object invoke() {
        StickerSearchFragment target = listener.target;
        // ask for confirmation before clearing the recent searches
        CommonAlertDialog dialog = CommonAlertDialog.create(target, target.getString(R.string.clip_sticker_clear_search));
        // The callback is attached before show so it is in place before the dialog can be
        // answered.
        dialog.listener = new StickerClearHistoryCallback(target);
        dialog.show();
        return null;
    }

}
