/*
 * A pull-to-refresh header inflated from a layout with a frame-animated loading image, a second
 * image and a text. Each callback first passes the event to the inherited listener, then sets the
 * views. Progress below 1 shows the pull prompt, and crossing above 1 switches once to the release
 * prompt. Refreshing starts the loading animation, and reset stops it and hides all three views.
 * The armed flag keeps the release switch to a single change per crossing.
 */
package app.ui.pullrefresh;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilanor.android.module.common.R;
import com.prilanor.android.view.draglib.Mode;
import com.prilanor.android.view.draglib.Orientation;

import app.view.drag.DragLayout;
import app.view.drag.DragLoadingLayout;

public final class MonkeyPullHead extends DragLoadingLayout {
    public ImageView loadingView;
    public ImageView animView;
    public TextView pullText;

    public MonkeyPullHead(Context context, Mode mode, Orientation orientation, DragLayout dragLayout) {
        super(context, mode, orientation, dragLayout);
        LayoutInflater.from(context).inflate(R.layout.dp_pull_refresh_head_layout, this);
        loadingView = findViewById(R.id.iv_loading);
        animView = findViewById(R.id.iv_anim);
        pullText = findViewById(R.id.iv_pull_text);
        // Posted to animView, so the margin is set later from its message queue rather than inside
        // the constructor.
        animView.post(new HeadMarginRunnable(this));
    }

    @Override
    public void onRefreshing(Mode mode) {
        if (null != listener)
            listener.onRefreshing(mode);

        // All three views are hidden first; loadingView and animView are then made visible again,
        // leaving only pullText hidden.
        loadingView.setVisibility(INVISIBLE);
        pullText.setVisibility(INVISIBLE);
        animView.setVisibility(INVISIBLE);

        pullText.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        // noinspection ConstantConditions
        ((AnimationDrawable) loadingView.getBackground()).start();
        animView.setVisibility(VISIBLE);
        animView.setImageResource(R.mipmap.ic_monkey_anim_03);
    }

    @Override
    public void onReset(Mode mode) {
        if (null != listener)
            listener.onReset(mode);
        // noinspection ConstantConditions
        ((AnimationDrawable) loadingView.getBackground()).stop();
        loadingView.setVisibility(INVISIBLE);
        pullText.setVisibility(INVISIBLE);
        animView.setVisibility(INVISIBLE);
    }

    /**
     * Set by any progress below 1 and cleared by the first progress above 1, so repeated values
     * above 1 do not reapply the release text and image; a progress of exactly 1.0 changes
     * nothing.
     */
    public boolean armed;

    @Override
    public void onProgress(float progress, Mode mode) {
        if (null != listener)
            listener.onProgress(progress, mode);

        // Example: 0.8 arms and shows the pull text, 1.2 disarms and swaps to the release image,
        // and a following 1.3 matches neither branch.
        if (progress > 1.0f && armed) {
            armed = false;

            pullText.setText(R.string.app_release_to_refresh);
            animView.setImageResource(R.mipmap.ic_monkey_anim_02);
        } else if (progress < 1.0f) {
            armed = true;

            loadingView.setVisibility(GONE);
            pullText.setVisibility(VISIBLE);
            animView.setVisibility(VISIBLE);
            pullText.setText(R.string.app_pull_to_refresh);
            animView.setImageResource(R.mipmap.ic_monkey_anim_01);
        }
    }

    @Override
    public boolean isFocused() {
        // Reports the head as focused whatever its real focus state.
        return true;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
