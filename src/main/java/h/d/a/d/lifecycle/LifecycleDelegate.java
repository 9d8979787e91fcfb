/*
 * Holds the activity and fragment that feed it lifecycle callbacks: attachActivity and
 * attachFragment store them, dispatchActivityResult receives the results the fragment lets
 * through, and unbind tears both down. Here results and lifecycle steps are only logged.
 */
package h.d.a.d.lifecycle;

import android.content.Intent;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import app.log2.Logger;

import com.prilanor.android.app.lifecycle.LifecycleActivity;

/**
 * Internal delegate that receives the callbacks of a {@link LifecycleFragment}.
 */
public class LifecycleDelegate {

    public Logger logger = Logger.ofClass(this);

    public LifecycleFragment fragment;
    public LifecycleActivity activity;

    /**
     * LifecycleFragment calls this only for results whose request code matches the one it
     * recorded.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        logger.debug("onActivityResult--->" + requestCode + ", " + resultCode);
    }

    @CallSuper
    public void attachActivity(LifecycleActivity activity) {
        this.activity = activity;
        logger.debug("onCreate LifecycleActivity");
    }

    @CallSuper
    public void attachFragment(LifecycleFragment fragment) {
        this.fragment = fragment;
        logger.debug("onCreate LifecycleFragment");
    }

    /**
     * Finishes the activity first, then removes the fragment; nulling each field makes a repeated
     * call do nothing.
     */
    public final void unbind() {
        logger.debug("unbind");
        if (activity != null) {
            activity.finish();
            activity = null;
        }
        if (fragment != null) {
            fragment.removeFromActivity();
            fragment = null;
        }
    }
}
