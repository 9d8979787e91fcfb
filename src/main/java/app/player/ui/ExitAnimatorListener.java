/*
 * Finishes leaving fullscreen once the exit animation ends. It clears any scene animator tagged on
 * the player container and resets that view's scale and translation. It then restores the window's
 * navigation and status bar styles and moves the container from the fullscreen host back into the
 * root host. The window work runs only when an Activity with a window is found, taken from the
 * player or, failing that, from the view's context.
 */
package app.player.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import app.ui.effect.ViewUtils2;

import com.prilanor.android.animation.R;
import com.prilanor.android.motion.Transformer;
import com.prilanor.android.player.ExoPlayerView;

public class ExitAnimatorListener extends AnimatorListenerAdapter {
    public final ExoPlayerView player;

    public ExitAnimatorListener(ExoPlayerView exoPlayer) {
        this.player = exoPlayer;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        View view = this.player.rlContainer;
        Matrix matrix = new Matrix();
        final RectF rectF = new RectF(ViewUtils2.getGlobalRect(view));
        view.getVisibility();
        view.getAlpha();
        final Transformer transformer = new Transformer(rectF.centerX(), rectF.centerY());
        transformer.translate(view.getTranslationX(), view.getTranslationY());
        transformer.scale(view.getScaleX(), view.getScaleY());
        final ObjectAnimator objectAnimator = (ObjectAnimator) view.getTag(R.id.animation_tag_scene);
        if (null != objectAnimator) {
            objectAnimator.cancel();
            // Clearing the tag keeps a later lookup from finding the canceled animator.
            view.setTag(R.id.animation_tag_scene, null);
        }
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        if (this.player.activity == null) {
            // The cast requires the player's context to be an Activity.
            this.player.activity = (Activity) this.player.getContext();
        }
        final Activity activity = this.player.activity;
        if (activity != null && activity.getWindow() != null) {
            this.player.eventDispatcher.animator = null;
            ViewUtils2.setNavigationBarStyle(this.player.activity.getWindow(), this.player.outFullscreen, this.player.outFullscreen);
            ViewUtils2.setLightStatusBar(this.player.activity.getWindow(), this.player.statusBarHidden);
            // Both hosts are emptied before re-adding, since a view that still has a parent cannot
            // be added to another; -1, -1 lays it out as MATCH_PARENT in both directions.
            this.player.fullscreenContainer.removeAllViews();
            this.player.rootContainer.removeAllViews();
            this.player.fullscreenContainer.setBackground(null);
            this.player.rootContainer.addView(this.player.rlContainer, -1, -1);
            // Restores the backdrop to full opacity, after the transition set it to 0 and then
            // animated it.
            this.player.backgroundDrawable.setAlpha(255);
            this.player.eventDispatcher.refreshControls();
        }
    }
}
