/*
 * Wraps a subclass's content layout under a shared title-bar layout when the subclass overrides
 * useActionBar() to return true and bindLayout() gives a nonzero id. In that case bindView
 * inflates the bar container, stores its ActionTitleBar in titleBar, and appends the content view
 * sized to fill the parent; in every other case it returns null.
 */
package com.prilanor.android.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.module.base.LocalPagerBase;
import com.prilanor.android.module.micchat.R;
import com.prilanor.android.module.widget.ActionTitleBar;

public abstract class MicLocalPagerBase extends LocalPagerBase {

    /**
     * Set here only by the wrapping branch of bindView, so it stays null until bindView has run
     * with the bar enabled.
     */
    public ActionTitleBar titleBar;

    @Override
    @Nullable
    public View bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (useActionBar()) {
            int layout = bindLayout();
            // A layout id of 0 means there is no content to wrap, so null is returned even when
            // the bar is enabled.
            if (layout != 0) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Inflated without a parent, so whoever attaches the returned container sets its
                // layout params; addView then places the content after the container's existing
                // children.
                LinearLayout linearLayout = (LinearLayout) inflater.inflate(R.layout.mic_base_action_bar_layout, null);
                titleBar = linearLayout.findViewById(R.id.mic_base_action_title_bar);
                View childView = inflater.inflate(layout, null);
                childView.setLayoutParams(params);
                linearLayout.addView(childView, params);
                return linearLayout;
            }
        }
        return null;
    }

    /**
     * 返回true时，bindView会把bindLayout()的布局放进带标题栏的容器中
     * <P>默认返回false，此时bindView返回null，{@link MicLocalPagerBase#titleBar}不会被赋值</P>
     * @return 是否使用标题栏容器
     */
    public boolean useActionBar(){
        return false;
    }
}
