/*
 * Adjusts the current user's timelineLikesCount from a topic's like state and passes the edited
 * user to the view model's updateUserInfo. The edit is made on a DataKits.clone of the profile
 * helper's current user. It is skipped when isCurrentUserOrNull is false.
 */
package app.personal.observers;

import androidx.lifecycle.Observer;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.module.api.AccountAPIKtKt;
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel;
import com.selvinor.SelneLio.model.MTopic;
import com.selvinor.SelneLio.model.Muser;

import app.personal.ui.PersonalInfoHelper;

public final class LikeCountObserver implements Observer {
    public final PersonalViewModel viewModel;

    public LikeCountObserver(PersonalViewModel personalViewModel) {
        this.viewModel = personalViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalViewModel viewModel = this.viewModel;
        MTopic topic = (MTopic) value;
        PersonalInfoHelper infoHelper = viewModel.getProfileHelper();
        Muser muser = AccountAPIKtKt.isCurrentUserOrNull(infoHelper.currentUser()) ? DataKits.clone(infoHelper.currentUser()) : null;
        if (muser != null) {
            // A liked topic adds one and an unliked topic subtracts one, floored at zero, so 5
            // becomes 6 or 4, and 0 stays 0 on an unlike.
            muser.timelineLikesCount = topic.isLiked ? muser.timelineLikesCount + 1 : Math.max(0, muser.timelineLikesCount - 1);
        }
        if (muser != null) {
            viewModel.updateUserInfo(muser, false);
        }
    }
}
