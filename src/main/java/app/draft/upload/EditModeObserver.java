/*
 * Moves a drafts list into or out of edit mode when the shared flag changes. Rows are redrawn with
 * the check payload, and the selection is cleared when edit mode ends.
 */
package app.draft.upload;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.module.draft.CommonDraftsAdapter;

public final class EditModeObserver implements Observer {
    public final CommonDraftsAdapter adapter;

    public EditModeObserver(CommonDraftsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(Object o) {
        CommonDraftsAdapter adapter = this.adapter;
        final Boolean isEditMode = (Boolean) o;
        // XOR lets only a real change through, so a repeated value causes no redraw; a null flag
        // throws on unboxing.
        if (adapter.isEditMode ^ isEditMode) {
            adapter.isEditMode = isEditMode;
            adapter.notifyRangeChanged(false, CommonDraftsAdapter.CHECK_PAYLOAD2);
            if (!isEditMode) {
                adapter.uncheckAll();
            }
        }
    }
}
