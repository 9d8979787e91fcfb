/*
 * Native express ad view that puts its SDK view in a container as that container's only child and
 * renders it there. Detaching destroys the SDK view, so an instance can be shown only once. Reload
 * is unsupported, and the title comes from the ad's bound data.
 */
package ad.gdt;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.ad.common.ADType;
import com.prilanor.android.ad.common.AdSource;
import com.qq.e.ads.nativ.NativeExpressADView;

import ad.core.AdView;

/**
 * 信息流广告
 *
 */
public class GdtNativeAdView extends AdView<NativeExpressADView> {
    public GdtNativeAdView(ADType adType, String code, NativeExpressADView view) {
        super(adType, code, view);
        AdSource adSource = AdSource.GDT;
    }

    @Override
    public void attach(@NonNull ViewGroup parent, ViewGroup.LayoutParams params) {
        super.attach(parent, params);
        // A view can have only one parent, so it is first removed from any earlier container.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        // Clears the container so that this ad is its only child.
        parent.removeAllViews();

        if (null != params) {
            parent.addView(view, params);
        } else {
            parent.addView(view);
        }

        // Render is called only after the view is in the hierarchy.
        view.render();
    }

    @Override
    public void reload() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void detach() {
        // Clears the weak reference itself instead of calling super; attach must have run first,
        // or container is null.
        container.clear();

        // After destroy the SDK view is not reused; attach it again only with a new instance.
        view.destroy();
    }

    @Override
    public String getTitle2() {
        return view.getBoundData().getTitle();
    }

    @Nullable
    @Override
    public String getDescription() {
        // This ad type supplies no description, so callers must handle null.
        return null;
    }
}
