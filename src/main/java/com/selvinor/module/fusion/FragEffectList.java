/*
 * Fetches pages of effects for one category from the server and appends them to a recycler
 * adapter. The sid returned with each page becomes the cursor for the next request. On the
 * fragment at page 0, the first non-empty response marks one effect as the first effect. An empty
 * or failed first load sets the host FragmentFusion's effectsEmpty and asks it to process its
 * first layer.
 */
package com.selvinor.module.fusion;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;

import app.http.core.CacheConfig;
import com.prilanor.android.app.core.ViewComponent;
import app.fusion.EffectListAdapter;
import app.fusion.RefreshListener;
import app.fusion.http.FusionHttpClient;

import selnelio.medialib.common.base.MediaPagerStaticBase;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class FragEffectList extends MediaPagerStaticBase {
    public FragEffectList.Host host;
    public FusionHttpClient api;

    public RecyclerViewWrapper recyclerView;
    public EffectListAdapter adapter;

    public EffectCate cate;
    /**
     * Cursor returned by the last successful page; it stays empty until the first success.
     */
    public String lastSid = "";

    public int page;
    public boolean needFirstEffect;

    /**
     * True while a request is in flight, so overlapping calls are dropped.
     */
    public boolean loading = false;

    /**
     * User type code that is compared with each effect's materialType through
     * EffectDetail.isSameType.
     */
    public int targetType;

    @Override
    public int bindLayout() {
        return R.layout.media_frag_fusion_effect_list;
    }

    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        // The argument under key id must be an EffectCate; its id later forms the request path.
        cate = (EffectCate) getArgument("id");
    }

    @Override
    public void onSetupView(@NonNull View contentView, @Nullable Bundle state) {
        super.onSetupView(contentView, state);
        api = new FusionHttpClient(this);
        recyclerView = findViewById(R.id.rv_data);
        adapter = new EffectListAdapter(this, cate, getCallback(), host);
        recyclerView.setAdapter(adapter);
        // Only the fragment at page 0 picks a first effect.
        if (page == 0) {
            needFirstEffect = true;
        }
        recyclerView.scrollIdleListeners.add(new RefreshListener(this));
        loadEffects(true);
    }

    public final void loadEffects(boolean reset) {
        // A call with reset false is skipped until some page has returned a sid. Any call is
        // skipped while a request is loading.
        if ((TextUtils.isEmpty(lastSid) && !reset) || loading) {
            return;
        }

        loading = true;

        HttpClientBase client = api;
        String cateId = cate.id;
        String requestSid = lastSid;
        HttpClientBase.SidArrayCallback<EffectDetail> callback = new HttpClientBase.SidArrayCallback<EffectDetail>() {
            @Override
            public void onSuccess(@NonNull String sid, @NonNull List<EffectDetail> items, @Nullable String afterInfo) {
                loading = false;
                // Marks the first item whose materialType matches targetType, or item 0 if none
                // match. For example, targetType 1 with types normal, with_mask and particle marks
                // index 2.
                if (needFirstEffect && items.size() > 0) {
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        EffectDetail first = items.get(i);
                        if (EffectDetail.isSameType(targetType, first.materialType)) {
                            first.isFirstEffect = true;
                            break;
                        } else if (i == size - 1) {
                            EffectDetail firstEffect =  items.get(0);
                            firstEffect.isFirstEffect = true;
                        }
                    }
                    // Cleared after the first non-empty page, so later pages never mark a first
                    // effect.
                    needFirstEffect = false;
                }
                lastSid = sid;
                adapter.addAll(items);
                // Emptiness is reported only for a fully empty first page at page 0. host must be
                // a FragmentFusion or the cast throws.
                if (page == 0 && items.size() == 0 && adapter.getItemCount() == 0) {
                    FragmentFusion fusion = (FragmentFusion) host;
                    fusion.effectsEmpty = true;
                    fusion.tryProcessFirstLayer();
                }
            }

            @Override
            public boolean onError(ClientError error) {
                loading = false;
                if (page == 0 && adapter.getItemCount() == 0) {
                    FragmentFusion fusion = (FragmentFusion) host;
                    fusion.effectsEmpty = true;
                    fusion.tryProcessFirstLayer();
                }
                // Beyond the empty-state check, error handling is left to the default callback.
                return super.onError(error);
            }
        };
        // Throws if loadEffects runs before onSetupView has created api.
        Objects.requireNonNull(client);
        HashMap<String, String> params = new HashMap<>(2);
        params.put("sid", requestSid);
        params.put("pageSize", String.valueOf(20));
        // Requests 20 items after requestSid, the sid captured before the call, under a 10 second
        // cache setting.
        client.engine.get(CacheConfig.create(10, TimeUnit.SECONDS, true),
                client.generateAPIUrl("/intime/categories/" + cateId), params, callback);
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return super.getAppContext();
    }

    public interface Host {
    }
}
