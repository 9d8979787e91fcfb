/*
 * Binds one draft row of the item layout to a CommonDraftsAdapter.ViewHolder. It looks up five
 * views by id from the inflated row, casts each to its expected type and stores it in the matching
 * holder field. The check view also gets a SwitchCheckListener, so tapping it reaches the holder's
 * switchCheck. All binding happens once, in the constructor, when the holder is created.
 */
package com.selvinor.SelneLio.module.draft;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.prilanor.android.view.core.checked.CheckImageView;
import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public class CommonDraftsAdapter$ViewHolder_ViewBinding implements Unbinder {

    @UiThread
    public CommonDraftsAdapter$ViewHolder_ViewBinding(final CommonDraftsAdapter.ViewHolder target, View source) {
        // The same local is reused for each lookup, so each field is cast from the view found just
        // before it.
        View view;

        view = ViewBinder2.findRequiredView(source, R.id.civ_check, "field 'civCheck' and method 'switchCheck'");
        target.civCheck = ViewBinder2.castView(view, R.id.civ_check, "field 'civCheck'", CheckImageView.class);
        // The listener keeps the holder, so a tap on the check view runs switchCheck on this row's
        // holder rather than on a shared target.
        view.setOnClickListener(new SwitchCheckListener(this, target));

        view = ViewBinder2.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
        target.ivCover = ViewBinder2.castView(view, R.id.iv_cover, "field 'ivCover'", ImageView.class);

        view = ViewBinder2.findRequiredView(source, R.id.tv_msg, "field 'tvMsg'");
        target.tvMsg = ViewBinder2.castView(view, R.id.tv_msg, "field 'tvMsg'", TextView.class);

        view = ViewBinder2.findRequiredView(source, R.id.tv_modify_time, "field 'tvModifyTime'");
        target.tvModifyTime = ViewBinder2.castView(view, R.id.tv_modify_time, "field 'tvModifyTime'", TextView.class);

        view = ViewBinder2.findRequiredView(source, R.id.tv_modify_date, "field 'tvModifyDate'");
        target.tvModifyDate = ViewBinder2.castView(view, R.id.tv_modify_date, "field 'tvModifyDate'", TextView.class);
    }

    /**
     * Unbinding does nothing here: the holder fields and the check view's listener stay set after
     * this call.
     */
    @Override
    public void unbind() {
    }
}
