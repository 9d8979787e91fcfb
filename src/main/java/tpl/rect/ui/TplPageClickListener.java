/*
 * Click on the preview pager: the playable item for the current page is opened first; if there is
 * none, the selected layer on that page is used, and nothing happens when both are null.
 */
package tpl.rect.ui;

import android.view.View;

import com.selvinor.module.tpl.v2.rect.FragmentTplV2;

import app.tpl.param.LayerItem;

public final class TplPageClickListener implements View.OnClickListener {
    public final FragmentTplV2 host;

    public TplPageClickListener(FragmentTplV2 host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        FragmentTplV2 host = this.host;
        int index = host.tplPager.getCurrentItem();
        LayerItem item = host.tplSession.findPlayableItem(index);
        if (item == null) {
            item = host.findSelectedLayer(index);
            if (item != null) {
                host.onItemClick(item);
            }
        } else {
            host.onItemClick(item);
        }
    }
}
