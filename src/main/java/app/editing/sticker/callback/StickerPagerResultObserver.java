/*
 * Observer on the sticker pager's picked stickers that matches StickerActivityResultObserver. A
 * non-empty list marks its first sticker as recently used, becomes the pager's result and finishes
 * the pager; a null or empty list is ignored.
 */
package app.editing.sticker.callback;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.api.material.entity.Sticker;
import com.selvinor.module.editing.material.sticker.StickerPager;
import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel;

import java.util.ArrayList;
import java.util.List;

public final class StickerPagerResultObserver implements Observer {
    public final StickerPager pager;

    public StickerPagerResultObserver(StickerPager stickerPager) {
        this.pager = stickerPager;
    }

    @Override
    public void onChanged(Object value) {
        StickerPager stickerPager = this.pager;
        List list = (List) value;
        if (!(list == null || list.isEmpty())) {
            stickerPager.getStickerViewModel().markRecentlyUsed((Sticker) list.get(0));
            // The value must be an ArrayList, since it is cast to one.
            stickerPager.setResult((ArrayList) list);
            stickerPager.finish();
        }
    }
}
