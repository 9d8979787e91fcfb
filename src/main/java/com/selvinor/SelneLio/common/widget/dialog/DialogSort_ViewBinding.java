/*
 * Wires a DialogSort to its inflated layout. For each of the three rows it finds the view by id,
 * casts it into the dialog's field and attaches the listener that runs the matching selection
 * action. unbind does nothing, so the fields and listeners stay in place after it is called.
 */
package com.selvinor.SelneLio.common.widget.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.view.core.checked.CheckTextView;
import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public class DialogSort_ViewBinding implements Unbinder {

    @UiThread
    public DialogSort_ViewBinding(DialogSort dialogSort, View view) {
        // findRequiredView throws if the id is missing from the layout, naming the field and
        // method in its message; castView throws likewise if the view is not a CheckTextView.
        View tvDefault = Utils.findRequiredView(view, R.id.tv_default, "field 'tvDefault' and method 'selectDefault'");
        dialogSort.tvDefault = Utils.castView(tvDefault, R.id.tv_default, "field 'tvDefault'", CheckTextView.class);
        // The dialog field is assigned before the listener is attached, so a click handler can
        // rely on tvDefault being set.
        tvDefault.setOnClickListener(new DialogSort_ViewBinding$SelectDefaultListener(this, dialogSort));

        View tvHottest = Utils.findRequiredView(view, R.id.tv_hottest, "field 'tvHottest' and method 'tvHot'");
        dialogSort.tvHottest = Utils.castView(tvHottest, R.id.tv_hottest, "field 'tvHottest'", CheckTextView.class);
        tvHottest.setOnClickListener(new DialogSort_ViewBinding$SelectHottestListener(this, dialogSort));

        View tvNewest = Utils.findRequiredView(view, R.id.tv_newest, "field 'tvNewest' and method 'selectNew'");
        dialogSort.tvNewest = Utils.castView(tvNewest, R.id.tv_newest, "field 'tvNewest'", CheckTextView.class);
        tvNewest.setOnClickListener(new DialogSort_ViewBinding$SelectNewestListener(this, dialogSort));
    }

    @Override
    public void unbind() {
    }
}
