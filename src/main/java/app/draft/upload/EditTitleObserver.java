/*
 * Updates the draft screen's chrome for edit mode. The title option reads complete while editing
 * and edit otherwise, and the bottom tools show only while editing.
 */
package app.draft.upload;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.draft.UserDraftActivity;

public final class EditTitleObserver implements Observer {
    public final UserDraftActivity activity;

    public EditTitleObserver(UserDraftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object o) {
        UserDraftActivity activity = this.activity;
        final Boolean aBoolean = (Boolean) o;
        final String finish = activity.getString(R.string.complete);
        final String edit = activity.getString(R.string.edit);
        activity.getBinding().titleBar.setOptions(null, aBoolean ? finish : edit);
        // The option shows only when the current fragment is added and there is at least one
        // draft, so an empty list offers no edit button.
        activity.getBinding().titleBar.getOptions().setVisibility(activity.currentFragment().isAdded() && activity.getTotalCount() > 0 ? View.VISIBLE : View.GONE);
        activity.getBinding().clBottomTools.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
    }
}
