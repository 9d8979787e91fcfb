/*
 * Pages through online music for one category. initAdapter gives RvMusicAdapter the required
 * duration, no select callback and pick mode 3. loadData requests 20 items per page and then
 * either replaces the list (refresh) or appends to it (load more). After any response, the refresh
 * state and both loading indicators are cleared.
 */
package com.prilanor.android.module.music.fragment;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.data.DataKits;
import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.module.music.adapter.RvMusicAdapter;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.model.Mmusic;

import java.util.List;

public class FragMusicList extends BaseMusicListFragment<RvMusicAdapter> {


    @Override
    public void initAdapter() {
        adapter = new RvMusicAdapter(this, (RecyclerViewWrapper) recyclerView.getOriginView());
        adapter.minGapDuration = duration;
        adapter.selectCallback = null;
        adapter.pickMode = 3;
    }

    @Override
    public void loadData(final boolean refresh) {
        // The "intro" id becomes an empty id, which selects the music/intro endpoint below; any
        // other id uses music/hot/<id>.
        String cateId = "intro".equals(musicCate.id) ? "" : musicCate.id;
        // Load more pre-increments the counter. For example, with page at 2, page 3 is requested
        // and page becomes 3.
        int pageIndex = refresh ? 1 : ++page;
        HttpClientBase.ArrayCallback<Mmusic> callback = new HttpClientBase.ArrayCallback<Mmusic>() {

            @Override
            public boolean onError(ClientError error) {
                // Rolls the counter back only for a failed load-more, and only if no later request
                // has moved it. For example, a failed page 3 sets page back to 2, so the next
                // attempt requests page 3 again.
                if (!refresh && page == pageIndex) {
                    page--;
                }
                recyclerView.finishRefresh();
                recyclerView.showLoadingIfIdle();
                loadingView.hide();
                return super.onError(error);
            }

            @Override
            public void onSuccess(@NonNull List<Mmusic> result, @Nullable String reason) {
                if (refresh) {
                    adapter.replaceAll(result);
                } else {
                    (adapter).addAll(result);
                }
                // An empty page turns off further load-more and marks the list as fully loaded.
                if (DataKits.isEmpty(result)) {
                    recyclerView.setLoadMoreEnable(false);
                    recyclerView.finishLoadFully();
                }
                recyclerView.setResultSize(recyclerView.getPageSize());
                recyclerView.finishRefresh();
                recyclerView.showLoadingIfIdle();
                loadingView.hide();
            }

        };
        // Sends page and pagesize as query values, with the page size fixed at 20.
        presenter.engine.get(presenter.generateAPIUrl(TextUtils.isEmpty(cateId) ? "music/intro" : "music/hot/" + cateId),
                KeyValuePair.convert2Map(new KeyValuePair<>("page", String.valueOf(pageIndex)),
                        new KeyValuePair<>("pagesize", String.valueOf(20))), callback);
    }

}
