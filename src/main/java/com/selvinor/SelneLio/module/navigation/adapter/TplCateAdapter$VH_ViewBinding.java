/*
 * Looks up tv_name in a row view as a required TextView, so the Butter Knife helpers throw if it
 * is absent or of another type. The view that is found stays in a local only.
 */
package com.selvinor.SelneLio.module.navigation.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

public class TplCateAdapter$VH_ViewBinding implements Unbinder {
    @UiThread
    public TplCateAdapter$VH_ViewBinding(TplCateAdapter$VH tplCateAdapter$VH, View view) {
        int nameId = R.id.tv_name;
        TextView tvName = Utils.castView(Utils.findRequiredView(view, nameId, "field 'tvName'"), nameId, "field 'tvName'", TextView.class);
        // the holder has no field to receive this view
        throw null;
    }

    @Override
    public void unbind() {
    }
}
