/*
 * Adds a banner view to a container when it runs, sizing it from the banner listener's configured
 * SizeRatio. The listener, banner and container are captured at construction and read only in run.
 * The banner is added only if it has no parent yet.
 */
package ad.gdt;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prilanor.android.ad.gdt.GdtExpressAdProvider;
import com.qq.e.ads.banner2.UnifiedBannerView;

import java.util.Objects;

/**
 * 横幅广告添加到容器，高度按配置的宽高比计算
 */
public final class GdtBannerAttachRunnable implements Runnable {
    public final GdtExpressAdProvider.BannerListener listener;
    public final UnifiedBannerView bannerView;
    public final ViewGroup container;

    public GdtBannerAttachRunnable(GdtExpressAdProvider.BannerListener bannerListener, UnifiedBannerView unifiedBannerView, ViewGroup viewGroup) {
        this.listener = bannerListener;
        this.bannerView = unifiedBannerView;
        this.container = viewGroup;
    }

    @Override
    public final void run() {
        GdtExpressAdProvider.BannerListener bannerListener = this.listener;
        FrameLayout frameLayout = this.bannerView;
        ViewGroup viewGroup = this.container;
        // Fails fast with NullPointerException on a missing listener, before the container is
        // touched.
        Objects.requireNonNull(bannerListener);
        // addView rejects a child that already has a parent, so a repeat run leaves the banner
        // where it is.
        if (frameLayout.getParent() == null) {
            // Reads the container's current width, so it must already be laid out; a zero width
            // gives a zero height too.
            int width = viewGroup.getWidth();
            // Height is width divided by width/height, e.g. 1080 at 640:100 gives 168; without
            // config, the height is MATCH_PARENT.
            int height = bannerListener.config == null ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (((float) viewGroup.getWidth()) / (bannerListener.config.width.floatValue() / bannerListener.config.height.floatValue()));
            viewGroup.addView(frameLayout, width, height);
        }
    }
}
