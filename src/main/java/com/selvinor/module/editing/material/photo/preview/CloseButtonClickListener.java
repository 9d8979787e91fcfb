/*
 * Handles a click on the preview close button by building a ClickAction that pairs a
 * CloseButtonClickTask, which calls finishSelf(null), with one CloseButtonClickCondition, then
 * running it through execute(true). Both condition and task reach the activity through this
 * listener.
 */
package com.selvinor.module.editing.material.photo.preview;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

import java.util.Objects;

public class CloseButtonClickListener extends DebouncedClickListener
{
    public final AlbumPreviewActivity activity;
    
    public CloseButtonClickListener(AlbumPreviewActivity_ViewBinding outer, AlbumPreviewActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSingleClick(View v) {
        // Sized for exactly one condition; the slot stays null until it is filled below, so the
        // action must not run before then.
        ActionCondition[] conditions = new ActionCondition[1];
        MethodExecutor task = new CloseButtonClickTask(this, "clickClose");
        String[] through = new String[0];
        ClickAction click = new ClickAction(activity, v, "", through, conditions, task, false);
        // the condition needs the action it guards, so it is filled in after the action exists
        conditions[0] = new CloseButtonClickCondition(this, "checkLightClick", click);
        Objects.requireNonNull(activity);
    
        if (click.execute(true)) Objects.requireNonNull(activity);
    }
}
