/*
 * Applies select-all and clear-selection actions to a single drafts list, but only while that
 * list's view component is visible to the user. Actions that arrive while it is hidden are
 * ignored.
 */
package app.draft.upload;

import androidx.lifecycle.Observer;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;
import com.selvinor.SelneLio.module.draft.DraftAction;

public final class DraftActionObserver implements Observer {
    public final CommonDraftsAdapter adapter;
    public final ViewComponent viewComponent;

    public DraftActionObserver(CommonDraftsAdapter adapter, ViewComponent viewComponent) {
        this.adapter = adapter;
        this.viewComponent = viewComponent;
    }

    @Override
    public void onChanged(Object o) {
        CommonDraftsAdapter adapter = this.adapter;
        ViewComponent viewComponent = this.viewComponent;
        DraftAction draftAction = (DraftAction) o;
        if (viewComponent.isVisibleToUser()) {
            // Branches on the ordinal. 1 checks every row from 0 to listSize() - 1 unless the list
            // is empty, 2 unchecks all, and anything else is ignored. A null action throws here.
            int i = draftAction.ordinal();
            if (i != 1) {
                if (i == 2) {
                    adapter.uncheckAll();
                }
            } else if (!adapter.isEmpty()) {
                adapter.checkRange(0, adapter.listSize() - 1);
            }
        }
    }
}
