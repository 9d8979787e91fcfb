/*
 * Binding helper for FragmentActivityBase. Its constructor requires source to contain a view with
 * id action_bar that can be cast to ActionTitleBar, and requires target to be non-null. Failure
 * messages name the field actionTitleBar.
 */
package com.prilanor.android.module.base;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.module.common.R;
import com.prilanor.android.module.widget.ActionTitleBar;

import widget.click.ViewBinder2;

import java.util.Objects;

public class FragmentActivityBase_ViewBinding implements Unbinder {
    @UiThread
    public FragmentActivityBase_ViewBinding(FragmentActivityBase target, View source) {
        ActionTitleBar actionTitleBar = ViewBinder2.castView(ViewBinder2.findRequiredView(source, R.id.action_bar, "field 'actionTitleBar'"), R.id.action_bar, "field 'actionTitleBar'", ActionTitleBar.class);
        Objects.requireNonNull(target);
    }

    /**
     * This object keeps no references, so there is nothing to release.
     */
    @Override
    public void unbind() {
    }
}
