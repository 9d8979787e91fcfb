/*
 * Fills the ivImg and tvName fields of a collect-list view holder. Each id is found in the item
 * view, then cast to ImageView or TextView, with the field name as the description string. Marked
 * to run on the UI thread.
 */
package com.selvinor.SelneLio.module.template.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import widget.click.ViewBinder2;

public class MainTplCollectListAdapter$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public MainTplCollectListAdapter$ViewHolder_ViewBinding(MainTplCollectListAdapter.ViewHolder viewHolder, View view) {
        viewHolder.ivImg = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.ivImg, "field 'ivImg'"), R.id.ivImg, "field 'ivImg'", ImageView.class);
        viewHolder.tvName = ViewBinder2.castView(ViewBinder2.findRequiredView(view, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'", TextView.class);
    }
}
