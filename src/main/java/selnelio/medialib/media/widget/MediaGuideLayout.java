/*
 * Overlay for a first-use guide. The constructor reads guide_type from XML and, for type 0, builds
 * a centred 150 dp hint image and a bottom black banner with hint text. The view starts hidden.
 * While an animator drives it, each frame shows the overlay when the animated value is at most 0.8
 * and hides it above that. When the animation ends, the shared guided flag is set.
 */
package selnelio.medialib.media.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import selnelio.medialib.R;

import app.ui.effect.ViewUtils2;

public class MediaGuideLayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {

    /**
     * Static, so one true value marks the guide as done for every instance in the process.
     */
    public static boolean guided;

    /**
     * 引导类型
     */
    public int guideType;

    /**
     * 引导图片
     */
    public ImageView guideImage;

    public ValueAnimator animator;

    public FrameLayout guideContainer;

    public MediaGuideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MediaGuideLayout);
        // The field's default 0 is the fallback, so a layout without guide_type gets the type-0
        // views.
        guideType = typedArray.getInt(R.styleable.MediaGuideLayout_guide_type, guideType);
        typedArray.recycle();

        //图片点击
        if (guideType == 0) {
            guideImage = new ImageView(getContext());
            guideImage.setImageResource(R.drawable.media_tpl_guide_click);
            LayoutParams params = new LayoutParams(ViewUtils2.dpToPx(getContext(), 150.0F), ViewUtils2.dpToPx(getContext(), 150.0F), Gravity.CENTER);
            guideImage.setLayoutParams(params);
            addView(guideImage);

            guideContainer = new FrameLayout(getContext());
            LayoutParams guideContainerLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            guideContainer.setLayoutParams(guideContainerLayoutParams);
            guideContainer.setBackgroundResource(R.color.black);
            addView(guideContainer);

            TextView textView = new TextView(getContext());
            ViewUtils2.setCompoundDrawableResources(textView, R.drawable.media_hint_alert, 0, 0, 0);
            textView.setCompoundDrawablePadding(ViewUtils2.dpToPx(getContext(), 10.0F));
            textView.setText(R.string.media_guide_edit_photo);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setPadding(0, ViewUtils2.dpToPx(getContext(), 10.0F), 0, ViewUtils2.dpToPx(getContext(), 10.0F));
            guideContainer.addView(textView);
        }

        // Hidden until animation updates make it visible.
        setVisibility(GONE);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Requires a float-valued animator; e.g. a value of 0.9 hides the overlay and 0.5 shows
        // it.
        float alpha = (float) animation.getAnimatedValue();
        if (alpha > .8) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        setGuided(true);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    /**
     * Passing false only clears the flag and leaves visibility and the animator alone; passing
     * true hides the view and cancels any animator in progress.
     */
    public void setGuided(boolean guided) {
        MediaGuideLayout.guided = guided;
        if (guided) {
            setVisibility(GONE);
            if (animator != null) animator.cancel();
        }
    }
}
