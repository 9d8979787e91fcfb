/*
 * Keeps the draft screen's bottom controls in step with the selection on CheckChanged. When at
 * least one draft is checked, the delete control is checked and labelled with the count; otherwise
 * it reads plain delete. Select-all is ticked when the checked count equals the total.
 */
package app.draft.upload;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.draft.DraftAction;
import com.selvinor.SelneLio.module.draft.UserDraftActivity;

public final class DeleteSelectionObserver implements Observer {
    public final UserDraftActivity activity;

    public DeleteSelectionObserver(UserDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        UserDraftActivity activity = this.activity;

        final DraftAction draftAction = (DraftAction) o;
        // Any other action, or null, leaves the controls unchanged.
        if (draftAction == DraftAction.CheckChanged) {
            activity.getBinding().ctvDeleteSelected.setChecked(activity.getCheckedCount() > 0);
            activity.getBinding().ctvDeleteSelected.setText(activity.getCheckedCount() > 0 ? activity.getString(R.string.tpl_draft_delete_format, activity.getCheckedCount()) : activity.getString(R.string.delete));
            // With no drafts at all, 0 == 0 ticks select-all.
            activity.getBinding().ctvSelectAll.setChecked(activity.getCheckedCount() == activity.getTotalCount());
        }
    }
}
