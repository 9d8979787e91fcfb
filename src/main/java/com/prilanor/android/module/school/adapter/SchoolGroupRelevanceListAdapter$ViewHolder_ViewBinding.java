/*
 * Finds the three views of a row in source by their R2 ids and stores them in target's fields.
 */
package com.prilanor.android.module.school.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.school.R;
import com.prilanor.android.module.school.R2;

/** The view binding of SchoolGroupRelevanceListAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class SchoolGroupRelevanceListAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public SchoolGroupRelevanceListAdapter$ViewHolder_ViewBinding(final SchoolGroupRelevanceListAdapter.ViewHolder target, View source) {
        // Each lookup throws IllegalStateException quoting its field text if source has no view
        // with that id or the view is not of the given class.
        target.ivPortrait = Utils.findRequiredViewAsType(source, R2.id.ivPortrait, "field 'ivPortrait'", android.widget.ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R2.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.tvGroupMemberNum = Utils.findRequiredViewAsType(source, R2.id.tvGroupMemberNum, "field 'tvGroupMemberNum'", android.widget.TextView.class);
    }
}
