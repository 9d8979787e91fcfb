/*
 * Finds five views of a row in source and stores them in target's fields, then makes a tap on
 * btnOperate call target.onOperateClicked.
 */
package com.prilanor.android.module.school.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.android.module.school.R;

/** The view binding of SchoolGroupAutoJoinSettingListAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class SchoolGroupAutoJoinSettingListAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public SchoolGroupAutoJoinSettingListAdapter$ViewHolder_ViewBinding(final SchoolGroupAutoJoinSettingListAdapter.ViewHolder target, View source) {
        // Each lookup throws IllegalStateException naming its field if source has no view with
        // that id or the view has another type.
        target.btnOperate = Utils.findRequiredViewAsType(source, R.id.btnOperate, "field 'btnOperate'", android.widget.ImageView.class);
        target.btnSort = Utils.findRequiredViewAsType(source, R.id.btnSort, "field 'btnSort'", android.widget.ImageView.class);
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.tvGroupMemberNum = Utils.findRequiredViewAsType(source, R.id.tvGroupMemberNum, "field 'tvGroupMemberNum'", android.widget.TextView.class);
        // btnOperate is looked up a second time for its listener. The DebouncingOnClickListener
        // ignores any further debounced tap until the main thread runs the re-enable posted by the
        // first.
        Utils.findRequiredView(source, R.id.btnOperate, "method 'onOperateClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOperateClicked();
            }
        });
    }
}
