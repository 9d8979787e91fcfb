/*
 * Reacts to the boolean outcome of a page transition. False cancels the result future. True, when
 * the dispatcher has a pager at position 1, registers a ResultCallbackFragment on that pager (or
 * on its PagerFragment target) and a ResultDispatchCallback on the current pager. True with no
 * pager at position 1 does neither.
 */
package app.pager;

import androidx.fragment.app.Fragment;

import com.prilanor.android.app.pager.PagerActivity;
import com.prilanor.android.data.ValueCallback;

import java.io.Serializable;

public final class TransitionResultCallback implements ValueCallback<Boolean>, Serializable {

    public final PagerActivity activity;

    public final ResultHolder.ResultHolderBuilder callback;
    public final Class<?> targetClass;

    public TransitionResultCallback(PagerActivity activity, ResultHolder.ResultHolderBuilder callback, Class<?> targetClass) {
        this.activity = activity;
        this.callback = callback;
        this.targetClass = targetClass;
    }

    @Override
    public final void onComplete(Boolean abort) {
        PagerActivity activity = this.activity;
        ResultHolder.ResultHolderBuilder resultCallback = this.callback;
        Class<?> resultClass = this.targetClass;

        ContainerPager pager = activity.dispatcher.findPagerAt(1);
        // abort must be non-null, because unboxing a null fails.
        if (!abort) {
            resultCallback.cancel();
        } else if (pager != null) {
            Fragment fragment = pager.getTarget();
            ResultCallbackFragment callbackFragment = new ResultCallbackFragment(activity, resultClass, resultCallback);
            if (fragment instanceof PagerFragment) {
                ((PagerFragment) fragment).addCallback(callbackFragment);
            } else {
                pager.addCallback(callbackFragment, callbackFragment);
            }
            // Keyed by ResultPageProxy's class on the current pager; in onStop it binds the
            // holder's callback as its delegate.
            activity.dispatcher.currentPager().addCallback(ResultPage.ResultPageProxy.class,
                new ResultDispatchCallback(activity, null, resultCallback));
        }
    }
}
