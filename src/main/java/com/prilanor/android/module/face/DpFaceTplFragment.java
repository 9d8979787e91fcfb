/*
 * Shows one category of face templates as a paged list fetched with a server cursor: a refresh
 * sends an empty sid, and each response returns the sid for the next page, 15 items at a time.
 * onSetupView reads the arguments and builds the adapter before the first load, so category and
 * adapter must exist before loadFaceTpls runs. On a refresh the page picks one item to select and
 * hands it to adapter.trySelectTpl, while later pages are appended. FaceTplItem events on the main
 * thread either go to SetTplIdTask or clear the selection here. The bought list also reloads each
 * time it becomes visible.
 */
package com.prilanor.android.module.face;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.data.SerializablePair;
import com.prilanor.android.httpcommon.HttpClientBase;
import com.prilanor.android.httpcore.ClientError;
import com.prilanor.android.httpcore.internal.CacheStrategy;
import com.prilanor.android.module.base.LocalFragmentBase;
import com.prilanor.android.module.face.adapter.FaceListTplAdapter;
import com.prilanor.android.module.track.EventCollector;
import com.prilanor.android.module.track.SensorEntity;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.model.MFaceTpl;

import app.http.core.CacheConfig;
import app.http.banner.FaceFusionClient;
import app.face.activity.SetTplIdTask;
import app.face.activity.TplLoadMoreListener;
import app.face.tpl.FaceTplItem;

import java.util.HashMap;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 换脸模板列表
 * */
public class DpFaceTplFragment extends LocalFragmentBase {

    @BindView(R.id.rv_face_tpl)
    public RecyclerViewWrapper rvFaceTpl;

    public FaceListTplAdapter adapter;
    /**
     * Paging cursor sent as the sid parameter; empty asks for the first page, and each successful
     * response overwrites it with the cursor for the next one.
     */
    public String sid = "";
    public FaceFusionClient httpClient;
    public SerializablePair<String, String> category;
    /**
     * Template to put first and select on a refresh when no id is selected yet and clickFirstItem
     * is set; only its value is read.
     */
    public SerializablePair<String, MFaceTpl> defaultSelected;
    /**
     * Id kept selected across refreshes; it is set from defaultSelected on a first refresh and
     * emptied by a FaceTplItem event whose tplId differs from this category's key.
     */
    public String selectedId;
    /**
     * Read from the arguments with a default of true; when set and selectedId is empty, a refresh
     * selects the first item.
     */
    public boolean clickFirstItem;
    public boolean showBoughtItems;
    /**
     * True while a request is in flight; both callbacks reset it, and onVisibilityChanged checks
     * it so a reload does not start on top of a running one.
     */
    public boolean loading;
    /**
     * Set when defaultSelected was missing from the first page and was prepended; a later page
     * that contains it drops that copy once, so the template is not listed twice. A refresh clears
     * it.
     */
    public boolean defaultInserted;

    @Override
    public int bindLayout() {
        return R.layout.fragment_face_tpl;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@NonNull FaceTplItem item) {
        // A matching key hands the event to SetTplIdTask on the UI thread; any other key unselects
        // every item and empties selectedId, so the next refresh does not reselect the old id.
        if (TextUtils.equals(category.key, item.tplId)) {
            postUI(new SetTplIdTask(this, item));
        } else {
            selectedId = "";
            List<MFaceTpl> items = adapter.getItems(true);
            for (MFaceTpl tpl : items) {
                tpl.isSelect = false;
            }

            adapter.replaceAll(items);
            rvFaceTpl.requestLayout();
        }
    }

