package com.prilanor.android.module.widget;

import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

/**
 * The state view of a list page that shows either an empty state with a prompt and an action
 * (setEmptyState) or the network error state with a retry (setNetWorkErrorState).
 */
public class ErrorStateView extends StateView {

    public ErrorStateView(Context context) {
        super(context, null);
    }

    /** Shows messageRes as the prompt and actionRes on the action button, which runs onClick. */
    public void setEmptyState(@StringRes int messageRes, @StringRes int actionRes, @Nullable View.OnClickListener onClick) {
        setPromptText(getContext().getString(messageRes));
        descView.setVisibility(GONE);
        actionView.setText(actionRes);
        actionView.setVisibility(VISIBLE);
        actionView.setOnClickListener(onClick);
    }

    public void setNetWorkErrorState(@Nullable View.OnClickListener retry) {
        setNetworkState(retry);
    }

    /** Places the content at percent of the height from the top. */
    public void setTopPercent(float percent) {
        guideline.setGuidelinePercent(percent);
    }
}
