/*
 * Fragment with no view container that is added to a FragmentActivity so activity results can be
 * routed to a LifecycleDelegate. attach reuses the fragment registered under the activity's local
 * class name, or adds a new one synchronously, and wires in the delegate either way.
 * startActivityForResult records the request code, and onActivityResult forwards only results
 * carrying that code. removeFromActivity takes the fragment back out, which
 * LifecycleDelegate.unbind relies on.
 */
package h.d.a.d.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * internal transparent fragment implementation, Used to implement{@link #startActivityForResult(Intent, int)}
 */
/**
 * 内部的透明碎片实现，用来实现{@link #startActivityForResult(Intent, int)}
 */
public final class LifecycleFragment extends Fragment {
    /**
     * Keeps one fragment per activity class name: a LifecycleFragment found under the tag only has
     * its delegate replaced. If the tag belongs to a fragment of another type, a new
     * LifecycleFragment is added under the same tag.
     */
    public static LifecycleFragment attach(@NonNull FragmentActivity context, @NonNull LifecycleDelegate delegate) {
        FragmentManager fm = context.getSupportFragmentManager();
        String tag = context.getLocalClassName();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (null != fragment && fragment instanceof LifecycleFragment) {
            LifecycleFragment fg = (LifecycleFragment) fragment;
            fg.delegate = delegate;
            return fg;
        }

        fragment = new LifecycleFragment();
        LifecycleFragment subFragment = (LifecycleFragment) fragment;
        // The delegate is set before the commit, because onCreate may run during
        // commitNowAllowingStateLoss and needs it to call attachFragment.
        subFragment.delegate = delegate;

        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(fragment, tag);
        // Commits synchronously even after the activity state is saved, so the next
        // findFragmentByTag finds this fragment.
        transaction.commitNowAllowingStateLoss();
        return subFragment;
    }

    /**
     * Receives the results and lifecycle events of this fragment.
     */
    public LifecycleDelegate delegate;

    /**
     * 为启动一个Activity提供的生命周期同步请求标识码
     */
    /**
     * The lifecycle synchronize requests to start an Activity
     */
    public int requestCode = (int) (System.currentTimeMillis() % 1000L);

    /**
     * 从宿主Activity中移除本Fragment
     */
    /**
     * Removes this Fragment from the host Activity
     */
    public void removeFromActivity() {
        // Detached or without a host there is no fragment manager to remove it from, so nothing
        // happens.
        if (isDetached() || null == getActivity()) {
            return;
        }
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .remove(this)
                .commitNowAllowingStateLoss();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super still runs first; results with another code, or with no delegate set, are dropped.
        if (requestCode != this.requestCode || delegate == null) {
            return;
        }
        delegate.dispatchActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != delegate) {
            delegate.attachFragment(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != delegate) {
            delegate.logger.debug("onDestroy");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != delegate) {
            delegate.logger.debug("onResume");
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Stored after super so onActivityResult can match it later; only the most recent request
        // code is remembered.
        this.requestCode = requestCode;
    }
}
