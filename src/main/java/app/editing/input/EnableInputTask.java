/*
 * Sets the panel's showTips flag to true when run, so the change can be posted and applied later.
 */
package app.editing.input;

import com.selvinor.module.editing.design.input.MediaInputPanelV2;

public final class EnableInputTask implements Runnable
{
    //region Members

    public final MediaInputPanelV2 panel;

    //endregion

    //region Contructors

    public EnableInputTask(MediaInputPanelV2 panel)
    {
        this.panel = panel;
    }

    //endregion

    //region Overrides

    @Override
    public final void run()
    {
        this.panel.showTips = true;
    }
    //endregion
}
