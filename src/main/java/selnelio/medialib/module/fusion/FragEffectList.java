/*
 * Page fragment that lists one effect category in a RecyclerView and loads it from the server a
 * page at a time. Setup reads the category from the "id" argument, builds the adapter and a scroll
 * listener, then requests the first page. requestEffects keeps the paging cursor in sid and uses
 * the loading flag to stop requests from overlapping. When pageIndex is 0, it marks one item for
 * default selection, and it tells the hosting FragmentFusion when there are no effects at all or
 * the request fails.
 */
package selnelio.medialib.module.fusion;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.http.MediaHttpClient;
import app.media.module.fusion.EffectListAdapter;
import app.media.module.fusion.EffectListScrollListener;

import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import selnelio.medialib.R;
import selnelio.medialib.common.base.MediaPagerStaticBase;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lib.common.core.net.cache.CacheStrategies;

/**
 *
 * 动画列表显示的Fragment
 */
public class FragEffectList extends MediaPagerStaticBase {

    /** 请求资源列表的sid */
    public String sid = "";
    /** 请求资源的分类实体 */
    public EffectCate cate;
    /** 是否正在加载 */
    public boolean loading = false;
    /** 资源分类类型 */
    public int type;

    /**
     * Besides going to the adapter, this is cast to FragmentFusion when page 0 comes back empty or
     * fails. It must be that fragment, or the cast throws.
     */
    public ListCallback callback;
    /** ---------- RecyclerView相关 -----------*/
    public RecyclerViewWrapper recyclerView;
    public MediaHttpClient httpClient;
    /** 特效资源请求成功后的默认选中 */
    public boolean needSelectFirst;
    public EffectListAdapter adapter;
    /**
     * Only the value 0 turns on default selection and the no-effects report.
     */
    public int pageIndex;

    @Override
    public int bindLayout() {
        return R.layout.media_frag_fusion_effect_list;
    }

    @Override
    public void onPreLoad(@NonNull Context context) {
        super.onPreLoad(context);
        // The category is read before onSetupView because both the adapter and the request URL use
        // it.
        cate = getArgument("id");
    }

    @Override
    public void onSetupView(@NonNull View root, @Nullable Bundle bundle) {
        super.onSetupView(root, bundle);
        // 网络请求器
        httpClient = new MediaHttpClient(this);

        recyclerView = findViewById(R.id.rv_data);
        adapter = new EffectListAdapter(this, cate, getCallback(), callback);
        recyclerView.setAdapter(adapter);

        if (pageIndex == 0) {
            needSelectFirst = true;
        }
        recyclerView.scrollListeners.add(new EffectListScrollListener(this));

        // The first load is a refresh, so it runs even though sid is still empty.
        requestEffects(true);
    }

    public final void requestEffects(boolean refresh) {
        // A request runs when a cursor exists or a refresh is asked for, and never while another
        // is in flight. Once a response stores an empty sid, only a refresh can request again.
        if ((!TextUtils.isEmpty(sid) || refresh)
            && !loading
        ) {
            loading = true;
            HttpClientBase.SidArrayCallback<EffectDetail> effectsCallback = new HttpClientBase.SidArrayCallback<EffectDetail>() {
                @Override
                public void onSuccess(@NonNull String newSid, @NonNull List<EffectDetail> detailList, @Nullable String extra) {
                    loading = false;
                    // Marks the first item whose materialType matches type. If none match, the
                    // loop reaches the last index and marks item 0 instead. For example, with type
                    // 0, [particle, normal] marks index 1 and [particle] marks index 0. An empty
                    // response leaves needSelectFirst set for the next page.
                    if (needSelectFirst && detailList.size() > 0) {
                        int size = detailList.size();
                        for (int i = 0; i < size; i++) {
                            EffectDetail detail = detailList.get(i);
                            if (EffectDetail.isSameType(type, detail.materialType)) {
                                detail.isFirstEffect = true;
                                break;
                            } else if (i == size - 1) {
                                detail = detailList.get(0);
                                detail.isFirstEffect = true;
                            }
                        }
                        needSelectFirst = false;
                    }

                    // The returned cursor replaces the old one, so the next scroll-driven request
                    // asks for the following page.
                    sid = newSid;
                    adapter.addItems(detailList);

                    // The report is made only when this response is empty and the adapter holds
                    // nothing, meaning the category has no items at all.
                    if (pageIndex == 0 && detailList.size() == 0 && adapter.getItemCount() == 0) {
                        FragmentFusion fusion = (FragmentFusion) callback;
                        fusion.noEffects = true;
                        fusion.submitWhenReady();
                    }
                }

                @Override
                public boolean onError(ClientError clientError) {
                    // loading is cleared first so a later call can retry. A failure on page 0 with
                    // an empty list counts as having no effects.
                    loading = false;
                    if (pageIndex == 0 && adapter.getItemCount() == 0) {
                        FragmentFusion fusion = (FragmentFusion) callback;
                        fusion.noEffects = true;
                        fusion.submitWhenReady();
                    }
                    return super.onError(clientError);
                }
            };
            // Sends the current cursor and a fixed page size of 20 to the category path built from
            // cate.id. It uses a cache strategy created with 10 seconds.
            HashMap<String, String> params = new HashMap<>(2);
            params.put("sid", sid);
            params.put("pageSize", String.valueOf(20));
            httpClient.engine.get(CacheStrategies.create(10, TimeUnit.SECONDS, true),
                httpClient.generateAPIUrl("/intime/categories/" + cate.id), params, effectsCallback);
        }
    }

    public interface ListCallback {
    }
}
