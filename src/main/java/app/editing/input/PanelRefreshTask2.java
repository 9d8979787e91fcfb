/*
 * Runnable that, when run, asks the MediaInputPanelV2 given at construction to select its
 * typeface; the panel reference is final and never reassigned.
 */
package app.editing.input;

import com.selvinor.module.editing.design.input.MediaInputPanelV2;

public final class PanelRefreshTask2 implements Runnable {
    public final MediaInputPanelV2 panel;

    public PanelRefreshTask2(MediaInputPanelV2 panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        MediaInputPanelV2 panel = this.panel;
        int defaultTab = MediaInputPanelV2.DEFAULT_TAB;
        panel.selectTypeface();
    }
}
