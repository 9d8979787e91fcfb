/*
 * Fills ivImg, tvSubtitle and tvTitle of a VipPrivilegeAdapter.ViewHolder by id lookup in source.
 * Each view is cast to its field's type, and a view that is absent or of a different class fails
 * at once with IllegalStateException.
 */
package com.selvinor.SelneLio.module.userinfo.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;

/** The view binding of VipPrivilegeAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class VipPrivilegeAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * source must already be inflated from the layout that holds all three ids.
     */
    @UiThread
    public VipPrivilegeAdapter$ViewHolder_ViewBinding(final VipPrivilegeAdapter.ViewHolder target, View source) {
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.ivImg, "field 'ivImg'", android.widget.ImageView.class);
        target.tvSubtitle = Utils.findRequiredViewAsType(source, R.id.tvSubtitle, "field 'tvSubtitle'", android.widget.TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", android.widget.TextView.class);
    }
}
