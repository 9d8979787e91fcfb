/*
 * Handles the album pick for the face-swap flow. The first picked item's URI becomes the theme's
 * picture path, the owner is told a pick happened, and the face swap is applied. An empty pick
 * closes the page when finishOnEmpty is set and otherwise does nothing.
 */
package app.tpl.album.identify;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.tpl.v2.album.TplImportSourceInfo;

import app.pager.PagerFragment;

import java.io.Serializable;
import java.util.ArrayList;

public final class PickedPathCallback implements ValueCallback, Serializable {
    public final SwapFaceController owner;
    public final boolean finishOnEmpty;

    public PickedPathCallback(SwapFaceController owner, boolean finishOnEmpty) {
        this.owner = owner;
        this.finishOnEmpty = finishOnEmpty;
    }

    @Override
    public final void onComplete(Object it) {
        ArrayList list = (ArrayList) it;
        if (DataKits.isEmpty(list)) {
            // 未选择素材时按需关闭页面
            if (finishOnEmpty) {
                PagerFragment pager = owner.pager;
                pager.getModule().performFinish(null);
            }
        } else {
            // Only the first item is used; any later items are ignored.
            owner.theme.picPath = ((TplImportSourceInfo) list.get(0)).getMediaFile().getUri();
            owner.callback.onPicked();
            owner.applyFaceSwap(true);
        }
    }
}
