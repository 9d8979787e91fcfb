/*
 * Handles a click on the first tab's right icon by wrapping the activity's onTab1Clicked call in a
 * Tab1IconClickTask and running it. The task reaches the activity back through this listener, so
 * the listener is created first and passes itself in.
 */
package com.selvinor.module.editing.material.photo;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.DebouncedClickListener;
import widget.click.MethodExecutor;

import java.util.Objects;

public class Tab1IconClickListener extends DebouncedClickListener
{
    public final PhotoAlbumSelectorActivity activity;
    
    public Tab1IconClickListener(PhotoAlbumSelectorActivity_ViewBinding outer, PhotoAlbumSelectorActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSingleClick(View v) {
        boolean passed = false;
        // Empty, so the loop below never breaks and every click reaches the task.
        ActionCondition[] conditions = new ActionCondition[0];
        
        MethodExecutor task = new Tab1IconClickTask(this, "onTab1Clicked");
        
        // Throws NullPointerException before the task runs if the listener was built without an
        // activity.
        Objects.requireNonNull(activity);
        // the task runs at most once, and only when every condition passes
        checks:
        {
            for (ActionCondition condition : conditions) {
                if (!condition.check()) {
                    break checks;
                }
            }
            if (!task.invoked) {
                task.invoked = true;
                task.result = task.invoke();
            }
            passed = true;
        }
        if (passed) {
            Objects.requireNonNull(activity);
        }
    }
}
