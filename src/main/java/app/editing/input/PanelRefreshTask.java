/*
 * Calls refreshColorState on the panel when run, so the refresh can be posted and done later.
 */
package app.editing.input;

import com.selvinor.module.editing.design.input.MediaInputPanelV2;

public final class PanelRefreshTask implements Runnable
{
    //region Members

    public final MediaInputPanelV2 panel;

    //endregion

    //region Contructors

    public PanelRefreshTask(MediaInputPanelV2 panel)
    {
        this.panel = panel;
    }

    //endregion

    //region Overrides

    @Override
    public final void run()
    {
        panel.refreshColorState();
    }
    //endregion
}
