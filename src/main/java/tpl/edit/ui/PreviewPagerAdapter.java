/*
 * Pager adapter whose pages are prebuilt SurfaceContainer views, one per position in containers.
 * updateLayout fits the pages to the source aspect ratio. From the view size it derives a page
 * width and a vertical inset, gives each container the ratio, and turns the leftover space into
 * pager padding with clipToPadding off. instantiateItem reattaches a stored container to the
 * pager, detaching it from any earlier parent first.
 */
package tpl.edit.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.view.core.container.SurfaceContainer;

import app.editor.layer.TplManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PreviewPagerAdapter extends PagerAdapter {
    public ViewPager pager;

    public float viewWidth;
    public float viewHeight;

    public float scaledWidth;
    public float verticalInset;

    public final TplManager editor;
    public final Context context;
    /**
     * Page views indexed by pager position. destroyItem only detaches them, so they stay here for
     * reuse.
     */
    public List<SurfaceContainer> containers = new ArrayList<>();

    public final void updateLayout() {
        float ratioLimit;

        // Skipped while there are no containers or either view dimension is zero.
        // notifyDataSetChanged still runs in that case.
        if (!this.containers.isEmpty() && 0.0F != this.viewWidth * this.viewHeight) {
            // Portrait sources are limited to 5:6, others to the view's own ratio
            if (this.editor.sourceManager.getAspectRatio() < 1.0F) {
                // Portrait limit of 5:6.
                ratioLimit = 0.8333333F;
            } else {
                ratioLimit = this.viewWidth * 1.0F / this.viewHeight;
            }

            Iterator<SurfaceContainer> iterator = this.containers.iterator();

            float ratio = this.editor.sourceManager.getAspectRatio();
            // Each pass computes the same width and inset, since neither depends on the container.
            // The values left after the loop therefore apply to all pages.
            while (iterator.hasNext()) {
                SurfaceContainer container = iterator.next();
                // Narrower than the limit: height fills the view and width follows the ratio, and
                // verticalInset is zero. Example: 1000 px high at ratio 0.5 gives
                // width 500.
                if (ratio < ratioLimit) {
                    this.scaledWidth = (float) ((int) (this.viewHeight * ratio));
                    this.verticalInset = 0.0F;
                } else {
                    // At or above the limit, the width is limit × height and the inset centres the
                    // height that width allows. Example: height 1200, limit 0.8333333 and ratio
                    // 1.0 give width 999 and inset (1200 - 999) / 2 = 100.5.
                    this.scaledWidth = (float) ((int) (this.viewHeight * ratioLimit));
                    this.verticalInset = (this.viewHeight - this.scaledWidth / ratio) / 2.0F;
                }

                container.setSurfaceRatio(ratio);
                container.setPanelRatio(ratio);
            }

            // Side padding centres the page width, and top and bottom padding use the truncated
            // inset. Example: a view 1080 wide with width 999 gives 40 px on each side.
            int horizontalPadding = (int) ((this.viewWidth - this.scaledWidth) / 2.0F);
            int verticalPadding = (int) this.verticalInset;
            this.pager.setBackground(null);
            this.pager.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // With clipToPadding off, neighbouring pages can draw into the padding.
            this.pager.setClipToPadding(false);
            this.pager.requestLayout();
        }

        this.notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view from the pager but keeps it in containers, so instantiateItem can add
        // it back.
        container.removeView(this.containers.get(position));
    }

    @Override
    public int getCount() {
        return this.containers.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A container may still be attached to another parent. Removing it first avoids Android's
        // error on adding a view that already has a parent.
        View view = this.containers.get(position);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        container.addView(view);
        return view;
    }

    @Override
    public float getPageWidth(int position) {
        return 1.0F;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The item object is the view itself, so identity is the match.
        return view == object;
    }

    public PreviewPagerAdapter(@NonNull Context context, @NonNull TplManager editor) {
        // Keeps the application context, not the one passed in.
        this.context = context.getApplicationContext();
        this.editor = editor;
    }
}
