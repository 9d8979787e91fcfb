/*
 * Prepares the filter drawer when run. It registers the dialog's drawer listener, opens the end
 * drawer animated, and wires the reset, close and finish buttons. On first use it also loads the
 * tag list and re-checks earlier selections. Finally it adds a check listener that restyles the
 * finish button. Every run adds another drawer listener and another FilterItemCheckListener to the
 * adapter.
 */
package app.template.filter;

import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;

import com.selvinor.SelneLio.databinding.ActTemplateFilterBinding;
import com.selvinor.SelneLio.module.template.adapter.TemplateFilterAdapter;
import com.selvinor.SelneLio.module.template.ui.TplFilterDialog;

import app.recycler.adapter.BaseItemAdapter;
import app.recycler.adapter.CheckableAdapter;

import template.filteritem.TemplateFilterItem;

import java.util.List;
import java.util.Objects;

import kotlin.collections.ArraysKt;

public final class FilterInitRunnable implements Runnable {
    public final TplFilterDialog dialog;

    public FilterInitRunnable(TplFilterDialog tplFilterDialog) {
        this.dialog = tplFilterDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TplFilterDialog dialog = this.dialog;
        ActTemplateFilterBinding binding = dialog.getBinding();
        // The binding is required non-null here and again below, so a missing binding throws
        // NullPointerException before any listener is added.
        Objects.requireNonNull(binding);
        DrawerLayout drawerLayout = binding.drawerLayout;
        drawerLayout.addDrawerListener(dialog.getDrawerListener());
        // Gravity.END opens the drawer from the trailing edge, which is the right side in
        // left-to-right layouts.
        drawerLayout.openDrawer(Gravity.END, true);
        ActTemplateFilterBinding filterBinding = dialog.getBinding();
        Objects.requireNonNull(filterBinding);
        // The finish button starts unpressed. Only the check listener added at the end switches it
        // afterwards.
        filterBinding.btnFinish.setBackground(dialog.getUnPressedDrawable());
        filterBinding.btnReset.setOnClickListener(new FilterResetClickListener(dialog));
        filterBinding.btnClose.setOnClickListener(new FilterDialogClickListener(dialog));
        filterBinding.btnFinish.setOnClickListener(new FilterConfirmClickListener(dialog));
        // A null adapter marks the first run. Later runs keep the tags already loaded and only
        // scroll the list back to the top.
        if (filterBinding.rvFilter.getAdapter() == null) {
            FilterDataRunnable loadTask = new FilterDataRunnable(dialog);
            filterBinding.rvFilter.setAdapter(dialog.getAdapter());
            // The tags are loaded once, when the list gets its adapter.
            loadTask.run();
            // A null array means nothing was chosen before. Otherwise, each item whose name is in
            // the array is checked at its adapter index.
            String[] selectedNames = dialog.getSelectedTags();
            if (selectedNames != null) {
                // Re-check the items that were selected before
                for (TemplateFilterItem item : (List<TemplateFilterItem>) dialog.getAdapter().getItems(false)) {
                    if (ArraysKt.contains(selectedNames, item.getName())) {
                        TemplateFilterAdapter adapter = dialog.getAdapter();
                        adapter.checkPosition(adapter.indexOfItem(item));
                    }
                }
            }
        } else {
            filterBinding.rvFilter.scrollToPosition(0);
        }
        CheckableAdapter checkableAdapter = dialog.getAdapter();
        FilterItemCheckListener checkListener = new FilterItemCheckListener(filterBinding, dialog);
        // The listener is added after the restore loop, so the re-checks above do not reach it.
        checkableAdapter.checkListeners.add(checkListener);
    }
}
