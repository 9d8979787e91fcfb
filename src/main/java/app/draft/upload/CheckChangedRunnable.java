/*
 * Posts DraftAction.CheckChanged to the draft activity's view model, so observers such as
 * DeleteSelectionObserver refresh the delete and select-all controls from the current counts.
 */
package app.draft.upload;

import com.selvinor.SelneLio.module.draft.DraftAction;
import com.selvinor.SelneLio.module.draft.UserDraftActivity;

public final class CheckChangedRunnable implements Runnable {
    public final UserDraftActivity activity;

    public CheckChangedRunnable(UserDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UserDraftActivity activity = this.activity;

        DraftAction action = DraftAction.CheckChanged;

        activity.getViewModel().getDraftAction().setValue(action);
    }
}
