package com.prilanor.android.module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.module.common.R;

/**
 * The state placeholder of a page: empty, or network error with a retry action
 * (setNetworkState). The emotion image can be hidden.
 */
public class StateView extends EmptyView {
    /** Shown in the network error state. */
    @DrawableRes
    public int errorImageRes;
    @NonNull
    public final TextView btnAction;
    @NonNull
    public final TextView tvDesc;
    @NonNull
    public final TextView tvPrompt;
    @NonNull
    public final TextView messageView;
    @NonNull
    public final ImageView ivEmotion;
    private boolean emotionVisible = true;

    public StateView(@NonNull Context context) {
        this(context, null);
    }

    public StateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, R.layout.dp_load_state);
        btnAction = actionView;
        tvDesc = descView;
        messageView = descView;
        tvPrompt = titleView;
        ivEmotion = imageView;
    }

    /** Shows the network error state; a click on the action (or the view) runs retry. */
    public void setNetworkState(@Nullable View.OnClickListener retry) {
        setPromptText("网络不给力，请检查网络后重试");
        descView.setVisibility(GONE);
        actionView.setText("重新加载");
        actionView.setVisibility(retry != null ? VISIBLE : GONE);
        actionView.setOnClickListener(retry);
        setOnClickListener(retry);
        if (errorImageRes != 0 && emotionVisible) {
            imageView.setImageResource(errorImageRes);
            imageView.setVisibility(VISIBLE);
        }
    }

    public void setEmotionVisible(boolean visible) {
        emotionVisible = visible;
        imageView.setVisibility(visible && imageView.getDrawable() != null ? VISIBLE : GONE);
    }

    /** Shows the emotion image again (when it has one). */
    public void emotionLoad() {
        setEmotionVisible(true);
    }

    /** Back to the plain empty state of its style. */
    public void setup() {
        setOnClickListener(null);
        actionView.setOnClickListener(null);
        setEmptyStyle(emptyStyle);
    }

    /** Back to the plain state of its style, and shown (before a page styles it anew). */
    public void reset() {
        setup();
        setVisibility(VISIBLE);
    }
}
