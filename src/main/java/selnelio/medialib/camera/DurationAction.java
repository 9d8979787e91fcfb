/*
 * Handles a duration click by logging the tap and hiding overlays. It then shows the duration
 * dialog positioned from the duration button, or shows a toast instead when the record fragment
 * forbids a change.
 */
package selnelio.medialib.camera;

import android.graphics.Rect;
import android.widget.TextView;

import com.selvinor.SelneLio.track.ShootButtonType;

import selnelio.medialib.R;

import app.camera.track.Analytics;

import com.prilanor.android.utils.DensityUtils;

/**
 * Shows the duration dialog, unless the record fragment no longer allows a change.
 */
public class DurationAction extends binding.runtime.ClickAction {
    public final DurationClickListener listener;

    public DurationAction(DurationClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        CameraPager pager = listener.pager;
        Analytics.INSTANCE.track(ShootButtonType.DURATION);
        pager.hideOverlays();

        // && binds tighter than ||, so a null fragment always opens the dialog. Otherwise music or
        // recorded content blocks it; for example, music with no recording gives false and the
        // toast.
        if (pager.recordFragment == null || !pager.recordFragment.hasMusic()
                && !pager.recordFragment.hasRecordedContent()) {
            TextView view = (TextView) pager.requireView().findViewById(R.id.tvDuration);
            Rect frame = DensityUtils.getViewRect(view);
            pager.getDurationDialog().putArgument("viewX", frame.left);
            // viewX comes from the rect given by getViewRect, while viewY is getTop, the view's
            // top within its parent.
            pager.getDurationDialog().putArgument("viewY", view.getTop());
            pager.getDurationDialog().putArgument("offsetX", DensityUtils.dp(pager.getTheActivity(), 30.0F));
            pager.getDurationDialog().putArgument("offsetY", DensityUtils.dp(pager.getTheActivity(), 5.0F));
            pager.showDialog(pager.getDurationDialog());

        } else {
            pager.showToast("拍摄时长不可更换哦");
        }
        return null;
    }
}
