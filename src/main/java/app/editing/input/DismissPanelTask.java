/*
 * Runs the panel's deferred typeface selection, then clears the pendingFontSelect flag.
 */
package app.editing.input;

import com.selvinor.module.editing.design.input.MediaInputPanelV2;

public final class DismissPanelTask implements Runnable
{
    //region Members

    public final MediaInputPanelV2 panel;

    //endregion

    //region Contructors

    public DismissPanelTask(MediaInputPanelV2 panel)
    {
        this.panel = panel;
    }

    //endregion

    //region Overrides

    @Override
    public final void run()
    {
        this.panel.selectTypeface();
        // Clearing the flag after selecting marks the deferred selection as done, so
        // FontListCallback does not post it again.
        this.panel.pendingFontSelect = false;
    }
    //endregion
}
