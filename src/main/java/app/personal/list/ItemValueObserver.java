/*
 * Click listener for a personal list tab. Clicks pass only when the helper's throttle allows them.
 * The first passing click also records the clicked item's view height in visibleIndex. Each
 * passing click goes to the helper's onItemAction with the item and its position.
 */
package app.personal.list;

import android.view.View;

import com.prilanor.android.module.base.LocalRvHolderBase;
import com.prilanor.android.module.personal.helper.PersonalListTabHelper;

import app.recycler.adapter.ItemClickListener;

import java.io.Serializable;

import kotlin.jvm.functions.Function2;

public final class ItemValueObserver implements ItemClickListener<Serializable> {
    public final PersonalListTabHelper helper;

    @Override
    public final void onItemClick(Serializable obj, int i) {
        PersonalListTabHelper personalListTabHelper = this.helper;
        Serializable item = obj;
        if (personalListTabHelper.throttle.checkInterval()) {
            // -1 means no height has been recorded yet, and once a height is set it is not
            // measured again. If the holder or its view is missing, the value stays -1 and the
            // next click tries again.
            if (personalListTabHelper.visibleIndex == -1) {
                LocalRvHolderBase findViewHolder = (LocalRvHolderBase) personalListTabHelper.adapter.findHolder(i);
                if (findViewHolder != null) {
                    View itemView = findViewHolder.itemView;
                    if (itemView != null) {
                        personalListTabHelper.visibleIndex = itemView.getHeight();
                    }
                }
            }
            Function2 function2 = personalListTabHelper.onItemAction;
            if (function2 != null) {
                function2.invoke(item, Integer.valueOf(i));
            }
        }
    }

    public ItemValueObserver(PersonalListTabHelper personalListTabHelper) {
        this.helper = personalListTabHelper;
    }
}
