/*
 * Finds the three views of a list row in source by id and stores them in the matching fields of
 * target.
 */
package com.prilanor.android.module.school.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.school.R;

/** The view binding of SchoolGroupAutoJoinListAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class SchoolGroupAutoJoinListAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public SchoolGroupAutoJoinListAdapter$ViewHolder_ViewBinding(final SchoolGroupAutoJoinListAdapter.ViewHolder target, View source) {
        // findRequiredViewAsType throws an IllegalStateException quoting the given field text if
        // source has no view with that id, or if that view is not of the given class.
        target.ivPortrait = Utils.findRequiredViewAsType(source, R.id.ivPortrait, "field 'ivPortrait'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.tvGroupMemberNum = Utils.findRequiredViewAsType(source, R.id.tvGroupMemberNum, "field 'tvGroupMemberNum'", android.widget.TextView.class);
    }
}
