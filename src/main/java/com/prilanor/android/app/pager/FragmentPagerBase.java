package com.prilanor.android.app.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prilanor.android.app.core.ViewComponent;

import java.io.Serializable;

import app.pager2.BaseFragmentPagerAdapter;

/**
 * The fragment pager adapter of a component (its child fragment manager): onCreate makes the page
 * fragment of each item (title, value).
 */
public abstract class FragmentPagerBase extends BaseFragmentPagerAdapter {

    @NonNull
    public final ViewComponent component;

    public FragmentPagerBase(@NonNull ViewComponent component) {
        super(component.getTheFragmentManager());
        this.component = component;
    }

    public abstract Fragment onCreate(int position, Serializable item);

    /** The component's manager of now: a reused component (a panel shown again) gets a new one with each view. */
    @Override
    public FragmentManager getFragmentManager() {
        return component.getTheFragmentManager();
    }

    /** Whether the fragment of position is kept for reuse (true unless overridden). */
    public boolean isSaveInstance(int position) {
        return super.isPageReusable(position);
    }

    @Override
    public final Fragment createFragment(int position, Serializable item) {
        return onCreate(position, item);
    }

    @Override
    public boolean isPageReusable(int position) {
        return isSaveInstance(position);
    }
}
