/*
 * Wires the sticker fragment's four search controls to their click listeners when the binding is
 * built with the fragment and its root view. The search box area and the search icon both reach
 * onSearchViewClicked, each through its own listener class.
 */
package com.selvinor.module.editing.material.sticker;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.module.editing.R;

public final class StickerFragment_ViewBinding implements Unbinder {
    @UiThread
    public StickerFragment_ViewBinding(StickerFragment target, View view) {
        // One local is reused for every lookup, because each view only needs its listener set.
        View view1;
        // findRequiredView throws if the id is not found under the given view, and the quoted
        // method text only feeds that error message.
        view1 = Utils.findRequiredView(view, R.id.vStickerSearch, "method 'onSearchViewClicked'");
        view1.setOnClickListener(new SearchViewClickListener(this, target));
        view1 = Utils.findRequiredView(view, R.id.ivSearch, "method 'onSearchViewClicked'");
        view1.setOnClickListener(new SearchIconClickListener(this, target));
        view1 = Utils.findRequiredView(view, R.id.ivSearchClear, "method 'onSearchClearClicked'");
        view1.setOnClickListener(new SearchClearClickListener(this, target));
        view1 = Utils.findRequiredView(view, R.id.tvSearchCancel, "method 'onSearchCancelClicked'");
        view1.setOnClickListener(new SearchCancelClickListener(this, target));
    }
}
