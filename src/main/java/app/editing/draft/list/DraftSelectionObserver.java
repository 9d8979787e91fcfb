/*
 * Updates the selection controls whenever the list of selected drafts changes. The delete button's
 * enabled state, its count label and its color follow whether anything is selected, and the
 * select-all label flips when every adapter item is selected.
 */
package app.editing.draft.list;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.draft.EditDraftFragment;

import selnelio.medialib.module.editv2.draft.EditDraftWrapper;

import java.util.List;

public final class DraftSelectionObserver implements Observer {
    public final EditDraftFragment fragment;

    public DraftSelectionObserver(EditDraftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        // The value is cast unchecked, so the source must emit lists. An empty list disables
        // delete, shows "(0)" and uses gray; a non-empty list uses red.
        List<EditDraftWrapper> list = (List) value;
        ((TextView) fragment.getView().findViewById(R.id.tvDeleteSelected)).setEnabled(!list.isEmpty());
        ((TextView) fragment.getView().findViewById(R.id.tvDeleteSelected)).setText(fragment.getString(R.string.delete) + " (" + list.size() + ")");
        ((TextView) fragment.getView().findViewById(R.id.tvDeleteSelected)).setTextColor(list.isEmpty() ? 0xff767676 : 0xffFA384F);

        int resId;
        // The decision compares only sizes. With 5 drafts, 5 selected offers cancel-select-all and
        // 4 selected offers select-all, and 0 selected with 0 drafts also counts as all selected.
        if (list.size() == fragment.getDraftAdapter().getItemCount()) {
            resId = R.string.clip_common_cancel_select_all;
        } else {
            resId = R.string.clip_common_select_all;
        }

        ((TextView) fragment.getView().findViewById(R.id.tvSelectAll)).setText(fragment.getString(resId));
    }
}
