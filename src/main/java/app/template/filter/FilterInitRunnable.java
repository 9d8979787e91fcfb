package app.template.filter;

import androidx.drawerlayout.widget.DrawerLayout;

import com.selvinor.SelneLio.databinding.ActTemplateFilterBinding;
import com.selvinor.SelneLio.module.template.adapter.TemplateFilterAdapter;
import com.selvinor.SelneLio.module.template.ui.TplFilterDialog;

import app.recycler.adapter.BaseItemAdapter;
import app.recycler.adapter.CheckableAdapter;

import template.filteritem.TemplateFilterItem;

import java.util.List;
import java.util.Objects;

import kotlin.collections.ArraysKt___ArraysKt;

/**
 * Sets up the filter drawer: opens it and wires the buttons. Only on the first run does it attach
 * the adapter and restore earlier selections.
 */
public final class FilterInitRunnable implements Runnable {
    public final TplFilterDialog dialog;

    public FilterInitRunnable(TplFilterDialog tplFilterDialog) {
        this.dialog = tplFilterDialog;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TplFilterDialog dialog = this.dialog;
        ActTemplateFilterBinding binding = dialog.binding;
        Objects.requireNonNull(binding);
        DrawerLayout drawerLayout = binding.drawerLayout;
        // The listener is added before openDrawer so that it receives the opening callbacks.
        drawerLayout.addDrawerListener(dialog.drawerListener);
        // 8388613 = Gravity.END
        drawerLayout.openDrawer(8388613, true);
        ActTemplateFilterBinding filterBinding = dialog.binding;
        Objects.requireNonNull(filterBinding);
        // Starts with the normal background.
        filterBinding.btnFinish.setBackground(dialog.finishNormalBg);
        filterBinding.btnReset.setOnClickListener(new FilterResetClickListener(dialog));
        filterBinding.btnClose.setOnClickListener(new FilterCloseClickListener(dialog));
        filterBinding.btnFinish.setOnClickListener(new FilterConfirmClickListener(dialog));
        // An adapter is already set if the drawer was opened before. Then the list only scrolls
        // back to the top and keeps its items and checks.
        if (filterBinding.rvFilter.getAdapter() == null) {
            BaseItemAdapter itemAdapter = dialog.getFilterAdapter();
            FilterDataRunnable loadTask = new FilterDataRunnable(dialog);
            // Pages hold 36 items and load-more is on; FilterDataRunnable is the task handed to
            // the adapter.
            itemAdapter.pageSize = 36;
            itemAdapter.loadMoreEnabled = true;
            itemAdapter.loadMoreTask = loadTask;
            filterBinding.rvFilter.setAdapter(dialog.getFilterAdapter());
            String[] selectedNames = dialog.selectedNames;
            // A null selectedNames means there is nothing to restore.
            if (selectedNames != null) {
                // Re-check the items that were selected before
                for (TemplateFilterItem item : (List<TemplateFilterItem>) dialog.getFilterAdapter().getItems(false)) {
                    // Matching is by name, so every item that has a selected name gets checked.
                    if (ArraysKt___ArraysKt.contains(selectedNames, item.name)) {
                        TemplateFilterAdapter adapter = dialog.getFilterAdapter();
                        adapter.check(adapter.indexOf(item));
                    }
                }
            }
        } else {
            filterBinding.rvFilter.scrollToPosition(0);
        }
        CheckableAdapter checkableAdapter = dialog.getFilterAdapter();
        FilterItemCheckListener checkListener = new FilterItemCheckListener(filterBinding, dialog);
        // Registered after the restore loop, on first and later runs alike.
        checkableAdapter.checkListeners.add(checkListener);
    }
}
