/*
 * Sets the LikeWorks tab's label to each new text value emitted by the observed LiveData.
 */
package app.personal.widget.listeners;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.personal.tab.base.PersonalTab;
import com.prilanor.android.module.personal.widget.PersonalTabLayout;

public final class LikeWorksTabObserver implements Observer {
    public final PersonalTabLayout tabLayout;

    public LikeWorksTabObserver(PersonalTabLayout personalTabLayout) {
        this.tabLayout = personalTabLayout;
    }

    @Override
    public final void onChanged(Object value) {
        PersonalTabLayout tabLayout = this.tabLayout;
        String text = (String) value;
        // The tab is selected by the PersonalTab.LikeWorks.INSTANCE singleton, so only that tab's
        // text is changed.
        tabLayout.updateTabText(text, PersonalTab.LikeWorks.INSTANCE);
    }
}
