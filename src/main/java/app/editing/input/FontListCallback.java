/*
 * Receives the loaded typeface list and puts the system font and system bold font at its front. It
 * then splits the list into pages, adds each page to the panel's font pager adapter and gives the
 * page count to the dot indicator. If a font selection was pending while the list loaded,
 * DismissPanelTask is posted on the font ViewPager to carry it out.
 */
package app.editing.input;

import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.SelneLio.module.guide.GuideDotIndicator;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.design.input.MediaInputPanelV2;

import selnelio.medialib.module.meta.TypefaceInfo;

import app.pager2.HolderPagerAdapter2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FontListCallback implements ValueCallback<List<TypefaceInfo>>
{
    //region Members

    public final MediaInputPanelV2 panel;

    //endregion

    //region Contructors

    public FontListCallback(MediaInputPanelV2 panel)
    {
        this.panel = panel;
    }

    //endregion

    //region Overrides

    @Override
    public final void onComplete(List<TypefaceInfo> typefaceList)
    {
        MediaInputPanelV2 panel = this.panel;
        typefaceList.add(0, new TypefaceInfo(panel.fontApi.getSystemBoldFontName(), panel.fontApi.getSystemBoldFontName()));
        // This entry is inserted at index 0 after the bold one, so the final order is system font,
        // system bold font, then the loaded list. The passed list is modified, so it must be
        // mutable.
        typefaceList.add(0, new TypefaceInfo(panel.fontApi.getSystemFontName(), panel.fontApi.getSystemFontName()));
        int index = 0;
        // The page size is panel.styleTabIndex. For example, 10 fonts plus the 2 system entries
        // with a size of 5 give pages of 5, 5 and 2. chunked throws IllegalArgumentException for a
        // size of 0 or less.
        Iterator<List<TypefaceInfo>> iterator = CollectionsKt
                                                        .chunked(typefaceList, panel.styleTabIndex)
                                                        .iterator();
        while (iterator.hasNext())
        {
            List<TypefaceInfo> page = iterator.next();
            // Pages are counted even when fontAdapter is null, so the indicator count is the
            // number of pages computed rather than the number added.
            index++;
            HolderPagerAdapter2 adapter = panel.fontAdapter;
            if (adapter != null)
            {
                adapter.addItem("", (ArrayList) page);
            }
        }

        GuideDotIndicator indicator = (GuideDotIndicator) panel.findViewById(R.id.indicatorFont);
        indicator.setPageCount(index);
        indicator.requestLayout();

        // Posting runs the selection later from the pager's message queue, after this callback has
        // returned.
        if (panel.pendingFontSelect)
        {
            ((ViewPager) panel.findViewById(R.id.vpFont)).post(new DismissPanelTask(panel));
        }
    }
    //endregion
}
