/*
 * Reacts to a topic change by lowering the current user's timelineCount by one and passing the
 * edited user to the view model's updateUserInfo. The edit is made on a DataKits.clone of the
 * profile helper's current user. Nothing happens when isCurrentUserOrNull rejects that user.
 */
package app.personal.observers;

import androidx.lifecycle.Observer;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.module.api.AccountAPIKtKt;
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.Muser;

import app.personal.ui.PersonalInfoHelper;

public final class CommentCountObserver implements Observer {
    public final PersonalViewModel viewModel;

    public CommentCountObserver(PersonalViewModel personalViewModel) {
        this.viewModel = personalViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalViewModel viewModel = this.viewModel;
        MTopic topic = (MTopic) value;
        PersonalInfoHelper infoHelper = viewModel.getProfileHelper();
        Muser muser = AccountAPIKtKt.isCurrentUserOrNull(infoHelper.currentUser()) ? DataKits.clone(infoHelper.currentUser()) : null;
        if (muser != null) {
            // For example, 3 becomes 2, while 0 stays 0 instead of going to -1.
            muser.timelineCount = Math.max(0, muser.timelineCount - 1);
        }
        if (muser != null) {
            viewModel.updateUserInfo(muser, false);
        }
    }
}
