/*
 * Shows a centered loading dialog with a looping animated image, a circular progress view, a
 * message line and a popping percentage label. The setters post runnables rather than touch views
 * directly, and the view fields are only assigned in onViewCreated. A 1200 ms value animator
 * drives the pop: the label rises from 35 dp below to its place while scaling from 0 to 1, shaped
 * by a custom ease curve. onDismiss resets progress to 0 and clears the message for the next
 * showing.
 */
package selnelio.medialib.media.widget;

import android.animation.Animator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.progressive.progress.ProgressView;
import com.prilanor.android.view.common.RotateImageView;
import com.prilanor.android.view.core.checked.CheckImageView;

import selnelio.medialib.R;

import app.dialog.BaseDialog;
import app.ui.effect.ViewUtils2;

import app.media.ui.overlay.LoadingDialog2;
import app.media.ui.overlay.MonkeyProgressToggleRunnable;
import app.media.ui.overlay.MonkeyMessageRunnable;
import app.media.ui.overlay.MonkeyProgressRunnable;

import org.jetbrains.annotations.Nullable;

/**
 *
 * 功能描述：带动画的圆形进度条
 */
public class MonkeyProgressDialog extends BaseDialog implements LoadingDialog2 {

    public RotateImageView loadingView;
    public ProgressView progressView;
    public TextView progressHint;
    public CheckImageView stateIcon;

    public ValueAnimator valueAnimator;
    public TextView tvProgressPop;
    public FrameLayout container;

    private MonkeyProgressDialog(@NonNull ViewComponent component) {
        super(component);

        setGravity(Gravity.CENTER);
        // Width wraps its content; height is fixed at 140 dp.
        setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewUtils2.dpToPx(component.getAppContext(), 140F));
        requestFeatures(true, false, false, 0.5f, R.style.FadeAnim);
        setContentView(R.layout.dialog_monkey_progress);

        // The property names here must match the names read in onAnimationUpdate.
        valueAnimator = ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("transY", ViewUtils2.dpToPx(component.getAppContext(), 35F), 0F),
                PropertyValuesHolder.ofFloat("scale", 0f, 1f));

        AnimationListener listener = new AnimationListener();
        valueAnimator.setInterpolator(new EaseInterpolator());
        valueAnimator.addUpdateListener(listener);
        valueAnimator.addListener(listener);
        valueAnimator.setDuration(1200);
    }

    @Override
    public void setOnDismissListener(@Nullable Runnable listener) {
    }

    @Override
    public LoadingDialog2 setCancelable2(boolean cancelable2) {
        post(new MonkeyProgressToggleRunnable(this, cancelable2));
        return this;
    }

    @Override
    public LoadingDialog2 setProgress(float progress) {
        post(new MonkeyProgressRunnable(this, progress));
        return this;
    }

    @Override
    public LoadingDialog2 setMessage(@NonNull String message) {
        post(new MonkeyMessageRunnable(this, message));
        return this;
    }

    @Override
    public LoadingDialog2 setMessageRes(@StringRes int resId) {
        // Resolves the string resource and takes the same posted path as setMessage.
        String msg = getContext().getString(resId);
        showMessage(msg);
        return this;
    }

    public MonkeyProgressDialog showMessage(@NonNull String message) {
        post(new MonkeyMessageRunnable(this, message));
        return this;
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Progress, percent label and message are reset so a reused dialog starts from 0% with no
        // text.
        post(new MonkeyMessageRunnable(this, ""));
        progressView.updateProgress(0F);
        tvProgressPop.setText("0%");
        tvProgressPop.setVisibility(View.GONE);
    }

    /**
     * Shows the spinning view and percent label when the pop starts, and hides only the spinning
     * view at end or cancel, so the label stays visible.
     */
    public final class AnimationListener implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

        private AnimationListener() {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            loadingView.setVisibility(View.VISIBLE);
            tvProgressPop.setVisibility(View.VISIBLE);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Values are read by the names given to the PropertyValuesHolders; a name mismatch
            // would fail here.
            float transY = (float) animation.getAnimatedValue("transY");
            float scale = (float) animation.getAnimatedValue("scale");
            tvProgressPop.setTranslationY(transY);
            tvProgressPop.setScaleX(scale);
            tvProgressPop.setScaleY(scale);
        }
    }

    /**
     * Two parabolas on time stretched by 1.1226: below x 0.7535 (about t 0.671) the output is 2x²,
     * reaching about 1.14, then 2(x-1.0435)²+0.95 dips to 0.95 near t 0.93 and ends near 0.9625 at
     * t 1, so the label overshoots and settles.
     */
    public final class EaseInterpolator implements Interpolator {
        private EaseInterpolator() {
        }

        @Override
        public float getInterpolation(float interpolatedTime) {
            float x = interpolatedTime * 1.1226f;

            if (x < 0.7535f) {
                return 2.0f * x * x;
            } else {
                x = x - 1.0435f;
                return (2.0f * x * x) + 0.95f;
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View rootView) {
        super.onViewCreated(rootView);

        tvProgressPop = findViewById(R.id.media_tv_progress_pop);
        container = findViewById(R.id.media_fl_progress_container);

        ImageView monkey = findViewById(R.id.media_iv_monkey);
        // The layout's image must hold an AnimationDrawable, otherwise the cast throws; it is
        // started once here and loops.
        AnimationDrawable animDrawable = (AnimationDrawable) monkey.getDrawable();
        animDrawable.start();

        loadingView = findViewById(R.id.media_riv_loading);
        progressView = findViewById(R.id.media_progress_view);
        progressHint = findViewById(R.id.media_tv_progress_hint);
        stateIcon = findViewById(R.id.media_civ_state);
        stateIcon.setAutoCheck(false);

        // The progress view is drawn as a circle with a 3.5 dp stroke.
        progressView.setCircled(true);
        progressView.setColors(0, 0, Color.WHITE, 0xFF459DFC, 0);
        progressView.setStrokeWidth(ViewUtils2.dpToPx(getContext(), 3.5F));
    }
}
