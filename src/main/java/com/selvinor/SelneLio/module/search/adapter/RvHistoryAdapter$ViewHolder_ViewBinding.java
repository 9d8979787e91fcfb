/*
 * Wires a search-history row. tv_keyword, tv_clear_all and iv_delete must all exist with the right
 * types or the Butter Knife helpers throw. The clear view gets a ClearClickListener and the delete
 * view a DeleteClickListener, each around the holder. The views that are found are kept in locals
 * only, and unbind does nothing, so both listeners stay attached.
 */
package com.selvinor.SelneLio.module.search.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.selvinor.SelneLio.R;

import butterknife.internal.Utils;

import java.util.Objects;

public class RvHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    @UiThread
    public RvHistoryAdapter$ViewHolder_ViewBinding(RvHistoryAdapter$ViewHolder rvHistoryAdapter$ViewHolder, View view) {
        int keywordId = R.id.tv_keyword;
        TextView tvKeyword = Utils.castView(Utils.findRequiredView(view, keywordId, "field 'tvKeyword'"), keywordId, "field 'tvKeyword'", TextView.class);
        // Fails fast on a null holder before either listener captures it.
        Objects.requireNonNull(rvHistoryAdapter$ViewHolder);
        int clearId = R.id.tv_clear_all;
        View clearView = Utils.findRequiredView(view, clearId, "field 'tvClear' and method 'clear'");
        TextView tvClear = Utils.castView(clearView, clearId, "field 'tvClear'", TextView.class);
        clearView.setOnClickListener(new ClearClickListener(this, rvHistoryAdapter$ViewHolder));
        int deleteId = R.id.iv_delete;
        View deleteView = Utils.findRequiredView(view, deleteId, "field 'ivDel' and method 'delete'");
        ImageView ivDel = Utils.castView(deleteView, deleteId, "field 'ivDel'", ImageView.class);
        deleteView.setOnClickListener(new DeleteClickListener(this, rvHistoryAdapter$ViewHolder));
    }

    @Override
    public void unbind() {
    }
}
