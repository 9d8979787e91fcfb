/*
 * Observer that pushes one changed work item into the works list. Each emitted value is cast to a
 * PersonalWorksItem and handed to a shared update helper. The helper also gets the activity's
 * adapter and the inner recycler view of the drag-refresh container.
 */
package app.userinfo.ui;

import androidx.lifecycle.Observer;

import app.util.AppUtils;
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksAdapter;
import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem;
import com.prilanor.android.module.widget.refresh.DpDragRefreshRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.userinfo.ui.WorksActivity;

import java.util.Objects;

public final /* synthetic */ class WorksItemObserver implements Observer {
   
    public final /* synthetic */ WorksActivity activity;
   
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        WorksActivity works = this.activity;
        PersonalWorksItem item = (PersonalWorksItem) value;
        PersonalWorksAdapter adapter = works.worksAdapter;
        // Throws a NullPointerException at once if the adapter has not been set on the activity
        // before an item arrives.
        Objects.requireNonNull(adapter);
        AppUtils.updateItem(adapter, item,
                (RecyclerViewWrapper) ((DpDragRefreshRecyclerView) works.findViewById(R.id.rvWorks)).getOriginView());
    }

    public /* synthetic */ WorksItemObserver(WorksActivity works) {
        this.activity = works;
    }
}
