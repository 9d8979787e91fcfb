/*
 * Click listener that reloads the tab list through the helper's refreshList, the same call
 * ListDragListener makes when a drag is released.
 */
package app.personal.list;

import android.view.View;

import com.prilanor.android.module.personal.helper.PersonalListTabHelper;

public final class RefreshClickListener implements View.OnClickListener {
    public final PersonalListTabHelper helper;

    @Override
    public final void onClick(View view) {
        this.helper.refreshList();
    }

    public RefreshClickListener(PersonalListTabHelper personalListTabHelper) {
        this.helper = personalListTabHelper;
    }
}
