/*
 * Reloads the tab's list when a drag on the recycler wrapper is released, in every drag mode.
 */
package app.personal.list;

import android.view.View;

import com.prilanor.android.module.personal.helper.PersonalListTabHelper;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.view.drag.ReleaseListener;

public final class ListDragListener implements ReleaseListener<RecyclerViewWrapper> {
    /**
     * Tab helper whose refreshList runs on each release.
     */
    public final PersonalListTabHelper helper;

    @Override
    public final void onDragReleased(RecyclerViewWrapper view, Mode mode) {
        PersonalListTabHelper personalListTabHelper = this.helper;
        RecyclerViewWrapper wrapper = view;
        personalListTabHelper.refreshList();
    }

    public ListDragListener(PersonalListTabHelper personalListTabHelper) {
        this.helper = personalListTabHelper;
    }
}
