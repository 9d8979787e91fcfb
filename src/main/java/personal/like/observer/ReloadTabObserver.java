/*
 * Watches the personal page state and, on RELOAD_TEMP, switches the like-combine fragment's tab
 * layout to its first tab.
 */
package personal.like.observer;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.PersonalState;
import com.prilanor.android.module.personal.tab.PersonalLikeCombineFragment;

public final class ReloadTabObserver implements Observer {
    public final PersonalLikeCombineFragment fragment;

    public ReloadTabObserver(PersonalLikeCombineFragment personalLikeCombineFragment) {
        this.fragment = personalLikeCombineFragment;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalLikeCombineFragment fragment = this.fragment;
        PersonalState state = (PersonalState) value;
        // Every other state, such as NORMAL or BLOCK_OPPOSITE, leaves the selected tab unchanged,
        // and so does a null value.
        if (state == PersonalState.RELOAD_TEMP) {
            fragment.getBinding().tabLayout.setCurrentTab(0);
        }
    }
}
