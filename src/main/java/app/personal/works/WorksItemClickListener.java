/*
 * Routes clicks on works-list items by their type. A Drafts entry runs the no-argument action, and
 * a Normal entry passes its data and the clicked index to the two-argument callback.
 */
package app.personal.works;

import com.prilanor.android.module.personal.tab.adapter.PersonalWorksItem;

import app.recycler.adapter.ItemClickListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WorksItemClickListener implements ItemClickListener<PersonalWorksItem> {
    public final Function0 action;
    public final Function2 callback;

    public WorksItemClickListener(Function0 function0, Function2 function2) {
        this.action = function0;
        this.callback = function2;
    }

    @Override
    public final void onItemClick(PersonalWorksItem obj, int i) {
        Function0 action = this.action;
        Function2 callback = this.callback;
        PersonalWorksItem item = obj;
        // Either function may be null, and then that click is ignored. Items that are neither
        // Drafts nor Normal are ignored as well.
        if (item instanceof PersonalWorksItem.Drafts) {
            if (action != null) {
                action.invoke();
            }
        } else {
            if (!(item instanceof PersonalWorksItem.Normal) || callback == null) {
                return;
            }
            callback.invoke(((PersonalWorksItem.Normal) item).getData(), Integer.valueOf(i));
        }
    }
}
