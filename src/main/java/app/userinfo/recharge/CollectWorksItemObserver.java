/*
 * Scrolls the works list to an item whenever the observed value emits one. The emitted value is
 * cast to a works item and passed, with the fragment's adapter and the recycler wrapped by the
 * rvWorks refresh view, to the scroll helper.
 */
package app.userinfo.recharge;

import android.view.View;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.tab.adapter.PersonalWorksAdapter;
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.userinfo.fragment.CollectWorksFragment;

import app.util.AppUtils;

import java.util.Objects;

public final class CollectWorksItemObserver implements Observer {
    public final CollectWorksFragment fragment;

    public CollectWorksItemObserver(final CollectWorksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final CollectWorksFragment fragment = this.fragment;
        final PersonalWorksItem personalWorksItem = (PersonalWorksItem)o;
        final PersonalWorksAdapter adapter = fragment.adapter;
        Objects.requireNonNull(adapter);
        final View view = fragment.getView();
        // With no fragment view the lookup yields null and calling getOriginView on it throws, so
        // this observer must only fire while the view exists.
        AppUtils.scrollToItem(adapter, personalWorksItem, (RecyclerViewWrapper)((DpDragRefreshRecyclerView)((view == null) ? null : view.findViewById(R.id.rvWorks))).getOriginView());
    }
}
