/*
 * Selects the first tab of the panel's tab menu when run.
 */
package app.editing.input;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;

public final class ShowTabMenuTask implements Runnable
{
    //region Members

    public final MediaInputPanelV2 panel;

    //endregion

    //region Contructors

    public ShowTabMenuTask(MediaInputPanelV2 panel)
    {
        this.panel = panel;
    }

    //endregion

    //region Overrides

    @Override
    public final void run()
    {
        PagerSlidingTabStrip tabMenu;
        // findViewById returns null when no view with that id is found, and in that case nothing
        // happens.
        if ((tabMenu = (PagerSlidingTabStrip) panel.findViewById(R.id.tabMenu)) != null)
        {
            tabMenu.selectTab(0);
        }
    }
    //endregion
}
