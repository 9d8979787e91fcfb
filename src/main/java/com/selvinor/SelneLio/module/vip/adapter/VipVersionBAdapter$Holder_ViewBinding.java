/*
 * Assigns five view fields of a VipVersionBAdapter.Holder from its item view. Each id is resolved
 * in source and type-checked against its field. A missing or mistyped view makes butterknife's
 * Utils throw IllegalStateException carrying the field description, and binding stops there.
 */
package com.selvinor.SelneLio.module.vip.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;

/** The view binding of VipVersionBAdapter.Holder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class VipVersionBAdapter$Holder_ViewBinding implements Unbinder {

    @UiThread
    public VipVersionBAdapter$Holder_ViewBinding(final VipVersionBAdapter.Holder target, View source) {
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", android.widget.TextView.class);
        // layoutTag must be the SimpleShadow container, not only a plain view with that id.
        target.layoutTag = Utils.findRequiredViewAsType(source, R.id.layoutTag, "field 'layoutTag'", com.prilanor.android.view.core.container.SimpleShadow.class);
        target.tvVipName = Utils.findRequiredViewAsType(source, R.id.tvVipName, "field 'tvVipName'", android.widget.TextView.class);
        target.tvVipDesc = Utils.findRequiredViewAsType(source, R.id.tvVipDesc, "field 'tvVipDesc'", android.widget.TextView.class);
        target.tvVipPrice = Utils.findRequiredViewAsType(source, R.id.tvVipPrice, "field 'tvVipPrice'", android.widget.TextView.class);
    }
}
