/*
 * Shows each MTopicCategory as a row with a bold title and a tag list built from its IntroCategory
 * tags. The tag whose name equals selectedTitle is marked as checked. The adapter inflates
 * item_tpl_cate_title for every view type and wraps each row in a VHolder that shares the
 * adapter's component. It fills each row in onItemUpdate, and tag clicks go to a
 * CateTagClickListener that is given this adapter.
 */
package com.selvinor.SelneLio.module.navigation.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalRvHolderBase;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.common.widget.tag.DpTagListView;
import com.selvinor.SelneLio.common.widget.tag.Tag;
import com.selvinor.SelneLio.model.IntroCategory;
import com.selvinor.SelneLio.model.MTopicCategory;

import java.util.ArrayList;

import shared.feature.app.module.navigation.adapter.CateTagClickListener;
import com.prilanor.android.view.recycler.BaseListAdapter;
import app.recycler.adapter.ItemHolder;

public class TplAllCateAdapter extends BaseListAdapter<MTopicCategory, TplAllCateAdapter.VHolder> {
    /**
     * Compared with each tag name on every bind, so it must be non-null. TplCateTypeListActivity
     * passes "" when no title arrives, which checks only a tag whose name is empty.
     */
    public String selectedTitle;

    public static class VHolder extends LocalRvHolderBase<MTopicCategory> {
        @BindView(6346)
        public DpTagListView tagList;
        @BindView(6945)
        public TextView tvTitle;

        public VHolder(@NonNull View view, @NonNull ViewComponent viewComponent) {
            super(view, viewComponent);
        }
    }

    public TplAllCateAdapter(@NonNull ViewComponent viewComponent, String selectedTitle) {
        super(viewComponent);
        this.selectedTitle = selectedTitle;
    }

    @Override
    public int onBindLayout(int viewType) {
        return R.layout.item_tpl_cate_title;
    }

    @Override
    public ItemHolder onCreateHolder(View view, int viewType) {
        return new VHolder(view, this.component);
    }

    @Override
    public void onItemUpdate(ItemHolder itemHolder, Object item, int position) {
        VHolder vHolder = (VHolder) itemHolder;
        MTopicCategory mTopicCategory = (MTopicCategory) item;
        // A null item leaves the recycled holder's views as they were.
        if (mTopicCategory != null) {
            vHolder.tvTitle.setText(mTopicCategory.name);
            vHolder.tvTitle.getPaint().setFakeBoldText(true);
            ArrayList arrayList = new ArrayList();
            for (IntroCategory introCategory : mTopicCategory.tags) {
                Tag tag = new Tag();
                tag.setTitle(introCategory.name);
                tag.settID(introCategory.id);
                // With selectedTitle "Travel", only tags named exactly "Travel" are checked,
                // because equals is case-sensitive.
                tag.setChecked(this.selectedTitle.equals(introCategory.name));
                arrayList.add(tag);
            }
            vHolder.tagList.setTags(arrayList, 2);
            vHolder.tagList.setOnTagClickListener(new CateTagClickListener(this));
        }
    }
}
