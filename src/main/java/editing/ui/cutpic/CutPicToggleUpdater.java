/*
 * Shows the open/close choice of the cut-picture fragment as two exclusive selected labels: tvOpen
 * is selected exactly when open is true and tvClose exactly when it is false, so one is always
 * selected.
 */
package editing.ui.cutpic;

import android.widget.TextView;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.cut_pic.CutPicFragment;

public final class CutPicToggleUpdater implements Runnable {
    public final CutPicFragment fragment;
    public final boolean open;

    @Override
    public final void run() {
        CutPicFragment fragment = this.fragment;
        boolean open = this.open;
        ((TextView) (fragment.getView() == null ? null : fragment.getView().findViewById(R.id.tvClose))).setSelected(!open);
        ((TextView) (fragment.getView() != null ? fragment.getView().findViewById(R.id.tvOpen) : null)).setSelected(open);
    }

    public CutPicToggleUpdater(CutPicFragment fragment, boolean open) {
        this.fragment = fragment;
        this.open = open;
    }
}
