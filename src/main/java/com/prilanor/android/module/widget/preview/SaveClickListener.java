/*
 * Debounced click handler for the preview's save button. Each single click builds a fresh
 * ClickAction that runs SaveImageAction, guarded by exactly one CheckLightClickAction, and then
 * executes it.
 */
package com.prilanor.android.module.widget.preview;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

import java.util.Objects;

public class SaveClickListener extends DebouncedClickListener {
    public final UrlImagePreviewActivity activity;

    /**
     * The binding argument is not kept. Only the activity is stored, and both helper classes reach
     * it through this field.
     */
    public SaveClickListener(UrlImagePreviewActivity_ViewBinding binding, UrlImagePreviewActivity urlImagePreviewActivity) {
        this.activity = urlImagePreviewActivity;
    }

    @Override
    public void onSingleClick(View view) {
        // saveImage only runs once the checkLightClick condition lets the click through
        ActionCondition[] conditions = new ActionCondition[1];
        SaveImageAction saveImageAction = new SaveImageAction(this, "saveImage");
        ClickAction clickAction = new ClickAction(this.activity, view, "", new String[0], conditions, saveImageAction, false);
        // The slot is filled after construction because the condition needs the ClickAction.
        // ClickAction already holds this array reference, so it sees the entry.
        conditions[0] = new CheckLightClickAction(this, "checkLightClick", clickAction);
        if (clickAction.execute(true)) {
            Objects.requireNonNull(this.activity);
        }
    }
}
