package app.ui.effect.wheel;

import com.prilanor.android.view.common.wheel.WheelView;

/** Told when the current item of a wheel changes (while scrolling or by setCurrentItem). */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
