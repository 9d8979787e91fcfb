/*
 * Runnable that stores how much taller an ExpandableLayout is than its text view, for example 300
 * minus 240 gives a heightOffset of 60. It reads laid-out heights, so it needs to run after
 * layout.
 */
package app.text;

import com.prilanor.android.text.ExpandableLayout;

public final class ExpandHeightUpdater implements Runnable {
    public final ExpandableLayout layout;

    @Override
    public final void run() {
        ExpandableLayout expandableLayout = this.layout;
        expandableLayout.heightOffset = expandableLayout.getHeight() - expandableLayout.textView.getHeight();
    }

    public ExpandHeightUpdater(ExpandableLayout expandableLayout) {
        this.layout = expandableLayout;
    }
}
