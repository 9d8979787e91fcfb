package app.ui.effect.wheel;

import com.prilanor.android.view.common.wheel.WheelView;

/** Told when the user starts scrolling a wheel and when it has settled on an item. */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
