/*
 * Holds the tab array, input panel and context for a PagerSlidingTabStrip tab provider. The
 * constructor sets them as final fields, and the class declares no methods of its own.
 */
package app.editing.input;

import android.content.Context;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;

public final class TabStripAdapter implements PagerSlidingTabStrip.TabProvider
{
    //region Members

    public final PagerSlidingTabStrip.Tab[] tabs;

    public final MediaInputPanelV2 panel;

    public final Context context;

    //endregion

    //region Constructors

    public TabStripAdapter(PagerSlidingTabStrip.Tab[] tabs, MediaInputPanelV2 panel, Context context)
    {
        this.tabs = tabs;
        this.panel = panel;
        this.context = context;
    }

    //endregion

}
