/*
 * Runs paged music searches for a search view: the constructor wires an RvMusicAdapter into the
 * view, and each search sends one GET to music/interior/search whose MusicSearchCallback appends
 * results and reports to the view.
 */
package music.search.ui;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.module.music.adapter.RvMusicAdapter;
import com.prilanor.android.module.music.fragment.MusicPagerItemFragment;

import app.http.banner.MusicClient;
import app.recycler.adapter.BaseItemAdapter;

import java.util.HashMap;

public class MusicSearchPresenter implements SearchMarker {
    
    public final SearchView view;
    public MusicClient client;
    public BaseItemAdapter adapter;
    public String keyword;
    public int page = 1;
    
    public MusicSearchPresenter(SearchView view) {
        client = new MusicClient(view);
        this.view = view;
        
        // Both casts throw ClassCastException unless the view is a MusicPagerItemFragment.
        RvMusicAdapter musicAdapter = new RvMusicAdapter(view, ((MusicPagerItemFragment) view).getListView());
        adapter = musicAdapter;
        musicAdapter.pickMode = 0;
        
        ((MusicPagerItemFragment) view).bindAdapter(musicAdapter, 1, 0);
    }
    
    /**
     * Returns false with no request for an empty keyword, otherwise true once the request is sent;
     * with needClearHistory false each call advances the page, so after a fresh search at page 1
     * the next calls ask for pages 2, 3 and so on.
     */
    public boolean search(final @NonNull String keyword, boolean needClearHistory) {
        
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        this.keyword = needClearHistory ? "" : this.keyword;
        // 重新搜索时从第一页开始并清空列表
        this.page = needClearHistory ? 1 : ++this.page;
        if (needClearHistory && adapter != null) adapter.clearAll();
        HttpClientBase httpClient = client;
        int page = this.page;
        MusicSearchCallback callback = new MusicSearchCallback(this);
        String url = httpClient.generateAPIUrl("music/interior/search");
        HashMap<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("page", String.valueOf(page));
        // Each page asks for 20 items.
        params.put("pagesize", String.valueOf(20));
        httpClient.engine.get(url, params, callback);
        return true;
    }
}
