/*
 * Abstract base for media dialogs built on LocalPagerDialogBase. Every lifecycle override here
 * only chains to super. Each is marked CallSuper, so subclasses that override one must still call
 * super or the base dialog's own handling is skipped. getAppContext is resolved through the shared
 * ViewComponentKt helper, the same way the media pager bases do it.
 */
package selnelio.medialib.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.module.base.LocalPagerDialogBase;

import app.dialog.ViewComponentKt;

/**
 * 媒体处理基础dialog
 */
public abstract class MediaPagerDialogBase extends LocalPagerDialogBase {

    /**
     * Like the overrides below, this adds no behaviour of its own. It exists so the CallSuper
     * contract is declared at this level for subclasses.
     */
    @Override
    @CallSuper
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
    }

    @Override
    @CallSuper
    public void onVisibilityChanged(boolean isVisible, boolean changed) {
        super.onVisibilityChanged(isVisible, changed);
    }

    @Override
    @CallSuper
    public void onPerformAttach(@NonNull Context context) {
        super.onPerformAttach(context);
    }

    @Override
    @CallSuper
    public void onPerformCreate(Bundle savedInstanceState) {
        super.onPerformCreate(savedInstanceState);
    }

    @Override
    @CallSuper
    public void onPerformResume() {
        super.onPerformResume();
    }

    @Override
    @CallSuper
    public void onPerformStart() {
        super.onPerformStart();
    }

    @Override
    @CallSuper
    public void onPerformPause() {
        super.onPerformPause();
    }

    @Override
    @CallSuper
    public void onPerformStop() {
        super.onPerformStop();
    }

    @Override
    @CallSuper
    public void onPerformDestroy() {
        super.onPerformDestroy();
    }

    @Override
    @CallSuper
    public void onPerformDetach() {
        super.onPerformDetach();
    }

    @Override
    @CallSuper
    public void onPerformDestroyView() {
        super.onPerformDestroyView();
    }

    @DoNotStrip
    @Override
    public Context getAppContext() {
        return ViewComponentKt.$default$getAppContext(this);
    }
}
