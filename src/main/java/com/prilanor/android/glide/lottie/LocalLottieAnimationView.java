/*
 * Lottie animation view, built from XML attributes, that installs a shared failure listener so
 * animation load errors go to an ErrorResultHandler bound to this class's logger. The overridden
 * lifecycle callbacks only delegate to the superclass.
 */
package com.prilanor.android.glide.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

import app.image.log.ErrorResultHandler;
import app.log2.Logger;

public class LocalLottieAnimationView extends LottieAnimationView {
    public static final Logger logger = new Logger(LocalLottieAnimationView.class.getSimpleName(), null);

    public static final LottieListener<Throwable> failureListener = new ErrorResultHandler(logger);

    public LocalLottieAnimationView(Context context, AttributeSet attrs) {
        // A default style attribute of 0 means styling comes only from the XML attributes and the
        // theme.
        super(context, attrs, 0);
        setFailureListener(failureListener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }
}
