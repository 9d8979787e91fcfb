/*
 * Receives the filtered templates for the result fragment. It stores the returned sid on the
 * fragment and fills the fragment's recycler from it with the templates. It then scrolls to the
 * template that was opened.
 */
package template.filter.result;

import android.view.View;

import com.prilanor.android.data.ValueCallback;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.adapter.RvTplAdapter;
import com.selvinor.SelneLio.constants.TplOpenType;
import com.selvinor.SelneLio.module.template.ui.fragment.TplFilterResultFragment;

import app.recycler.adapter.BaseItemAdapter;
import app.util.AppUtils;

public final class FilterDataCallback implements ValueCallback {
    public final TplFilterResultFragment fragment;
    public final RvTplAdapter adapter;

    public FilterDataCallback(TplFilterResultFragment fragment, RvTplAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final void onComplete(Object value) {
        BaseItemAdapter itemAdapter = adapter;
        TplOpenType.Filter filter = (TplOpenType.Filter) value;
        // A null result leaves the fragment and list untouched.
        if (filter != null) {
            fragment.setSid(filter.getSid());
            View view = fragment.getView();
            // When the fragment has no view yet, null is passed as the recycler; the sid is read
            // back from the fragment after being set.
            AppUtils.setRecyclerData(
                    (DragRefreshRecyclerView) (view == null ? null : view.findViewById(R.id.rvData)),
                    true, fragment.getSid(), filter.getTemplates(), false, 8);
            // Bring the template that was opened into view
            int position = itemAdapter.indexOfItem(filter.getCurrentTemplate());
            // Only positions above 0 scroll, so the first item stays where it is and a negative
            // index is ignored.
            if (position > 0) {
                itemAdapter.recyclerView.scrollToPosition(position);
            }
        }
    }
}
