/*
 * Recomputes the personal page state each time the observed user changes and hands it, with the
 * page-state LiveData, to the view model's postIfChanged.
 */
package app.personal.observers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.PersonalState;
import com.prilanor.android.module.personal.viewmodel.PersonalViewModel;
import com.selvinor.SelneLio.model.Muser;

import app.personal.ui.PersonalInfoHelper;

public final class LikeStateObserver implements Observer {
    public final PersonalViewModel viewModel;

    public LikeStateObserver(PersonalViewModel personalViewModel) {
        this.viewModel = personalViewModel;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalViewModel viewModel = this.viewModel;
        Muser muser = (Muser) value;
        LiveData pageState = viewModel.getPageState();
        PersonalInfoHelper infoHelper = viewModel.getProfileHelper();
        // The checks run in order. Your own profile gives RELOAD_TEMP. For anyone else, the
        // current user's relation gives BLOCK_OPPOSITE if isBlock, BLOCKED_BY_OPPOSITE if
        // isBlocked, and NORMAL otherwise, so BLOCK_OPPOSITE wins when both flags are set.
        viewModel.postIfChanged(pageState, viewModel.isFromSelf() ? PersonalState.RELOAD_TEMP : infoHelper.currentUser().relation.isBlock ? PersonalState.BLOCK_OPPOSITE : infoHelper.currentUser().relation.isBlocked ? PersonalState.BLOCKED_BY_OPPOSITE : PersonalState.NORMAL);
    }
}
