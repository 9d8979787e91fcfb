/*
 * Observer for a sticker category page load, carried as a Kotlin Result wrapping a Pair of a
 * Boolean flag and a SidListResult. On success it turns each StickerInfo into a Sticker and passes
 * the flag, the sid and that list to AppUtils.updateListView for the fragment's list view. On
 * failure it ends the refresh through AppUtils.finishRefresh. A null Result does nothing.
 */
package app.editing.sticker.callback;

import android.view.View;

import androidx.lifecycle.Observer;

import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.api.material.entity.Sticker;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.sticker.StickerCategoryFragment;

import app.util.AppUtils;

import selnelio.medialib.module.edit.sticker.StickerInfo;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;

public final class StickerCategoryLoadObserver implements Observer {
    public final StickerCategoryFragment fragment;

    public StickerCategoryLoadObserver(StickerCategoryFragment stickerCategoryFragment) {
        this.fragment = stickerCategoryFragment;
    }

    @Override
    public void onChanged(Object value) {
        StickerCategoryFragment stickerCategoryFragment = this.fragment;
        Result result = (Result) value;
        if (result != null) {
            if (ResultKits.isResultSuccess(result)) {
                Pair pair = (Pair) ResultKits.resultValue(result);
                View rootView = stickerCategoryFragment.getView();
                // The view lookup tolerates a fragment without a view and passes null on to
                // AppUtils instead of throwing.
                DragRefreshRecyclerView listView = (DragRefreshRecyclerView) (rootView == null ? null : rootView.findViewById(R.id.list));
                boolean booleanValue = ((Boolean) pair.getFirst()).booleanValue();
                String sid = ((SidListResult) pair.getSecond()).getSid();
                Iterable<StickerInfo> data = ((SidListResult) pair.getSecond()).getData();
                // collectionSizeOrDefault gives the data's size when it is a Collection and 10
                // otherwise; the value serves only as the initial capacity.
                ArrayList<Sticker> componentList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault((Iterable) data, 10));
                for (StickerInfo stickerInfo : data) {
                    // Local stickers take their local path as the source, and all others take
                    // their image URL.
                    componentList.add(new Sticker(stickerInfo, stickerInfo.isLocalSticker ? stickerInfo.localPath : stickerInfo.imageUrl));
                }
                AppUtils.updateListView(listView, booleanValue, sid, componentList, false, 8);
            }
            if (ResultKits.resultFailure(result) != null) {
                View rootView = stickerCategoryFragment.getView();
                AppUtils.finishRefresh((DragRefreshRecyclerView) (rootView == null ? null : rootView.findViewById(R.id.list)), false, 1);
            }
        }
    }
}
