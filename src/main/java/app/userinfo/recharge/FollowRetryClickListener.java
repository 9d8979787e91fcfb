/*
 * Retry button handler for the follow list: it shows the loading indicator on the recycler inside
 * the rvData refresh view, then reloads via loadData(true), the same call a pull-to-refresh makes.
 */
package app.userinfo.recharge;

import android.view.View;

import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.userinfo.fragment.FollowFragment;

public final class FollowRetryClickListener implements View.OnClickListener {
    public final FollowFragment fragment;

    public FollowRetryClickListener(final FollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final FollowFragment fragment = this.fragment;
        final int default_MODE = FollowFragment.DEFAULT_MODE;
        final View rootView = fragment.getView();
        ((RecyclerViewWrapper)((DpDragRefreshRecyclerView)((rootView == null) ? null : rootView.findViewById(R.id.rvData))).getOriginView()).setLoadVisible(true);
        fragment.loadData(true);
    }
}
