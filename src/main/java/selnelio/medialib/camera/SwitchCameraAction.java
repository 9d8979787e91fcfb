package selnelio.medialib.camera;

import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.selvinor.SelneLio.track.ShootButtonType;
import com.faceunity.renderer.CameraFlashState;

import selnelio.medialib.R;

import app.camera.track.Analytics;

import app.log2.Logger;
import base.kit.core.camera.session.SubMakeupSession;
import base.kit.core.widget.anim.set.builder.TorchAnimator;

/**
 * Switches between the cameras and shows or hides the torch button to match.
 */
public class SwitchCameraAction extends i0.b.e {
    public final SwitchCameraClickListener listener;

    public SwitchCameraAction(SwitchCameraClickListener listener, String methodName) {
        super(methodName);
        this.listener = listener;
    }

    @Override
    public Object execute() {
        CameraPager pager = listener.pager;
        Analytics.INSTANCE.track(ShootButtonType.FLIP);
        pager.hideOverlays();
        // The facing is read before switchCamera below, so this branch runs while leaving the
        // front camera and the torch button returns.
        if (pager.getCameraSession().isFrontCamera()) {
            // Animate the torch button in unless a panel covers it
            if (!pager.getItemsDialog().isVisibleToUser() && !pager.getBeautifyDialog().isVisibleToUser()) {
                TorchAnimator.Builder builder = new TorchAnimator.Builder();
                builder.target((TextView) pager._$_findCachedViewById(R.id.tvSwitchTorch));
                builder.interpolator(new DecelerateInterpolator());
                builder.doOnStart(new CameraPager$showTorch$$inlined$startAnimSet$lambda$1(pager));
                // Both animations play together on the torch button; the start callback runs as
                // they begin.
                builder.playTogether(builder.animate(new CameraPager$showTorch$$inlined$startAnimSet$lambda$2(pager)),
                        builder.animate(CameraPager$showTorch$1$3.INSTANCE));
                builder.build().animatorSet.start();
            }
        } else {
            // Animate the torch button out and turn the flash off
            TorchAnimator.Builder builder = new TorchAnimator.Builder();
            builder.target((TextView) pager._$_findCachedViewById(R.id.tvSwitchTorch));
            builder.interpolator(new DecelerateInterpolator());
            // Here the callback runs when the animation ends, unlike doOnStart in the show branch.
            builder.doOnEnd(new CameraPager$hideTorch$$inlined$startAnimSet$lambda$1(pager));
            builder.playTogether(builder.animate(new CameraPager$hideTorch$$inlined$startAnimSet$lambda$2(pager)),
                    builder.animate(CameraPager$hideTorch$1$3.INSTANCE));
            builder.build().animatorSet.start();
            // Flash is forced off when leaving the back camera, since its button is being hidden.
            pager.applyFlashState(CameraFlashState.OFF, false);
        }
        SubMakeupSession session = pager.getCameraSession();
        Logger.log(Logger.INSTANCE, "switchCamera", null, session.logTag, 2);
        // The switch runs last, after the torch UI was set from the old facing.
        session.getCamera().switchCamera();
        return null;
    }
}
