/*
 * Handles an asynchronous material lookup for one entry of a list. When the lookup returns
 * nothing, the entry at index is removed and the pager's onItemRemoved hook receives that index.
 * In both cases the list is then pushed to the materials LiveData.
 */
package app.tpl.album;

import com.prilanor.android.data.ValueCallback;
import com.selvinor.module.tpl.v2.album.TplAlbumPager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RemoveItemCallback implements ValueCallback<java.util.ArrayList<com.prilanor.android.module.api.material.IMaterial>> {
    public RemoveItemCallback(List list, int i, TplAlbumPager pager) {
        items = list;
        index = i;
        this.pager = pager;
    }

    public final List items;

    public final int index;

    public final TplAlbumPager pager;

    /**
     * 回调方法
     *
     * @param data 回调数据
     */
    @Override
    public final void onComplete(java.util.ArrayList<com.prilanor.android.module.api.material.IMaterial> data) {
        // Null counts as empty.
        Collection collection = data;
        if (collection == null || collection.isEmpty()) {
            // 结果为空则移除该项
            items.remove(index);
            pager.onItemRemoved.invoke(index);
        }
        // This runs even when nothing was removed, so observers are notified again with the same
        // list. LiveData.setValue must be called on the main thread.
        pager.getMaterialViewModel().getMaterialsLiveData().setValue(items);
    }
}
