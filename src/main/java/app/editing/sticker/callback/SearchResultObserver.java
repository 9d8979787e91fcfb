/*
 * Handles each sticker search result. A null result clears the adapter. On success, each returned
 * StickerInfo is wrapped as a Sticker and handed to the list with the paging sid. On failure, the
 * list's refresh state is ended. After any non-null result, the current non-empty keyword is added
 * to the recent-keyword history, which is capped at ten entries. The history is persisted and also
 * pushed back to the view model's LiveData.
 */
package app.editing.sticker.callback;

import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.prilanor.android.httpcommon.plank.response.SidListResult;
import com.prilanor.android.module.api.material.entity.Sticker;
import com.prilanor.android.view.recycler.DragRefreshRecyclerView;
import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.sticker.StickerSearchFragment;
import com.selvinor.module.editing.material.sticker.view_model.StickerViewModel;

import app.dialog.PreferenceStore;
import app.util.AppUtils;

import selnelio.medialib.module.edit.sticker.StickerInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import kotlin.Pair;
import kotlin.Result;
import kotlin.collections.CollectionsKt;

/**
 * 搜索结果观察者
 */
public final class SearchResultObserver implements Observer {

    public final StickerSearchFragment fragment;

    public SearchResultObserver(StickerSearchFragment stickerSearchFragment) {
        this.fragment = stickerSearchFragment;
    }

    @Override
    public final void onChanged(Object value) {
        StickerSearchFragment stickerSearchFragment = fragment;
        // The value is a Kotlin Result wrapping a Pair: the Boolean first, then a SidListResult of
        // StickerInfo.
        Result<Pair<Boolean, SidListResult<StickerInfo>>> result = (Result<Pair<Boolean, SidListResult<StickerInfo>>>) value;
        if (result == null) {
            stickerSearchFragment.getAdapter().clearAll();
        } else {
            if (ResultKits.isResultSuccess(result)) {
                Pair pair = (Pair) ResultKits.resultValue(result);
                View view = stickerSearchFragment.getView();
                DragRefreshRecyclerView dragRefreshRecyclerView = (DragRefreshRecyclerView) (view == null ? null
                        : view.findViewById(R.id.list));
                boolean booleanValue = ((Boolean) pair.getFirst()).booleanValue();
                String sid = ((SidListResult) pair.getSecond()).getSid();
                Iterable<StickerInfo> data = ((SidListResult) pair.getSecond()).getData();
                // This only pre-sizes the list to the data's size when it is a collection, or to
                // 10 otherwise.
                ArrayList mutableListOf = new ArrayList(CollectionsKt.collectionSizeOrDefault(data, 10));
                Iterator<StickerInfo> it = data.iterator();
                while (it.hasNext()) {
                    StickerInfo next = it.next();
                    // Local stickers use their file path as the image source and the rest use
                    // their image URL.
                    mutableListOf.add(new Sticker(next, next.isLocalSticker ? next.localPath : next.imageUrl));
                }
                AppUtils.setListData(dragRefreshRecyclerView, booleanValue, sid, mutableListOf, false, 8);
            }
            // This check runs independently of the success branch; a failed result skips that
            // branch and reaches here.
            Throwable exception = ResultKits.resultFailure(result);
            if (exception != null) {
                View view = stickerSearchFragment.getView();
                AppUtils.finishRefresh((DragRefreshRecyclerView) (view == null ? null : view.findViewById(R.id.list)), false, 1);
            }
            // The history update below runs for both success and failure.
            StickerViewModel viewModel = stickerSearchFragment.getViewModel();
            String keyword = viewModel.keyword.getValue();
            // A missing keyword becomes "", which makes isSearching true and skips the history.
            if (keyword == null) {
                keyword = "";
            }
            boolean isSearching = TextUtils.isEmpty(keyword);
            if (!isSearching) {
                LinkedList linkedList = viewModel.getRecentKeywords().getValue();
                if (linkedList == null) {
                    linkedList = new LinkedList();
                }
                // A keyword already in the list is left where it is, and nothing is saved. A new
                // keyword is appended at the end. If the list then holds 11 entries, the oldest,
                // first entry is dropped to bring it back to 10.
                if (!linkedList.contains(keyword)) {
                    linkedList.addLast(keyword);
                    if (linkedList.size() > 10) {
                        linkedList.removeFirst();
                    }
                    // The list is saved first, then set on the LiveData so its observers redraw
                    // with the new list.
                    PreferenceStore.putValue("KEY_SICKER_RECENT_SEARCH", linkedList);
                    viewModel.getRecentKeywords().setValue(linkedList);
                }
            }
        }
    }
}
