/*
 * Shows a user's follow lists in a ViewPager. start packs the user id, page type, designer flag,
 * title and two counts into an Intent. performSetupView reads these back, builds page labels from
 * the counts, and fills a FollowPagerAdapter with one FollowItem per page. When
 * AppUtils.isConfigTrue holds and the user is not a designer, only the concern page is shown, the
 * tab strip is hidden and the label becomes the title. Otherwise both pages get tabs and the fans
 * page can be preselected.
 */
package com.selvinor.SelneLio.module.userinfo.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalActivityBase;
import com.prilanor.android.pager.PagerSlidingTabStrip;
import com.selvinor.SelneLio.R;
import com.selvinor.SelneLio.module.userinfo.item.FollowItem;

import app.pager2.BaseFragmentPagerAdapter;
import app.util.AppUtils;
import userinfo.coin.FollowPagerAdapter;

public class FollowActivity extends LocalActivityBase {

    @BindView(R.id.tab_data)
    public PagerSlidingTabStrip tabData;
    @BindView(R.id.vp_data)
    public ViewPager vpData;
    @BindView(R.id.tv_title)
    public TextView tvTitle;


    /**
     * The extra keys here must match those read in performSetupView. The two counts go in as ints
     * and are read back with 0 as the default.
     */
    public static void start(ViewComponent activity, String userId, String type, boolean isDesigner, String title, int followNum, int fansNum) {
        Intent intent = new Intent(activity.getAppContext(), FollowActivity.class);
        intent.putExtra("key_title", title);
        intent.putExtra("id", userId);
        intent.putExtra("key_type", type);
        intent.putExtra("key_is_designer", isDesigner);
        intent.putExtra("key_concern_count", followNum);
        intent.putExtra("key_fans_count", fansNum);
        activity.dispatchActivity(intent, null);
    }

    @Override
    public void performSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.performSetupView(view, savedInstanceState);
        // key_is_designer must be present, because the Boolean read below is unboxed into a
        // primitive.
        String id = (String) arguments.bundle.getSerializable("id");
        String type = (String) arguments.bundle.getSerializable("key_type");
        boolean isDesigner = (Boolean) arguments.bundle.getSerializable("key_is_designer");
        int concernCount = getArgument("key_concern_count", 0);
        int fansCount = getArgument("key_fans_count", 0);

        // A zero count falls back to the plain label. For example, concernCount 1200 gives
        // personal_follow_num filled with AppUtils.formatCount(1200), while 0 gives just the
        // follow string.
        String followNum = concernCount != 0 ? getString(R.string.personal_follow_num, AppUtils.formatCount(concernCount)) : getString(R.string.follow);
        String fansNum = fansCount != 0 ? getString(R.string.personal_fans_num, AppUtils.formatCount(fansCount)) : getString(R.string.fans);

        // Single-page mode. The passed title and type are ignored, and the title shows the follow
        // label instead.
        if (AppUtils.isConfigTrue() && !isDesigner) {
            tabData.setVisibility(View.GONE);

            tvTitle.setText(followNum);

            BaseFragmentPagerAdapter adapter = new FollowPagerAdapter(this);
            vpData.setAdapter(adapter);
            adapter.addItem(followNum, new FollowItem(id, FollowItem.TYPE_CONCERN));
        } else {
            // Multi-page mode uses the caller's title. Both pages are added in a fixed order:
            // concern at index 0, fans at index 1.
            tvTitle.setText((CharSequence) arguments.bundle.getSerializable("key_title"));

            BaseFragmentPagerAdapter adapter = new FollowPagerAdapter(this);
            vpData.setAdapter(adapter);
            adapter.addItem(followNum, new FollowItem(id, FollowItem.TYPE_CONCERN));
            adapter.addItem(fansNum, new FollowItem(id, FollowItem.TYPE_FANS));
            // The typeface fields are set before updateTabStyles so that the call applies them.
            // setViewPager then links the tabs to the two pages already added.
            tabData.tabTypeface = Typeface.SANS_SERIF;
            tabData.tabTypefaceStyle = Typeface.NORMAL;
            tabData.updateTabStyles();
            tabData.setViewPager(vpData);

            // Any other type, including null, leaves the pager on index 0, the concern page.
            if (FollowItem.TYPE_FANS.equals(type)) {
                vpData.setCurrentItem(1);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        // The layout must contain tab_data, vp_data, tv_title and tv_back, which the view binding
        // looks up as required.
        return R.layout.act_follow;
    }
}
