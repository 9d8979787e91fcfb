/*
 * Gives a ViewComponent a blank, headless Fragment hosted under the activity's box fragment, and
 * relays component lifecycle events to that fragment's children. bind keeps one GlideExtension
 * callback per component under a hash-derived key, and creates the fragment lazily once the
 * callback knows its owner. The callback then forwards resume, ready, pause, focus gain and
 * destroy-view to the child fragments as onResume, onStart, onPause, onStart and onStop. onFinish2
 * removes the fragment and clears the reference, so a later bind builds a new one.
 */
package com.prilanor.android.app.extension;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.annotation.DoNotStrip;
import com.prilanor.android.annotation.DoNotStripName;
import com.prilanor.android.app.core.ViewComponent;

import app.dialog.ComponentCallback2;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

@DoNotStripName
public class GlideExtension extends ComponentCallback2 {

    /**
     * Weak, so the fragment can be collected once its manager drops it; every reader treats a null
     * or cleared reference as meaning no fragment.
     */
    public WeakReference<Fragment> fragmentRef;

    @Override
    public void onResume() {
        for (Fragment fragment : getChildFragments()) {
            fragment.onResume();
        }
    }

    @Override
    public void onReady() {
        for (Fragment fragment : getChildFragments()) {
            fragment.onStart();
        }
    }

    @Override
    public void onPause() {
        for (Fragment fragment : getChildFragments()) {
            fragment.onPause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            for (Fragment fragment : getChildFragments()) {
                fragment.onStart();
            }
        }
    }

    @Override
    public void onDestroyView() {
        for (Fragment fragment : getChildFragments()) {
            fragment.onStop();
        }
    }

    /**
     * Returns an empty list when no fragment is held, so the lifecycle relays do nothing before
     * bind has created one or after onFinish2. Otherwise the child manager's list is wrapped
     * read-only.
     */
    public final List<Fragment> getChildFragments() {
        Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment == null) {
            return Collections.emptyList();
        }
        return Collections.unmodifiableList(fragment.getChildFragmentManager().getFragments());
    }

    @Override
    public void onFinish2() {
        ViewComponent component = getComponent();
        // The removal uses the box fragment's child manager because bind added the fragment there.
        // commitAllowingStateLoss lets it run even after state has been saved.
        if (component != null && fragmentRef != null && fragmentRef.get() != null) {
            Fragment fragment = fragmentRef.get();
            if (fragment.isAdded()) {
                FragmentManager manager = component.getTheActivity().getBoxFragment().getChildFragmentManager();
                manager.beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            // The reference is cleared even when the fragment is no longer added, so the next bind
            // creates a fresh one.
            fragmentRef = null;
        }
    }

    @DoNotStrip
    public static Fragment bind(Object object) {
        if (!(object instanceof ViewComponent)) {
            return null;
        }
        if (!((ViewComponent) object).isAvailable()) {
            return null;
        }
        ViewComponent cb = (ViewComponent) object;
        // For example, an object whose hashCode is 12345 maps to "12345_glide". Repeated binds for
        // that component therefore find the same callback, and the key also serves as the fragment
        // tag.
        String k = object.hashCode() + "_glide";
        ComponentCallback2 cbImpl = cb.getCallback(k);
        if (cbImpl == null) {
            cbImpl = new GlideExtension();
            cb.addCallback(k, cbImpl);
        }
        GlideExtension extension = ((GlideExtension) cbImpl);
        ViewComponent owner = extension.getComponent();
        if (owner != null) {
            Fragment parentFragment = owner.getTheActivity()
                    .getBoxFragment();
            Fragment glideFragment = extension.fragmentRef != null
                    ? extension.fragmentRef.get()
                    : null;
            if (parentFragment != null && glideFragment == null) {
                FragmentTransaction transaction = parentFragment.getChildFragmentManager().beginTransaction();
                Fragment fragment = new Fragment();
                // commitNow attaches the fragment synchronously, so the caller receives a fragment
                // that is already added.
                transaction.add(fragment, k).commitNowAllowingStateLoss();
                extension.fragmentRef = new WeakReference<>(fragment);
                return fragment;
            }
            return glideFragment;
        }
        // Null is also returned when the callback has no owning component yet, as well as for
        // objects that are not components or are unavailable.
        return null;
    }
}
