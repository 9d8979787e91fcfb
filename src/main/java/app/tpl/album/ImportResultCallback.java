/*
 * Stores an imported source in the pager's importSources list at a fixed slot when an asynchronous
 * result arrives. onComplete ignores any value that is not a TplImportSourceInfo. Otherwise it
 * pads the list with nulls up to index so that the slot exists, then writes the info there.
 */
package app.tpl.album;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.tpl.v2.album.TplAlbumPager;
import com.selvinor.module.tpl.v2.album.TplImportSourceInfo;

import java.io.Serializable;

public final class ImportResultCallback implements ValueCallback<Serializable> {
    public ImportResultCallback(TplAlbumPager obj, int i) {
        super();
        this.pager = obj;
        this.index = i;
    }

    public final TplAlbumPager pager;

    public final int index;

    /**
     * 回调方法
     *
     * @param data 回调数据
     */
    @Override
    public final void onComplete(Serializable data) {
        Serializable serializable = data;
        if (serializable instanceof TplImportSourceInfo) {
            TplImportSourceInfo info = (TplImportSourceInfo) serializable;
                if (index >= pager.importSources.size()) {
                    // 用空位补齐到目标下标
                    int count = index - pager.importSources.size();
                    if (count > 0) {
                        do {
                            pager.importSources.add(null);
                            count -= 1;
                        }
                        while (count > 0);
                    }
                }

                // After padding, a list that was too short has a size equal to index, so the else
                // branch appends. For example, size 2 and index 5 pads three nulls to reach size
                // 5, then add(5, info) gives size 6. An existing slot is replaced by set.
                if (index < pager.importSources.size()) {
                    pager.importSources.set(index, info);
                }
                else {
                    pager.importSources.add(index, info);
                }
        }
    }
}
