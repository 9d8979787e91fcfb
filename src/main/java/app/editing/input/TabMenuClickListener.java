/*
 * Returns the tab menu to its first tab when the text input has focus and the current tab is not
 * the first entry of tabTitles.
 */
package app.editing.input;

import android.view.View;

import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;

import selnelio.medialib.media.widget.EnterEditText;

public final class TabMenuClickListener implements View.OnClickListener
{
    //region Members

    public final MediaInputPanelV2 panel;

    //endregion

    //region Contructors

    public TabMenuClickListener(MediaInputPanelV2 panel)
    {
        this.panel = panel;
    }

    //endregion

    //region Overrides

    @Override
    public final void onClick(View v)
    {
        MediaInputPanelV2 panel = this.panel;
        // tabTitles must have at least one non-null entry, or this throws when etInput is focused.
        // Without focus on etInput, the click does nothing.
        if (((EnterEditText) panel.findViewById(R.id.etInput)).isFocused() &&
                panel.currentTab != panel.tabTitles[0].intValue())
        {
            ((PagerSlidingTabStrip) panel.findViewById(R.id.tabMenu)).selectTab(0);
        }
    }
    //endregion
}
