/*
 * Binds the splash layout's views to SplashActivity's public fields by resource id and attaches
 * the skip click listener. findRequiredView gets a description of each field, and castView checks
 * the type of every view except viewClickFilter. The constructor must run before the activity
 * touches any bound field. unbind does nothing, so the fields and the listener stay in place for
 * the activity's lifetime.
 */
package com.selvinor.SelneLio.splash;

import com.selvinor.SelneLio.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import widget.click.ViewFinder;

public class SplashActivity_ViewBinding implements Unbinder {
    @UiThread
    public SplashActivity_ViewBinding(SplashActivity activity, View view) {
        activity.rlContainer = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.rl_container, "field 'rlContainer'"),
                R.id.rl_container, "field 'rlContainer'", RelativeLayout.class);
        activity.adContainer = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.fl_ad_container, "field 'adContainer'"),
                R.id.fl_ad_container, "field 'adContainer'", FrameLayout.class);
        activity.appContainer = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.fl_app_container, "field 'appContainer'"),
                R.id.fl_app_container, "field 'appContainer'", FrameLayout.class);
        activity.ivMajorImage = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.iv_ad_major_image, "field 'ivMajorImage'"),
                R.id.iv_ad_major_image, "field 'ivMajorImage'", ImageView.class);
        activity.tvCopyright = ViewFinder.castView(ViewFinder.findRequiredView(view, R.id.tv_copyright, "field 'tvCopyright'"),
                R.id.tv_copyright, "field 'tvCopyright'", TextView.class);
        // The skip view is looked up once and used both for the tvSkip field and as the target of
        // SkipClickListener, so a tap on the label starts the gated skip action.
        View skipView = ViewFinder.findRequiredView(view, R.id.tv_skip_ad, "field 'tvSkip' and method 'skip'");
        activity.tvSkip = ViewFinder.castView(skipView, R.id.tv_skip_ad, "field 'tvSkip'", TextView.class);
        skipView.setOnClickListener(new SkipClickListener(this, activity));
        activity.ivGlobalizationLogo = ViewFinder.castView(
                ViewFinder.findRequiredView(view, R.id.ivGlobalizationLogo, "field 'ivGlobalizationLogo'"), R.id.ivGlobalizationLogo,
                "field 'ivGlobalizationLogo'", ImageView.class);
        activity.layoutADDetail = ViewFinder.castView(
                ViewFinder.findRequiredView(view, R.id.layout_ad_detail, "field 'layoutADDetail'"), R.id.layout_ad_detail,
                "field 'layoutADDetail'", RelativeLayout.class);
        // viewClickFilter is not cast and stays a plain View, which is enough for the touch
        // listener set in loadStartupAd.
        activity.viewClickFilter = ViewFinder.findRequiredView(view, R.id.view_click_filter, "field 'viewClickFilter'");
    }

    @Override
    public void unbind() {
    }
}
