/*
 * Keeps the filter dialog's finish button in step with the selection. After each check change, it
 * shows the pressed drawable while at least one item is checked and the unpressed drawable when
 * none are.
 */
package app.template.filter;

import com.selvinor.SelneLio.databinding.ActTemplateFilterBinding;
import com.selvinor.SelneLio.module.template.ui.TplFilterDialog;

import app.recycler.adapter.ItemCheckListener;

public final class FilterItemCheckListener implements ItemCheckListener {
    public final ActTemplateFilterBinding binding;
    public final TplFilterDialog dialog;

    public FilterItemCheckListener(ActTemplateFilterBinding actTemplateFilterBinding, TplFilterDialog tplFilterDialog) {
        this.binding = actTemplateFilterBinding;
        this.dialog = tplFilterDialog;
    }

    @Override // app.recycler.adapter.ItemCheckListener
    public final void onItemCheckChanged(Object o, int i, boolean checked) {
        TplFilterDialog dialog = this.dialog;
        // The checked count is read fresh from the adapter, so the item, position and checked
        // arguments are not needed.
        this.binding.btnFinish.setBackground(dialog.getAdapter().countChecked() > 0 ? dialog.getPressedDrawable() : dialog.getUnPressedDrawable());
    }
}