    @Override
    public void onSetupView(@NonNull View contentView, Bundle savedInstanceState) {
        super.onSetupView(contentView, savedInstanceState);
        // category is dereferenced a few lines below without a check, so the "id" argument must be
        // present.
        category = getArgument("id");
        defaultSelected = getArgument("KEY_DEFAULT_SELECTED_FACE");
        clickFirstItem = getArgument("key_is_click_first_item", true);
        showBoughtItems = getArgument("key_is_bought_item", false);
        adapter = new FaceListTplAdapter(this);
        // The adapter needs the RecyclerView to find cells by tag for download progress, and the
        // category key and name for events and tracking.
        adapter.recyclerView2 = rvFaceTpl;
        adapter.categoryKey = category.key;
        adapter.categoryName = category.value;
        rvFaceTpl.setAdapter(adapter);
        rvFaceTpl.scrollIdleListeners.add(new TplLoadMoreListener(this));
        if (adapter.isEmpty()) {
            loadFaceTpls(true);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean firstTime) {
        super.onVisibilityChanged(visible, firstTime);
        // 已购列表每次可见时重新加载
        if (showBoughtItems && adapter != null && !loading && visible && !TextUtils.isEmpty(category.key)) {
            loadFaceTpls(true);
        }

        if (visible) {
            // Every time the page becomes visible, a tracking event records the category name.
            EventCollector.collect(SensorEntity.ChangeSkinCompose.class,
                    MapsKt.mapOf(TuplesKt.to("skin_category", category.value)));
        }
    }

    public void loadFaceTpls(boolean refresh) {
        loading = true;
        if (httpClient == null) {
            httpClient = new FaceFusionClient(getAppContext(), getHandler());
        }

        // A refresh restarts paging from the first page and forgets any prepended default, since
        // the whole list will be replaced.
        if (refresh) {
            sid = "";
            defaultInserted = false;
        }

        String url = httpClient.generateAPIUrl("dpfaces/categorys/" + category.key);
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", sid);
        params.put("pageSize", String.valueOf(15));
        // Caching is disabled, so every page comes from the network.
        httpClient.engine.get(CacheConfig.of(CacheStrategy.Disable), url, params, new HttpClientBase.SidArrayCallback<MFaceTpl>() {
            @Override
            public boolean onError(@NonNull ClientError error) {
                // loading is reset on failure too; otherwise the visibility reload would stay
                // blocked.
                loading = false;
                return super.onError(error);
            }

            @Override
            public void onSuccess(@NonNull String sid, @NonNull List<MFaceTpl> items, @Nullable String msg) {
                DpFaceTplFragment.this.sid = sid;
                loading = false;

                if (refresh) {
                    // The item to select is the previous selectedId if this page has it, otherwise
                    // the first item when clickFirstItem is set. With ids [a, b, c], default c is
                    // moved to give [c, a, b], while an absent default d is prepended to give [d,
                    // a, b, c]; either way index 0 is selected. If selectedId is set but not
                    // found, hitIndex stays -1 and the items keep their own isSelect values.
                    int hitIndex = -1;
                    if (!TextUtils.isEmpty(selectedId)) {
                        hitIndex = indexOfTplId(items, selectedId);
                    } else if (clickFirstItem) {
                        hitIndex = 0;
                        if (defaultSelected != null) {
                            selectedId = defaultSelected.value.id;
                            int defaultIndex = indexOfTplId(items, selectedId);
                            // Index 0 needs no move; a positive index moves the default to the
                            // front.
                            if (defaultIndex > 0) {
                                items.add(0, items.remove(defaultIndex));
                            } else if (defaultIndex < 0) {
                                items.add(0, defaultSelected.value);
                                defaultInserted = true;
                            }
                        }
                    }

                    // Exactly one item ends up marked selected, and every other item is cleared.
                    if (hitIndex >= 0) {
                        for (int i = 0; i < items.size(); i++) {
                            items.get(i).isSelect = (i == hitIndex);
                        }
                    }

                    adapter.replaceAll(items);
                    rvFaceTpl.requestLayout();
                    // The selection also goes through trySelectTpl with triggered true, which
                    // downloads the template when needed; the bounds check guards against the
                    // adapter list being shorter than the page.
                    if (hitIndex >= 0) {
                        List<MFaceTpl> adapterItems = adapter.getItems(false);
                        if (adapterItems != null && adapterItems.size() > 0 && hitIndex < adapterItems.size()) {
                            adapter.trySelectTpl(adapterItems.get(hitIndex), true);
                        }
                    }
                } else {
                    // On later pages, the server's copy of the prepended default is dropped the
                    // first time it appears.
                    if (defaultInserted) {
                        int defaultIndex = indexOfTplId(items, selectedId);
                        if (defaultIndex >= 0) {
                            items.remove(defaultIndex);
                            defaultInserted = false;
                        }
                    }
                    adapter.addAll(items);
                }
            }
        });
    }

    @DoNotStrip
    @Override
    public Context getAppContext() {
        return super.getAppContext();
    }

    /**
     * Linear scan that returns the position of the first item whose id equals hitId, or -1;
     * TextUtils.equals also matches a null id with a null hitId.
     */
    private static int indexOfTplId(List<MFaceTpl> items, String hitId) {
        int index = -1;
        for (MFaceTpl item : items) {
            index++;
            boolean isSelectedItem = TextUtils.equals(item.id, hitId);
            if (isSelectedItem) {
                return index;
            }
        }
        return -1;
    }
}
