/*
 * Rebinds every on-screen row of a list fragment: it reads the first and last visible positions
 * from the linear layout manager and, for each, finds the attached view holder and calls the
 * adapter's onBindItem with it and that position's item.
 */
package app.fusion;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.module.fusion.EffectDetail;
import com.selvinor.module.fusion.FragEffectList;

public final class VisibleItemsRefresher implements Runnable {
    public final FragEffectList fragment;

    public VisibleItemsRefresher(FragEffectList fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        FragEffectList fragment = this.fragment;
        LinearLayoutManager layoutManager = (LinearLayoutManager) fragment.recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // Both bounds are inclusive; e.g. first 3 and last 6 rebinds positions 3, 4, 5 and 6.
        for (; position <= lastPosition; position++) {
            RecyclerViewWrapper recyclerView = fragment.recyclerView;
            RecyclerView.LayoutManager manager = recyclerView.layoutManager;
            RecyclerView.ViewHolder holder = null;
            // holder stays null when the wrapper has no layout manager or that position has no
            // attached view.
            if (manager != null) {
                View view = manager.findViewByPosition(position);
                if (view != null) {
                    holder = recyclerView.getChildViewHolder(view);
                }
            }
            EffectListAdapter.EffectViewHolder viewHolder = (EffectListAdapter.EffectViewHolder) holder;
            EffectDetail item = (EffectDetail) fragment.adapter.getItem(position);
            fragment.adapter.onBindItem(viewHolder, item, position);
        }
    }
}
