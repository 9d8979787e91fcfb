/*
 * Debounced click listener for FragMuxerList's import view. Each accepted click builds a
 * ClickAction with no conditions around an ImportAction and shows it to the fragment through
 * onPreClick. onPostClick is called only when execute returns true.
 */
package com.prilanor.android.module.music.fragment;

import android.view.View;

import widget.click.ActionCondition;
import widget.click.ClickAction;
import widget.click.DebouncedClickListener;

public class ImportClick extends DebouncedClickListener {
    public final FragMuxerList list;

    public ImportClick(FragMuxerList_ViewBinding binding, FragMuxerList fragMuxerList) {
        super();
        list = fragMuxerList;
    }

    @Override
    public void onSingleClick(View view) {
        ActionCondition[] conditions = {};
        ClickAction clickAction = new ClickAction(list, view, "", new String[]{}, conditions, new ImportAction(this, "importVideo"), false);
        list.onPreClick(clickAction);
        if (clickAction.execute(true)) {
            list.onPostClick(clickAction);
        }
    }
}
