/*
 * Handles a speed click. After logging and cancelling any pending runnable, it flips the speed bar
 * between shown and gone, sets the button's top icon to match and toggles the button's checked
 * state.
 */
package selnelio.medialib.camera;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.selvinor.SelneLio.track.ShootButtonType;

import selnelio.medialib.R;

import app.camera.track.Analytics;

/**
 * Toggles the speed bar and the icon of the speed button.
 */
public class SpeedAction extends binding.runtime.ClickAction {
    public final SpeedClickListener listener;

    public SpeedAction(SpeedClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        CameraPager pager = listener.pager;
        Analytics.INSTANCE.track(ShootButtonType.SPEED);
        if (pager.pendingRunnable != null) {
            pager.removeAction(pager.pendingRunnable);
        }
        pager.hideOverlays();
        // gone is true when the bar is visible now, meaning it must be hidden. For example,
        // VISIBLE becomes GONE, while GONE or INVISIBLE becomes VISIBLE.
        boolean gone = ((LinearLayout) pager.requireView().findViewById(R.id.llSpeed)).getVisibility() == View.VISIBLE;
        ((LinearLayout) pager.requireView().findViewById(R.id.llSpeed)).setVisibility(gone ? View.GONE : View.VISIBLE);
        boolean speedVisible = ((LinearLayout) pager.requireView().findViewById(R.id.llSpeed)).getVisibility() == View.VISIBLE;
        Drawable drawable = pager.getAppDrawable(speedVisible ? R.drawable.ic_camera_speed : R.drawable.ic_camera_unspeed);
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon has no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((CheckedTextView) pager.requireView().findViewById(R.id.tvSpeed)).setCompoundDrawables(null, drawable, null, null);
        ((CheckedTextView) pager.requireView().findViewById(R.id.tvSpeed)).toggle();
        return null;
    }
}
