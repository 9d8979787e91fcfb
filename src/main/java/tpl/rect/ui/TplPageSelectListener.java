/*
 * Thumbnail check filter that always allows the check and each time moves the panel manager, the
 * pager (without animation) and the session's focusIndex to the picked index.
 */
package tpl.rect.ui;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import app.recycler.adapter.ItemCheckFilter;
import app.tpl.param.LayerGroup;

public final class TplPageSelectListener implements ItemCheckFilter<LayerGroup> {
    public final FragmentTplV2 host;

    public TplPageSelectListener(FragmentTplV2 host) {
        this.host = host;
    }

    @Override
    public final boolean allowCheck(LayerGroup itemData, int index, boolean check) {
        host.layerPanelManager.selectPage(index);
        host.tplPager.setCurrentItem(index, false);
        host.tplSession.focusIndex = index;
        return true;
    }
}
