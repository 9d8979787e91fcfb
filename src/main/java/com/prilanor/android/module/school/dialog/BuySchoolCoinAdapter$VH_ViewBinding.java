/*
 * Finds the four text views of a coin row (tag, name, description and price) in source by R2 id
 * and stores them in target's fields.
 */
package com.prilanor.android.module.school.dialog;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilanor.android.module.school.R;
import com.prilanor.android.module.school.R2;

/** The view binding of BuySchoolCoinAdapter.VH (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class BuySchoolCoinAdapter$VH_ViewBinding implements Unbinder {

    @UiThread
    public BuySchoolCoinAdapter$VH_ViewBinding(final BuySchoolCoinAdapter.VH target, View source) {
        // Each lookup throws IllegalStateException quoting its field text if source has no view
        // with that id or the view is not a TextView.
        target.tvTag = Utils.findRequiredViewAsType(source, R2.id.tvTag, "field 'tvTag'", android.widget.TextView.class);
        target.tvCoinName = Utils.findRequiredViewAsType(source, R2.id.tvCoinName, "field 'tvCoinName'", android.widget.TextView.class);
        target.tvCoinDesc = Utils.findRequiredViewAsType(source, R2.id.tvCoinDesc, "field 'tvCoinDesc'", android.widget.TextView.class);
        target.tvCoinPrice = Utils.findRequiredViewAsType(source, R2.id.tvCoinPrice, "field 'tvCoinPrice'", android.widget.TextView.class);
    }
}
