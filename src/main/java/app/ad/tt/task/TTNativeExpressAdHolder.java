/*
 * Shows a template-rendered native ad inside a host container. attach claims the container by
 * tagging it with the ad and installs dislike and interaction callbacks. It then either adds an
 * already rendered view at once, or starts rendering and adds the view when rendering succeeds.
 * The container tag decides whether a late render result may still be added. detach clears the
 * container and destroys the ad.
 */
package app.ad.tt.task;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prilanor.android.ad.common.ADType;
import com.prilanor.android.ad.common.AdSource;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import ad.core.AdHostStub;
import ad.core.AdLoadCallback;
import ad.core.AdView;

import java.util.Objects;

public class TTNativeExpressAdHolder extends AdView<TTNativeExpressAd> {
    /**
     * Receives onLoadSuccess("") on each ad click. When it is null, clicks are ignored.
     */
    public AdLoadCallback listener2;
    /**
     * Set on the first successful render and never reset, so a later attach adds the existing view
     * instead of rendering again.
     */
    public boolean rendered = false;

    @Override // ad.core.AdView
    public void attach(@NonNull final ViewGroup container, final ViewGroup.LayoutParams params) {
        super.attach(container, params);
        // The container's context must be an Activity, or this cast throws ClassCastException.
        this.view.setDislikeCallback((Activity) container.getContext(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onSelected(int position, String value, boolean enforce) {
                // A dislike choice is passed to the host as onError, with the chosen position as
                // the code and its value as the message.
                AdHostStub adHostStub = TTNativeExpressAdHolder.this.listener;
                if (adHostStub != null) {
                    adHostStub.onError(position, value);
                }
            }

            @Override
            public void onCancel() {
                AdHostStub adHostStub = TTNativeExpressAdHolder.this.listener;
                if (adHostStub != null) {
                    Objects.requireNonNull(adHostStub);
                }
            }
        });
        View expressAdView = view.getExpressAdView();
        // A view can have only one parent, so the ad view is removed from any earlier container
        // before it is added to this one.
        if (expressAdView.getParent() != null) {
            ((ViewGroup) expressAdView.getParent()).removeView(expressAdView);
        }
        container.removeAllViews();
        // Tagging the container with the ad marks it as owned by this ad. The render callback and
        // the rendered path below both check this tag before adding the view.
        container.setTag(this.view);
        this.view.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
            public void onAdClicked(View view, int type) {
                AdLoadCallback adLoadCallback = listener2;
                if (adLoadCallback != null) {
                    adLoadCallback.onLoadSuccess("");
                }
            }

            @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
            public void onAdShow(View view, int type) {
            }

            @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
            public void onRenderFail(View view, String message, int code) {
            }

            @Override // com.bytedance.sdk.openadsdk.TTNativeExpressAd.ExpressAdInteractionListener
            public void onRenderSuccess(View view, float width, float height) {
                rendered = true;
                // only attach if the container still belongs to this ad
                if (TTNativeExpressAdHolder.this.view == container.getTag()) {
                    ViewGroup.LayoutParams layoutParams = params;
                    if (layoutParams != null) {
                        container.addView(view, layoutParams);
                    } else {
                        container.addView(view);
                    }
                }
            }
        });
        // Example: on a second attach after a successful render, rendered is true, so the view is
        // added at once and render() is not called again.
        if (rendered) {
            if (this.view == container.getTag()) {
                ViewGroup.LayoutParams layoutParams = params;
                if (layoutParams != null) {
                    container.addView(expressAdView, layoutParams);
                } else {
                    container.addView(expressAdView);
                }
            }
        } else {
            this.view.render();
        }
        container.setVisibility(View.VISIBLE);
    }

    /**
     * Always throws UnsupportedOperationException, so callers must not ask this holder for a
     * description.
     */
    @Override // ad.core.AdView
    public String getDescription() {
        throw new UnsupportedOperationException();
    }

    @Override // ad.core.AdView
    public String getTitle2() {
        return "";
    }

    public TTNativeExpressAdHolder(ADType adType, String codeId, TTNativeExpressAd expressAd) {
        super(adType, codeId, expressAd);
        AdSource adSource = AdSource.TT;
    }

    @Override // ad.core.AdView
    public void detach() {
        // Clears the container held by the base class, then destroys the ad.
        this.container.clear();
        view.destroy();
    }

    @Override // ad.core.AdView
    public void reload() {
        throw new UnsupportedOperationException();
    }
}
