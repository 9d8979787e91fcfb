/*
 * Lists the topic categories passed in as the "entity" argument, showing as checked the tag named
 * by the key of the intent's KeyValuePair. onSetupView wires the title bar's option button to
 * close the screen and reads the selected title. It hands the title and the list to a
 * TplAllCateAdapter, attaches that adapter to the wrapped RecyclerView and appends a spacer
 * footer.
 */
package com.selvinor.SelneLio.module.navigation.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.module.widget.CommonTitleBar;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.recycler.DragRecyclerView;
import com.prilanor.android.view.recycler.RecyclerViewWrapper;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.navigation.adapter.TplAllCateAdapter;

import java.util.List;

import com.prilanor.android.utils.DensityUtils;

public class TplCateTypeListActivity extends LocalActivityBase {
    @BindView(6412)
    public ActionTitleBar actionTitleBar;
    public TplAllCateAdapter cateAdapter;
    @BindView(6170)
    public DragRecyclerView rvData;

    @Override
    public int bindLayout() {
        return R.layout.act_tpl_cate;
    }

    @Override
    public void onPreLoad(Bundle bundle) {
        super.onPreLoad(bundle);
        pendingFeatures(512);
    }

    @Override
    public void onSetupView(Bundle bundle) {
        super.onSetupView(bundle);
        this.actionTitleBar.setup();
        this.actionTitleBar.setOptions(R.mipmap.ic_act_tpl_cate_close);
        this.actionTitleBar.setCallback(new CommonTitleBar.Callback() {
            @Override
            public void onOptionClick() {
                TplCateTypeListActivity.this.finish();
            }
        });
        KeyValuePair keyValuePair = (KeyValuePair) getIntent().getSerializableExtra("id");
        // Starts empty so the adapter always gets a non-null selectedTitle. It is replaced only
        // when the extra is present and its key is non-empty.
        String selectedTitle = "";
        if (keyValuePair != null) {
            if (!TextUtils.isEmpty((CharSequence) keyValuePair.key)) {
                selectedTitle = (String) keyValuePair.key;
            }
            if (!TextUtils.isEmpty((CharSequence) keyValuePair.value)) {
                String value = (String) keyValuePair.value;
            }
        }
        // Passed to addItems unchecked, and its elements are cast to MTopicCategory in the
        // adapter's onItemUpdate.
        List list = (List) getArgument("entity");
        this.rvData.setMode(Mode.Disable);
        this.cateAdapter = new TplAllCateAdapter(this, selectedTitle);
        this.cateAdapter.addItems(list);
        ((RecyclerViewWrapper) this.rvData.getOriginView()).setAdapter(this.cateAdapter);
        RecyclerViewWrapper recyclerViewWrapper = (RecyclerViewWrapper) this.rvData.getOriginView();
        // 20dp spacer in the background colour
        View view = new View(getTheActivity());
        view.setBackgroundResource(R.color.background_color);
        // -1 is MATCH_PARENT, so the spacer spans the list's width. Its height is 20 dp converted
        // to pixels, for example 40 px on a screen of density 2.
        view.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dpToPx(getTheActivity(), 20.0f)));
        recyclerViewWrapper.addFooterView(view);
    }
}
