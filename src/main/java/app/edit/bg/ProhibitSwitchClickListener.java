/*
 * Click handler that clears every background choice. Once the fragment's click throttle passes, it
 * sets the fragment's selection to null and checks the prohibit switch. It then walks every pager
 * page and, in each loaded adapter, clears the selection and redraws only the row that was
 * selected.
 */
package app.edit.bg;

import android.view.View;

import app.gesture.ClickThrottle;

import com.selvinor.module.tpl.edit.bg.BgListAdapter;
import com.selvinor.module.tpl.edit.bg.BgListFragment;
import com.selvinor.module.tpl.edit.bg.EditBgFragment;

import selnelio.medialib.module.edit.bg.EditBgEntity;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

public final class ProhibitSwitchClickListener implements View.OnClickListener {
    public final EditBgFragment fragment;

    public ProhibitSwitchClickListener(EditBgFragment editBgFragment) {
        this.fragment = editBgFragment;
    }

    @Override
    public final void onClick(View view) {
        EditBgFragment fragment = this.fragment;
        // A throttled click does nothing at all, so repeated taps do not repeat the clearing.
        if (((ClickThrottle) fragment.clickThrottle.getValue()).checkClick()) {
            fragment.selection.select(null);
            fragment.getBinding().ivProhibitSwitch.setChecked(true);
            int count = fragment.pagerAdapter.getCount();
            // Clear the selected background on every page
            for (int i = 0; i < count; i++) {
                BgListAdapter adapter = ((BgListFragment) fragment.pagerAdapter.getItem(i)).adapter;
                // Pages whose adapter is still null are skipped.
                if (adapter != null) {
                    Iterator<IndexedValue<EditBgEntity>> iterator = CollectionsKt.withIndex(adapter.getItems(false)).iterator();
                    while (iterator.hasNext()) {
                        IndexedValue<EditBgEntity> value = iterator.next();
                        if (adapter.isSelected(value.getValue())) {
                            adapter.clearSelection();
                            adapter.notifyItemChanged(value.getIndex());
                            // The break ends the scan at the first selected row, so each page gets
                            // one clearSelection call and one row redraw.
                            break;
                        }
                    }
                }
            }
        }
    }
}
