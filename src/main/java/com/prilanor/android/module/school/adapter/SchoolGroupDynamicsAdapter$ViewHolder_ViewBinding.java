/*
 * Finds seven views of a dynamics row in source and stores them in target's fields, then wires
 * ivPortrait and tvName to the same target.onUserInfoClicked.
 */
package com.prilanor.android.module.school.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.android.module.school.R;

/** The view binding of SchoolGroupDynamicsAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class SchoolGroupDynamicsAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public SchoolGroupDynamicsAdapter$ViewHolder_ViewBinding(final SchoolGroupDynamicsAdapter.ViewHolder target, View source) {
        // Each lookup throws IllegalStateException naming its field if source has no view with
        // that id or the view is not of the given class.
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", android.widget.TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", android.widget.TextView.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.ivVideo, "field 'ivVideo'", android.widget.ImageView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'tvContent'", android.widget.TextView.class);
        target.tvCourseName = Utils.findRequiredViewAsType(source, R.id.tvCourseName, "field 'tvCourseName'", android.widget.TextView.class);
        // The avatar and the name each get their own debounced listener, and both lead to
        // onUserInfoClicked. The debounce flag is shared by all such listeners, so a tap on one is
        // ignored until the main thread runs the re-enable posted by an earlier tap on the other.
        Utils.findRequiredView(source, R.id.ivPortrait, "method 'onUserInfoClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserInfoClicked();
            }
        });
        Utils.findRequiredView(source, R.id.tvName, "method 'onUserInfoClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserInfoClicked();
            }
        });
    }
}
