/*
 * Observer on the sticker activity's picked stickers. For a non-empty list it records the first
 * sticker as recently used, returns the whole list as the finish result and closes the activity. A
 * null or empty list is ignored, and the activity stays open.
 */
package app.editing.sticker.callback;

import androidx.lifecycle.Observer;

import com.prilanor.android.module.api.material.entity.Sticker;
import com.selvinor.module.editing.material.sticker.StickerActivity;
import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel;

import java.util.ArrayList;
import java.util.List;

public final class StickerActivityResultObserver implements Observer {
    public final StickerActivity activity;

    public StickerActivityResultObserver(StickerActivity stickerActivity) {
        this.activity = stickerActivity;
    }

    @Override
    public void onChanged(Object value) {
        StickerActivity stickerActivity = this.activity;
        List list = (List) value;
        if (!(list == null || list.isEmpty())) {
            stickerActivity.getStickerViewModel().markRecentlyUsed((Sticker) list.get(0));
            // The value is cast to ArrayList, so a List of another class throws ClassCastException
            // here.
            stickerActivity.setFinishResult((ArrayList) list);
            stickerActivity.finishSelf(null);
        }
    }
}
