/*
 * Applies each new draft list to the screen. The adapter contents are replaced, the empty-state
 * text and the edit entry are swapped in visibility, and the count label is rebuilt from the list
 * size.
 */
package app.editing.draft.list;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.draft.EditDraftFragment;

import selnelio.medialib.module.editv2.draft.EditDraftWrapper;

import java.util.List;

public final class DraftListObserver implements Observer<List<EditDraftWrapper>> {
    public final EditDraftFragment fragment;

    public DraftListObserver(EditDraftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(List<EditDraftWrapper> list) {
        fragment.getDraftAdapter().replaceAll(list);
        fragment.getView().findViewById(R.id.tvEmpty).setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        fragment.getView().findViewById(R.id.tvEditDraft).setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
        ((TextView) fragment.getView().findViewById(R.id.tvDraftCount)).setText(fragment.getString(R.string.drafts) + " " + list.size());

        // Only an empty list calls animateMenu(false). A non-empty list leaves the menu as it is.
        if (list.isEmpty()) {
            fragment.animateMenu(false);
        }
    }
}
