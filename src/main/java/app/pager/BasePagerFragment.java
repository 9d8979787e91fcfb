/*
 * Base for pager pages that enter and leave from the bottom. It supplies two-entry animation
 * pairs, makes the content view clickable, requests feature 512 after preload, and sends results
 * either to the hosting pager or to the superclass. The slide hooks are final pass-throughs, while
 * the dispatch and finish hooks call the superclass and then throw.
 */
package app.pager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.app.pager.R;

public abstract class BasePagerFragment extends PagerFragment {

    @Override
    @Size(2)
    @AnimRes
    @AnimatorRes
    public int[] getFromTransitionAnim() {
        return new int[]{R.anim.view_fake_anim, R.anim.app_bottom_out};
    }

    @Override
    @Size(2)
    @AnimRes
    @AnimatorRes
    public int[] getToTransitionAnim() {
        return new int[]{R.anim.app_bottom_in, R.anim.view_fake_anim};
    }

    @Override
    @DoNotStrip
    public Context getAppContext() {
        return super.getAppContext();
    }

    /**
     * Being final, subclasses cannot change this: the superclass hook runs first, then every call
     * ends in UnsupportedOperationException. The same holds for onPostDispatch, onPostFinish and
     * onPreFinish.
     */
    @Override
    public final void onAbortFinish(@NonNull BasePagerFragment next, @Nullable BasePagerFragment done) {
        super.onAbortFinish(next, done);
        throw new UnsupportedOperationException("onAbortFinish");
    }

    @Override
    public boolean onBackPressed(boolean forceClose) {
        // Only a forced close finishes the page; otherwise nothing happens here and false reports
        // the press as not handled.
        if (forceClose) {
            finish();
        }
        return forceClose;
    }

    @CallSuper
    @Nullable
    @Override
    public View onPerformCreateView(@NonNull View content, @Nullable Bundle savedInstanceState) {
        return super.onPerformCreateView(content, savedInstanceState);
    }

    @Override
    public final void onPostDispatch(@Nullable Class<? extends BasePagerFragment> first, @NonNull Class<? extends BasePagerFragment> next) {
        super.onPostDispatch(first, next);
        throw new UnsupportedOperationException("onPostDispatch");
    }

    @Override
    public final void onPostFinish(@NonNull BasePagerFragment next, @Nullable BasePagerFragment done) {
        super.onPostFinish(next, done);
        throw new UnsupportedOperationException("onPostFinish");
    }

    /**
     * Unlike the other dispatch and finish hooks, this one is not final, so a subclass may
     * override it; if it is left as is, it throws after the superclass runs.
     */
    @Override
    public boolean onPreDispatch(@Nullable Class<? extends BasePagerFragment> first, @NonNull Class<? extends BasePagerFragment> next) {
        super.onPreDispatch(first, next);
        throw new UnsupportedOperationException("onPreDispatch");
    }

    @Override
    public final boolean onPreFinish(@NonNull BasePagerFragment next, @Nullable BasePagerFragment done) {
        super.onPreFinish(next, done);
        throw new UnsupportedOperationException("onPreFinish");
    }

    @CallSuper
    @Override
    public void onPreload(@NonNull Context context, @Nullable Bundle savedInstanceState) {
        super.onPreload(context, savedInstanceState);
        requestFeatures(512);
    }

    @CallSuper
    @Override
    public void onSetupView(@NonNull View content, @Nullable Bundle savedInstanceState) {
        super.onSetupView(content, savedInstanceState);
        // A clickable content view consumes touches itself, so taps on empty parts of the page do
        // not reach views beneath it.
        content.setClickable(true);
    }

    @Override
    public final void onSlideFinish() {
        super.onSlideFinish();
    }

    @Override
    public final void onSlideStart() {
        super.onSlideStart();
    }

    @Override
    public final void onSliding(float dx, float dy, boolean finalize) {
        super.onSliding(dx, dy, finalize);
    }

    @Override
    public void setResult(int resultCode, Intent data) {
        // A missing "pager.req_code" argument reads as 0. With 0 and the page still available, the
        // result goes straight to getPager(); a non-zero code or an unavailable page takes the
        // superclass path.
        int reqCode = getArgument("pager.req_code", 0);
        if (0 == reqCode && isAvailable()) {
            getPager().setResult(resultCode, data);
        } else {
            super.setResult(resultCode, data);
        }
    }
}
