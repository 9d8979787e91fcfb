/*
 * Wraps a CommonFunctionItemView so its applyAttributes call can be passed to anything that takes
 * a Runnable.
 */
package app.common.item;

import com.prilanor.android.module.common.widget.CommonFunctionItemView;

public final class ItemRefreshTask implements Runnable {

    /**
     * The view is fixed at construction, and run calls into it without a null check.
     */
    public final CommonFunctionItemView itemView;

    public ItemRefreshTask(CommonFunctionItemView commonFunctionItemView) {
        this.itemView = commonFunctionItemView;
    }

    @Override
    public final void run() {
        this.itemView.applyAttributes();
    }
}
