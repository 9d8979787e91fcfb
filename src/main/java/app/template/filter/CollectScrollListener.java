/*
 * Fades the collection page's title in and its scrollable header out as the ScrollableLayout
 * moves. The activity's lastScrollY field is used to skip repeated offsets.
 */
package app.template.filter;

import com.prilanor.android.module.widget.scrollable.ScrollableLayout;
import com.selvinor.SelneLio.databinding.ActivityVideoCollectBinding;
import com.selvinor.SelneLio.module.template.ui.BaseVideoCollectActivity;

public final class CollectScrollListener implements ScrollableLayout.OnScrollListener {
    public final BaseVideoCollectActivity activity;
    public final ActivityVideoCollectBinding binding;

    public CollectScrollListener(BaseVideoCollectActivity baseVideoCollectActivity, ActivityVideoCollectBinding activityVideoCollectBinding) {
        this.activity = baseVideoCollectActivity;
        this.binding = activityVideoCollectBinding;
    }

    @Override // com.prilanor.android.module.widget.scrollable.ScrollableLayout.OnScrollListener
    public final void onScroll(int i, int maxY) {
        BaseVideoCollectActivity activity = this.activity;
        ActivityVideoCollectBinding binding = this.binding;
        // lastScrollY belongs to the activity. A callback that repeats the stored offset does
        // nothing.
        if (i != activity.lastScrollY) {
            activity.lastScrollY = i;
            // Title shows once two thirds of the range is scrolled, the header fades out
            float ratio = (float) i / maxY * 1.5F;
            // For maxY 300 and offset 200, the ratio is 1.0, so the title turns fully opaque and
            // the header alpha becomes 0. The title alpha is only ever 0 or 1.
            binding.tvTitle.setAlpha(!(ratio >= 1.0F) ? 0.0F : 1.0F);
            // The header alpha is not clamped here. At the end of the range the ratio reaches 1.5,
            // so 1 - ratio gives -0.5.
            binding.scrollableHead.getRoot().setAlpha(1 - ratio);
        }
    }
}
