/*
 * Refreshes the pager's selected-materials adapter by calling notifyRangeChanged with false and
 * the adapter's own payload.
 */
package app.editing.material.ui;

import com.selvinor.module.editing.material.MaterialLibPager;

import selnelio.medialib.ui.adapter.MaterialAdapter;

public final class MaterialAdapterRefreshRunnable implements Runnable {
    public final MaterialLibPager pager;

    public MaterialAdapterRefreshRunnable(MaterialLibPager pager) {
        this.pager = pager;
    }

    @Override
    public final void run() {
        // The adapter and its payload are read when the runnable executes, not when it is created.
        MaterialAdapter selectedMaterialsAdapter = pager.getSelectedMaterialsAdapter();
        selectedMaterialsAdapter.notifyRangeChanged(false, selectedMaterialsAdapter.getPayload());
    }
}
