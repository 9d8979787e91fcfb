/*
 * A pager fragment that defers to its root pager: it requests feature bit 512 during preload and
 * forwards result and finish calls to getRoot(). It reports no child support and supplies no
 * transition animations. The permission methods and the finish and dispatch hooks throw
 * UnsupportedOperationException; where the superclass version is called, it runs before the throw.
 */
package app.pager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prilanor.android.annotation.DoNotStrip;

import java.io.Serializable;

public abstract class LockedPager extends PagerFragment {

    @CallSuper
    @Override
    public void onPreload(@NonNull Context bundle, @Nullable Bundle params) {
        super.onPreload(bundle, params);
        // Requested after super.onPreload, so bit 512 is added on top of whatever the base preload
        // set up.
        requestFeatures(512);
    }

    @Override
    public void onSetupView(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onSetupView(view, savedInstanceState);
    }

    @Override
    public final boolean hasPermission(@NonNull String... perms) {
        throw new UnsupportedOperationException("hasPermission");
    }

    @Override
    public void setResult(int resultCode, Intent data) {
        // Results are stored on the root pager, so what callers later read is the root's result
        // rather than this pager's own.
        getRoot().setResult(resultCode, data);
    }

    @Override
    public final boolean performFinish() {
        return getRoot().performFinish();
    }

    @Override
    public final void setPermission(String... permissions) {
        super.setPermission(permissions);
        // The superclass version runs first, so its effects happen before the exception is thrown.
        throw new UnsupportedOperationException("setPermission");
    }

    @Override
    public final boolean checkChildSupport() {
        // Returning false reports that this pager does not support child pagers.
        return false;
    }

    @NonNull
    @Override
    public final String[] getPermission() {
        throw new UnsupportedOperationException("getPermission");
    }

    @Override
    public final int[] getFromTransitionAnim() {
        // A null array makes PagerManager.buildTransitionAnim skip this pager's side. If the other
        // side also gives no array, both animation ids become 0 and both durations become 0.
        return null;
    }

    @Override
    public final int[] getToTransitionAnim() {
        return null;
    }

    @Override
    public void onPagerFocusChanged(boolean focused, boolean withAnim) {
        super.onPagerFocusChanged(focused, withAnim);
    }

    @Override
    public final void finish() {
        getRoot().finish();
    }

    @Deprecated
    @Override
    public final boolean finishSelf(@Nullable Serializable data) {
        return getRoot().finishSelf(data);
    }

    @Override
    public final boolean onPreFinish(@NonNull BasePagerFragment finishPager, @Nullable BasePagerFragment resumePager) {
        super.onPreFinish(finishPager, resumePager);
        // The superclass hook runs and its result is discarded before the throw; onAbortFinish and
        // onPostFinish below follow the same pattern.
        throw new UnsupportedOperationException("onPreFinish");
    }

    @Override
    public final void onAbortFinish(@NonNull BasePagerFragment finishPager, @Nullable BasePagerFragment resumePager) {
        super.onAbortFinish(finishPager, resumePager);
        throw new UnsupportedOperationException("onAbortFinish");
    }

    @Override
    public final void onPostFinish(@NonNull BasePagerFragment finishPager, @Nullable BasePagerFragment resumePager) {
        super.onPostFinish(finishPager, resumePager);
        throw new UnsupportedOperationException("onPostFinish");
    }

    @Override
    public boolean onPreDispatch(@Nullable Class<? extends BasePagerFragment> fromCls, @NonNull Class<? extends BasePagerFragment> targetCls) {
        super.onPreDispatch(fromCls, targetCls);
        // Unlike the other hooks this override is not final, so a subclass can replace it and
        // avoid the throw.
        throw new UnsupportedOperationException("onPreDispatch");
    }

    @Override
    public final void onPostDispatch(@Nullable Class<? extends BasePagerFragment> fromCls, @NonNull Class<? extends BasePagerFragment> targetCls) {
        super.onPostDispatch(fromCls, targetCls);
        throw new UnsupportedOperationException("onPostDispatch");
    }

    @DoNotStrip
    @Override
    public Context getAppContext() {
        return getTheActivity();
    }
}
