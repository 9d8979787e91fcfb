/*
 * Fills the holder's three image fields from source by id, failing on the first view that is
 * missing or is not an ImageView.
 */
package com.selvinor.SelneLio.module.userinfo.adapter;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.R2;

/** The view binding of CollectTemplateAdapter.ViewHolder (its @BindView fields and @OnClick methods), as butterknife's processor makes it. */
public class CollectTemplateAdapter$ViewHolder_ViewBinding implements Unbinder {

    /**
     * Ids are R2 constants. The quoted field text is used only in the error thrown when a lookup
     * fails.
     */
    @UiThread
    public CollectTemplateAdapter$ViewHolder_ViewBinding(final CollectTemplateAdapter.ViewHolder target, View source) {
        target.ivCover = Utils.findRequiredViewAsType(source, R2.id.ivCover, "field 'ivCover'", android.widget.ImageView.class);
        target.ivThemeType = Utils.findRequiredViewAsType(source, R2.id.ivThemeType, "field 'ivThemeType'", android.widget.ImageView.class);
        target.ivTagHeat = Utils.findRequiredViewAsType(source, R2.id.ivTagHeat, "field 'ivTagHeat'", android.widget.ImageView.class);
    }
}
