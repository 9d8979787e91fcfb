/*
 * Click handler that restarts loading of the blacklist: it first makes the load indicator of the
 * rvData list visible, then asks the activity to reload with true.
 */
package app.account.continuation;

import android.view.View;

import com.prilanor.android.module.setting.R;
import com.prilanor.android.module.setting.ui.BlacklistActivity;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

public final class BlacklistRefreshClickListener implements View.OnClickListener {
    public final BlacklistActivity activity;

    @Override
    public final void onClick(View view) {
        BlacklistActivity activity = this.activity;
        int loadVisibility = BlacklistActivity.DEFAULT_CODE;
        // rvData is a drag-refresh view whose getOriginView holds the inner RecyclerViewWrapper;
        // if the layout puts another view type there, the casts throw ClassCastException.
        RecyclerViewWrapper wrapper = (RecyclerViewWrapper) ((DpDragRefreshRecyclerView) activity.findViewById(R.id.rvData)).getOriginView();
        wrapper.setLoadVisible(true);
        activity.loadData(true);
    }

    public BlacklistRefreshClickListener(BlacklistActivity activity) { this.activity = activity; }
}
