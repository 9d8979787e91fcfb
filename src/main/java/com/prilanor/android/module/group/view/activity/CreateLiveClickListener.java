/*
 * Turns a tap on the create-live view of the live record screen into a ClickGuard that carries a
 * CreateLiveTask labelled forwardCreateLive. The screen gets onPreClick before the guard is
 * consulted.
 */
package com.prilanor.android.module.group.view.activity;

import android.view.View;

import com.prilanor.android.module.base.mvp.LocalMVPActivityBase;

import widget.click.ClickCondition;
import widget.click.ClickGuard;
import widget.click.ClickListenerBase;

public class CreateLiveClickListener extends ClickListenerBase {
    public final GroupLiveRecordActivity activity;

    public CreateLiveClickListener(GroupLiveRecordActivity_ViewBinding paramView, GroupLiveRecordActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Builds the same listener from the screen alone, for callers that hold no binding object.
     */
    public CreateLiveClickListener(GroupLiveRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        LocalMVPActivityBase base = activity;
        ClickGuard guard = new ClickGuard(base, view, "", new String[0],  new ClickCondition[0], new CreateLiveTask(this, "forwardCreateLive"), false);
        base.onPreClick(guard);
        // When proceed(true) returns false, onPostClick is skipped.
        if (guard.proceed(true)) {
            activity.onPostClick(guard);
        }
    }
}
