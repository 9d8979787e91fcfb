/*
 * Turns a bottom navigation tap into a BottomNavigationClick for the tapped index and hands it to
 * PrivacyHelper.showPrivacyDialogIfNeed together with the activity and a null third argument.
 */
package app.mainframe.helper;

import android.view.View;

import com.selvinor.SelneLio.module.mainframe.helper.PrivacyHelper;
import com.selvinor.SelneLio.module.mainframe.ui.MainFrameActivity;

public final class BottomNavClickListener implements View.OnClickListener {
    public final MainFrameActivity activity;

    public BottomNavClickListener(MainFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        final MainFrameActivity mainFrameActivity = this.activity;
        final Object tag = view.getTag();
        // A missing or non-Integer tag gives null, so the tap is ignored.
        final Integer position = tag instanceof Integer ? (Integer) tag : null;
        // The tab index is stored in the view's tag
        if (position != null) {
            int index = position;
            PrivacyHelper.showPrivacyDialogIfNeed(mainFrameActivity, new MainFrameActivity.BottomNavigationClick(mainFrameActivity, index), null);
        }
    }
}
