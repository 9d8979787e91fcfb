/*
 * Blurs a source bitmap into the blurBitmap of the adapter on the fragment's first pager page,
 * passing 20 to BlurKits.blur. It then scans that adapter's items and posts an ItemChangedTask
 * through the adapter's handler for the first item flagged isBlurBg, so that row redraws with the
 * new blur.
 */
package app.edit.bg;

import android.graphics.Bitmap;

import com.prilanor.android.media.bitmap.BlurKits;
import com.selvinor.module.tpl.edit.bg.BgListAdapter;
import com.selvinor.module.tpl.edit.bg.BgListFragment;
import com.selvinor.module.tpl.edit.bg.EditBgFragment;

import selnelio.medialib.module.edit.bg.EditBgEntity;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

public final class BlurBgTask implements Runnable {
    public final EditBgFragment fragment;
    public final Bitmap bitmap;

    public BlurBgTask(EditBgFragment editBgFragment, Bitmap bitmap) {
        this.fragment = editBgFragment;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        EditBgFragment fragment = this.fragment;
        Bitmap bitmap = this.bitmap;
        // Only page 0 is used; if its adapter is still null, no blur is made and nothing is
        // refreshed.
        BgListAdapter adapter = ((BgListFragment) fragment.pagerAdapter.getItem(0)).adapter;
        if (adapter != null) {
            adapter.blurBitmap = BlurKits.blur(fragment.getAppContext(), bitmap, 20.0F, null);
            // Refresh the first blur background item
            Iterator iterator = CollectionsKt.withIndex(adapter.getItems(false)).iterator();
            while (iterator.hasNext()) {
                IndexedValue value = (IndexedValue) iterator.next();
                if (((EditBgEntity) value.getValue()).isBlurBg) {
                    // The redraw goes through the handler rather than a direct notify, and the
                    // return stops the scan so later isBlurBg items are not redrawn.
                    adapter.handler.post(new ItemChangedTask(adapter, value));
                    return;
                }
            }
        }
    }
}
