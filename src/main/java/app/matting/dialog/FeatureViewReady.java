/*
 * Runnable that turns on the given feature-point view's animation by calling setAnimating(true).
 */
package app.matting.dialog;

import selnelio.medialib.common.matting.FeaturePointView;

public final class FeatureViewReady implements Runnable {
    public final FeaturePointView view;

    public FeatureViewReady(FeaturePointView featurePointView) {
        this.view = featurePointView;
    }

    @Override
    public final void run() {
        this.view.setAnimating(true);
    }
}
