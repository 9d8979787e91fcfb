/*
 * A base pager fragment that wraps its content view in layers: an origin container holding the
 * content plus a child-pager container, with a dialog container added after it in the same
 * wrapper. View creation recomputes the feature bits and adds bit 16 unless both the window and
 * the activity flags report fullscreen. View setup uses the same flags to decide whether the
 * origin container should fit the system bars, and defers that choice to a posted task. The finish
 * and result methods only delegate to the superclass, but they are final so subclasses cannot
 * change them.
 */
package app.pager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.pager.R;
import com.prilanor.android.data.DataKits;
import com.prilanor.android.view.core.container.SuperFrameLayout;

import java.io.Serializable;

public abstract class ContainerPager extends PagerFragment {

    public static final int NO_FLAGS = 0x0;
    /**
     * Feature bit set, first read from getFeatures() at construction and read again each time the
     * view is created.
     */
    public int features;

    public ContainerPager() {
        features = getFeatures();
    }

    @CallSuper
    @Override
    public void onPreload(@NonNull Context bundle, @Nullable Bundle params) {
        super.onPreload(bundle, params);
    }

    @Nullable
    @Override
    @CallSuper
    public View onPerformCreateView(@NonNull View decoratedView, @Nullable Bundle savedInstanceState) {
        super.onPerformCreateView(decoratedView, savedInstanceState);
        // 重新计算features
        features = getFeatures();
        boolean isSuperFullscreen =  DataKits.containBit(getWindow().getAttributes().flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        boolean isFullscreen = DataKits.containBit(getTheActivity().flags, 1, 1048576);
        // Bit 16 is requested unless both checks pass. For example, a window without
        // FLAG_FULLSCREEN always gets it, whatever the activity flags say.
        if (!isSuperFullscreen || !isFullscreen) {
            requestFeatures(DataKits.combineBits(features, 16));
        }

        SuperFrameLayout wrapper = new SuperFrameLayout(decoratedView.getContext(), null);
        SuperFrameLayout originContainer = new SuperFrameLayout(decoratedView.getContext(), null);
        originContainer.setId(R.id.origin_container);
        originContainer.addView(decoratedView);

        // 没有子页面容器时自动补一个
        ViewGroup ref = findViewById(R.id.child_container);
        // PagerManager's constructor throws without a view carrying R.id.child_container, so a
        // container is added here when the lookup finds none.
        if (null == ref) {
            ref = new SuperFrameLayout(decoratedView.getContext(), null);
            ref.setId(R.id.child_container);
            originContainer.addView(ref);
        }

        wrapper.addView(originContainer);
        // 弹窗容器
        SuperFrameLayout dialogContainer = new SuperFrameLayout(decoratedView.getContext(), null);
        dialogContainer.setId(R.id.dialog_container);
        // The dialog container is the wrapper's second child, after the origin container.
        // PagerManager.dispatchPager places DialogPage pagers here and all other pagers in
        // child_container.
        wrapper.addView(dialogContainer);
        // The pager is stored on the wrapper under R.integer.pager_tag, so code holding only the
        // view can reach its owning pager.
        wrapper.setTag(R.integer.pager_tag, this);
        return wrapper;
    }

    @CallSuper
    @Override
    public void onSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onSetupView(view, savedInstanceState);
        SuperFrameLayout originContainer = findViewById(R.id.origin_container);
        int flags = getWindow().getAttributes().flags;
        boolean isSuperFullscreen = DataKits.containBit(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        boolean isFullscreen = DataKits.containBit(getTheActivity().flags, 1, 1048576);
        // Fitting applies only when the window and activity are not both fullscreen and feature
        // bit 16 is absent from features.
        boolean fitSystemBar = !((isSuperFullscreen && isFullscreen)) && !DataKits.containBit(features, 16);
        // The fitting is attempted only when top margin plus top padding is 0; a container that is
        // already offset is left alone. Layout params without margins count as a margin of
        // NO_FLAGS, which is 0. The task is posted so that it runs after layout, when
        // FitSystemBarTask can read the container's measured position.
        if ((originContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams ? ((ViewGroup.MarginLayoutParams) originContainer.getLayoutParams()).topMargin : NO_FLAGS) +
                originContainer.getPaddingTop() == 0) {
            // 此处是兼容全屏的fitSystemBar控制
            originContainer.post(new FitSystemBarTask(originContainer, fitSystemBar));
        }
    }

    /**
     * These overrides only call super; making them final fixes finish and result handling for
     * every container pager.
     */
    @Override
    public final boolean performFinish() {
        return super.performFinish();
    }

    @Override
    public final void setResult(int resultCode, Intent data) {
        super.setResult(resultCode, data);
    }

    @Deprecated
    @Override
    public final boolean finishSelf(@Nullable Serializable data) {
        return super.finishSelf(data);
    }

    @Override
    public final void finish() {
        super.finish();
    }

    @Override
    public void onPagerFocusChanged(boolean focused, boolean withAnim) {
        super.onPagerFocusChanged(focused, withAnim);
    }

    /**
     * The application context handed out here is the hosting activity itself.
     */
    @Override
    @DoNotStrip
    public Context getAppContext() {
        return getTheActivity();
    }

    @Override
    public boolean isModule() {
        return true;
    }
}
