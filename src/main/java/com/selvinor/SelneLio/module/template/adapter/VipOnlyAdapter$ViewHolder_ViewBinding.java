/*
 * Looks up the views of one VIP plan row by id. These are the month, real price, prime price and
 * tag texts, the content and root groups, and four guide views. Each lookup passes a field-name
 * description, and castView is applied where a type is given. The found views are kept in locals,
 * and the holder is only checked for null. Marked to run on the UI thread.
 */
package com.selvinor.SelneLio.module.template.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

import java.util.Objects;

public class VipOnlyAdapter$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public VipOnlyAdapter$ViewHolder_ViewBinding(VipOnlyAdapter$ViewHolder viewHolder, View view) {
        TextView tvMonth = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tvMonth, "field 'tvMonth'"), R.id.tvMonth, "field 'tvMonth'", TextView.class);
        // A null holder throws NullPointerException here, after tvMonth has already been looked
        // up.
        Objects.requireNonNull(viewHolder);
        TextView tvRealPrice = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tvRealPrice, "field 'tvRealPrice'"), R.id.tvRealPrice, "field 'tvRealPrice'", TextView.class);
        TextView tvPrimePrice = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tvPrimePrice, "field 'tvPrimePrice'"), R.id.tvPrimePrice, "field 'tvPrimePrice'", TextView.class);
        TextView tvTag = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tvTag, "field 'tvTag'"), R.id.tvTag, "field 'tvTag'", TextView.class);
        // llContent and rlRoot are cast to ViewGroup rather than a specific layout class.
        ViewGroup llContent = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.llContent, "field 'llContent'"), R.id.llContent, "field 'llContent'", ViewGroup.class);
        ViewGroup rlRoot = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.rlRoot, "field 'rlRoot'"), R.id.rlRoot, "field 'rlRoot'", ViewGroup.class);
        // The four guide views go through findRequiredView only, with no castView step and no type
        // given.
        ViewBinder2.findRequiredView(view, R.id.v_guide1, "field 'viewGuide1'");
        ViewBinder2.findRequiredView(view, R.id.v_guide2, "field 'viewGuide2'");
        ViewBinder2.findRequiredView(view, R.id.v_guide3, "field 'viewGuide3'");
        ViewBinder2.findRequiredView(view, R.id.v_guide4, "field 'viewGuide4'");
    }
}
