/*
 * Pager adapter over prebuilt RatioLayout pages. The caller fills pages, and updateLayout, run
 * when the pages or the view size change, pads the pager so each page is centered at the workspace
 * aspect ratio. Pages are reused views, so instantiateItem moves them into the container.
 */
package tpl.rect.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.tpl.param.TplEditorPresenter;

public final class TplPagerAdapter extends PagerAdapter {

    public final Context appContext;

    public final TplEditorPresenter manager;

    public List<RatioLayout> pages = new ArrayList<>();

    public float contentWidth;

    public float paddingTop;

    public float viewWidth;

    public float viewHeight;

    public ViewPager viewPager;

    public TplPagerAdapter(@NonNull Context context,
                           @NonNull TplEditorPresenter manager) {
        this.appContext = context.getApplicationContext();
        this.manager = manager;
    }

    /**
     * 边框页面布局
     */
    public final void updateLayout() {
        // Layout runs only with pages and a non-zero size, and viewPager must be set by then; the
        // adapter is notified either way.
        if (!pages.isEmpty() && 0f != viewWidth * viewHeight) {
            float ratio = manager.workspace.info.getAspectRatio();

            // Worked examples with a 1080x1200 view: ratio 0.75 is below 1/1.2, so contentWidth is
            // 900, paddingTop 0 and side padding 90; ratio 1.5 uses 1080/1200 = 0.9, giving
            // contentWidth 1080, paddingTop (1200 - 720) / 2 = 240 and side padding 0.
            float ratioSource = ratio >= 1f ? (1f * viewWidth / viewHeight) : 1f / 1.2f;
            for (RatioLayout layer : pages) {
                if (ratio < ratioSource) {
                    // expand
                    // 等比例放大
                    contentWidth = Math.round(viewHeight * ratio);
                    paddingTop = 0f;
                } else {
                    // narrow
                    // 等比例缩小
                    contentWidth = Math.round(viewHeight * ratioSource);
                    paddingTop = (viewHeight - contentWidth / ratio) / 2;
                }
                layer.setRatio(ratio);
            }

            int paddingHorizontal = Math.round((viewWidth - contentWidth) / 2);
            int verticalPadding = Math.round(paddingTop);
            viewPager.setBackground(null);
            viewPager.setPadding(paddingHorizontal, verticalPadding, paddingHorizontal, verticalPadding);
            viewPager.setClipToPadding(false);
            viewPager.requestLayout();
        }
        notifyDataSetChanged();
    }

    @Override
    public float getPageWidth(int position) {
        return 1f;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object item) {
        container.removeView(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A page view can have only one parent, so it is detached from any previous container
        // before being added.
        View layoutView = pages.get(position);
        ViewGroup parent = (ViewGroup) layoutView.getParent();
        if (parent != null) {
            parent.removeView(layoutView);
        }
        container.addView(layoutView);
        return layoutView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
