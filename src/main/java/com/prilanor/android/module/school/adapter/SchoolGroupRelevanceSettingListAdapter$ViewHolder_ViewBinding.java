/*
 * Stores four views of a row, found in source by R2 id, in target's fields, and makes a tap on the
 * select view call target.onSelectorClicked.
 */
package com.prilanor.android.module.school.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prilanor.android.module.school.R;
import com.prilanor.android.module.school.R2;

/** The view binding of SchoolGroupRelevanceSettingListAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class SchoolGroupRelevanceSettingListAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public SchoolGroupRelevanceSettingListAdapter$ViewHolder_ViewBinding(final SchoolGroupRelevanceSettingListAdapter.ViewHolder target, View source) {
        target.ivPortrait = Utils.findRequiredViewAsType(source, R2.id.ivPortrait, "field 'ivPortrait'", android.widget.ImageView.class);
        // select is kept as a plain View, so any view type in the layout passes the type check.
        target.select = Utils.findRequiredViewAsType(source, R2.id.select, "field 'select'", android.view.View.class);
        target.tvName = Utils.findRequiredViewAsType(source, R2.id.tvName, "field 'tvName'", android.widget.TextView.class);
        target.tvGroupMemberNum = Utils.findRequiredViewAsType(source, R2.id.tvGroupMemberNum, "field 'tvGroupMemberNum'", android.widget.TextView.class);
        // The listener is debounced: a tap that arrives before the main thread runs the re-enable
        // posted by an earlier debounced tap is ignored.
        Utils.findRequiredView(source, R2.id.select, "method 'onSelectorClicked'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSelectorClicked();
            }
        });
    }
}
