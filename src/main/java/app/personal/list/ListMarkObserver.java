/*
 * Observes load results. After a successful load that was a refresh, it marks the helper as
 * refreshing and starts the recycler's refresh with Mode.Start. Failures and non-refresh successes
 * are ignored.
 */
package app.personal.list;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.helper.PersonalListTabHelper;
import com.prilanor.android.view.draglib.Mode;

import app.view.common.LoadResult;

public final class ListMarkObserver implements Observer {
    public final PersonalListTabHelper helper;

    @Override
    public final void onChanged(Object value) {
        PersonalListTabHelper personalListTabHelper = this.helper;
        LoadResult result = (LoadResult) value;
        if (result instanceof LoadResult.Succeed) {
            if (((LoadResult.Succeed) result).getRefresh()) {
                personalListTabHelper.refreshing = true;
                // The refreshing flag is set before this call, so it is already true while the
                // refresh starts. ListStateObserver clears it on the next state.
                personalListTabHelper.recyclerView.refresh(Mode.Start, false);
            }
        }
    }

    public ListMarkObserver(PersonalListTabHelper personalListTabHelper) {
        this.helper = personalListTabHelper;
    }
}
