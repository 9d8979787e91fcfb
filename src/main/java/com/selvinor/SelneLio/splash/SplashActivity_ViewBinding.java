package com.selvinor.SelneLio.splash;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import widget.click.ViewFinder;

/**
 * Binds the splash views by resource id. findRequiredView fails when a view is missing from the
 * layout.
 */
public class SplashActivity_ViewBinding implements Unbinder {
    @UiThread
    public SplashActivity_ViewBinding(SplashActivity activity, View view) {
        activity.rlContainer = ViewFinder.castView(ViewFinder.findRequiredView(view, 2131297694, "field 'rlContainer'"),
                2131297694, "field 'rlContainer'", RelativeLayout.class);
        activity.adContainer = ViewFinder.castView(ViewFinder.findRequiredView(view, 2131296782, "field 'adContainer'"),
                2131296782, "field 'adContainer'", FrameLayout.class);
        activity.appContainer = ViewFinder.castView(ViewFinder.findRequiredView(view, 2131296783, "field 'appContainer'"),
                2131296783, "field 'appContainer'", FrameLayout.class);
        activity.ivMajorImage = ViewFinder.castView(ViewFinder.findRequiredView(view, 2131296997, "field 'ivMajorImage'"),
                2131296997, "field 'ivMajorImage'", ImageView.class);
        activity.tvCopyright = ViewFinder.castView(ViewFinder.findRequiredView(view, 2131298376, "field 'tvCopyright'"),
                2131298376, "field 'tvCopyright'", TextView.class);
        // The skip view is bound as a field and also gets the click listener that runs the skip
        // action.
        View skipView = ViewFinder.findRequiredView(view, 2131298470, "field 'tvSkip' and method 'skip'");
        activity.tvSkip = ViewFinder.castView(skipView, 2131298470, "field 'tvSkip'", TextView.class);
        skipView.setOnClickListener(new SkipClickListener(this, activity));
        activity.ivGlobalizationLogo = ViewFinder.castView(
                ViewFinder.findRequiredView(view, 2131296926, "field 'ivGlobalizationLogo'"), 2131296926,
                "field 'ivGlobalizationLogo'", ImageView.class);
        activity.layoutADDetail = ViewFinder.castView(
                ViewFinder.findRequiredView(view, 2131297155, "field 'layoutADDetail'"), 2131297155,
                "field 'layoutADDetail'", RelativeLayout.class);
        // viewClickFilter is kept as a plain View. loadStartupAd gives it the touch listener.
        activity.viewClickFilter = ViewFinder.findRequiredView(view, 2131298643, "field 'viewClickFilter'");
    }
}
