/*
 * Handles a camera switch click: it logs the tap, hides overlays and animates the torch button in
 * or out according to the conductor's isFontCamera state. It then logs the switch and asks the
 * conductor to switch cameras.
 */
package selnelio.medialib.camera;

import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.selvinor.SelneLio.track.ShootButtonType;
import com.faceunity.renderer.CameraFlashState;

import selnelio.medialib.R;

import app.camera.track.Analytics;

import app.common.core.camera.log.EffectLogger;
import core.media.app.camera.fu.FUManager;
import framework.core.lib.widget.helper.anim.builder.AnimSet;

/**
 * Switches between the cameras and shows or hides the torch button to match.
 */
public class SwitchCameraAction extends binding.runtime.ClickAction {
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
        // The branch reads the conductor before switchCamera runs at the end, so it follows the
        // camera in use at the time of the click.
        if (pager.getCameraSession().getConductor().isFontCamera()) {
            // Animate the torch button in unless a panel covers it
            if (!pager.getItemsDialog().isVisibleToUser() && !pager.getBeautifyDialog().isVisibleToUser()) {
                AnimSet.Builder builder = new AnimSet.Builder();
                builder.target((TextView) pager.requireView().findViewById(R.id.tvSwitchTorch));
                builder.interpolator(new DecelerateInterpolator());
                // TorchShowAnim runs as the animation starts, while translate and alpha play
                // together on a decelerating curve.
                builder.doOnStart(new TorchShowAnim(pager));
                builder.playTogether(builder.animate(new TorchTranslateAnim(pager)),
                        builder.animate(TorchAlphaAnim.INSTANCE));
                builder.build().getAnimatorSet().start();
            }
        } else {
            // Animate the torch button out and turn the flash off
            AnimSet.Builder builder = new AnimSet.Builder();
            builder.target((TextView) pager.requireView().findViewById(R.id.tvSwitchTorch));
            builder.interpolator(new DecelerateInterpolator());
            // HideTorchAnimEnd runs only once the hide animation ends, unlike the start hook in
            // the show branch.
            builder.doOnEnd(new HideTorchAnimEnd(pager));
            builder.playTogether(builder.animate(new HideTorchAnimSet(pager)),
                    builder.animate(HideTorchAlphaAnim.INSTANCE));
            builder.build().getAnimatorSet().start();
            // The flash is set OFF at once, without waiting for the animation, and with false
            // where the torch button passes true.
            pager.applyFlashState(CameraFlashState.OFF, false);
        }
        FUManager session = pager.getCameraSession();
        // Logged under the session's tag before the switch is requested.
        EffectLogger.log("switchCamera", "", session.tag);
        session.getConductor().switchCamera();
        return null;
    }
}
