/*
 * Abstract ViewPager adapter that shows one Fragment per (title, value) page, building each one
 * lazily with createFragment and caching it by position. Every fragment handed out carries its
 * current position in its arguments under "frag_position". getItemPosition reads that value back,
 * and reports positions placed in notReusableIds as POSITION_NONE once so the pager rebuilds them.
 * Adds and removes made during a pager update share one FragmentTransaction, which finishUpdate
 * commits. clearItems raises the clearing flag for one notify pass, so destroyItem and
 * finishUpdate drop every fragment.
 */
package app.pager2;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.android.data.KeyValuePair;
import com.prilanor.android.data.ReflectType;

import app.log2.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseFragmentPagerAdapter<ITEM extends Serializable, F extends Fragment> extends PagerAdapter {
    /**
     * True only inside clearItems. destroyItem and finishUpdate check it to discard pages instead
     * of keeping them.
     */
    public boolean clearing;
    /**
     * Shared by addFragment and removeFragment. It is begun on first use, then committed and set
     * to null by commitTransaction.
     */
    public FragmentTransaction transaction = null;
    /**
     * Fragment last made primary by setPrimaryItem. It alone has its menu and user-visible hint
     * turned on.
     */
    public Fragment currentFragment = null;
    /**
     * Captured from the container in instantiateItem. resetItems and insertItem set its adapter
     * again to force a full rebuild.
     */
    public ViewPager viewPager;
    public ReflectType reflector;
    public final FragmentManager fragmentManager;
    /**
     * Positions that getItemPosition reports as POSITION_NONE. Each entry is removed when read, so
     * it takes effect once.
     */
    public final Set<Integer> notReusableIds;
    public final List<KeyValuePair<String, Serializable>> items;
    /**
     * Cache of created fragments keyed by page position. insertItem shifts its keys, and
     * destroyItem removes entries for pages that may not be reused.
     */
    public final Map<Integer, Fragment> fragments;
    /**
     * While it holds any entry, addItem, appendItems, insertItem and resetItems add here instead
     * of to items, and getValue and getItems read from it.
     */
    public final List<KeyValuePair<String, Serializable>> pendingItems;
    /** Same list as items (title, value of each page). */
    public final List<KeyValuePair<String, Serializable>> pageItems;
    /** Same set as notReusableIds: positions whose page must be rebuilt at the next update. */
    public final Set<Integer> changedPositions;

    /**
     * Builds the fragment for a page the first time getFragment needs it; the result is cached
     * under that position.
     */
    public abstract F createFragment(int position, ITEM item);

    public BaseFragmentPagerAdapter(@NonNull FragmentManager fm) {
        fragmentManager = fm;
        Logger.ofClass(this);
        this.notReusableIds = new HashSet<>();
        this.items = new ArrayList<>();
        this.fragments = new HashMap<>();
        this.pendingItems = new ArrayList<>();
        this.pageItems = this.items;
        this.changedPositions = this.notReusableIds;
    }

    /**
     * Defaults to true. A subclass returning false makes destroyItem drop the cached fragment, so
     * the page is recreated next time.
     */
    public boolean isPageReusable(int position) {
        return true;
    }

    public final void setItems(@NonNull List<KeyValuePair<String, Serializable>> items) {
        appendItems(KeyValuePair.wrapperSingleList(items));
    }

    public final void addItem(String title, Serializable value) {
        KeyValuePair<String, Serializable> item = new KeyValuePair<>(title, value);
        // append to pending
        if (!pendingItems.isEmpty()) {
            pendingItems.add(item);
        }
        // append immediately
        else {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public final void appendItems(@NonNull List<KeyValuePair<String, Serializable>> items) {
        // append to pending
        if (!pendingItems.isEmpty()) {
            pendingItems.addAll(items);
        }
        // append immediately
        else {
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /** Appends one page per title, with the value at the same index. */
    @SuppressWarnings("unchecked")
    public final void setItems(@NonNull List<String> titles, @NonNull List<? extends ITEM> values) {
        appendItems(KeyValuePair.wrapper2List(titles, (List<Serializable>) (List<?>) values));
    }

    public final void addItemPairs(@NonNull List<String> titles, @NonNull List<Serializable> values) {
        appendItems(KeyValuePair.wrapper2List(titles, values));
    }

    private void removeFragment(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Reuses the transaction of the current update, so all removals and additions commit
        // together in finishUpdate.
        if (transaction == null) {
            transaction = getFragmentManager().beginTransaction();
        }
        transaction.remove(fragment);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        boolean isNotReusable = (clearing || !isPageReusable(position));

        ReflectType type = ReflectType.fromInstance(fragment);
        try {
            // The fragment is told by reflection whether it is kept for reuse. Any exception from
            // that call is printed, and the removal still happens.
            type.invoke("markReused", !isNotReusable);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        removeFragment(container, position, object);

        // 0xfffffffe is the int -2 that insertItem writes to mark a moved fragment. Outside
        // clearing, a non-reusable page loses its cache entry; while clearing, only fragments not
        // marked as moved are dropped. Example: clearing false and isPageReusable false removes
        // the entry.
        if (isNotReusable && (!clearing || (fragment.getArguments() != null && 0xfffffffe != fragment.getArguments().getInt("frag_position", -1)))) {
            fragments.remove(position);
        }
    }

    public final void resetItems(@NonNull List<String> titles, @NonNull List<Serializable> values) {
        // Taken before clearing, because afterwards the adapter is always empty.
        boolean wasEmpty = isEmpty();
        clearItems();

        // clearItems has just emptied pendingItems, so these pairs go straight into items.
        List<KeyValuePair<String, Serializable>> items = KeyValuePair.wrapper2List(titles, values);
        // append to pending list
        if (!pendingItems.isEmpty()) {
            pendingItems.addAll(items);
        }
        // append to collection immediately
        else {
            this.items.addAll(items);
        }

        // A pager that already showed pages gets the adapter set again, which rebuilds every page.
        // An adapter that was empty only needs notifyDataSetChanged.
        if (!wasEmpty) {
            if (viewPager != null) {
                viewPager.setAdapter(this);
            }
        }
        else notifyDataSetChanged();
    }

    public final void clearItems() {
        // clearing is true only during the notify, so destroyItem drops every page and
        // finishUpdate removes all fragments in the pager's container.
        clearing = true;
        pendingItems.clear();
        items.clear();
        fragments.clear();
        notifyDataSetChanged();
        clearing = false;
    }

    private void commitTransaction(@NonNull ViewGroup collection) {
        if (transaction != null) {
            try {
                // Runs the transaction synchronously, even when state is already saved. An
                // exception is logged rather than thrown, and the field is cleared either way, so
                // the next update begins a new transaction.
                transaction.commitNowAllowingStateLoss();
            }
            catch (Exception e) {
                Log.e("FragmentPagerAdapter", Log.getStackTraceString(e));
            }
            transaction = null;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        // Pending adds and removes are committed before the clearing sweep below.
        commitTransaction(container);

        if (clearing) {
            // remove every fragment still held in this pager's container
            FragmentTransaction tx = fragmentManager.beginTransaction();
            // Only fragments added to this container are removed; other fragments are left alone.
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment != null && fragment.getId() == container.getId()) {
                    tx.remove(fragment);
                }
            }
            tx.commitNowAllowingStateLoss();
        }
    }

    @Override
    public final int getCount() {
        // Counts only items; pending pairs are not pages yet.
        return items.size();
    }

    public final Fragment getItem(int position) {
        return getFragment(position, false);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // A fragment without arguments gets -1. That is below the count, so it falls through to
        // the default answer.
        int position = fragment.getArguments() != null ? fragment.getArguments().getInt("frag_position", -1) : -1;
        // remove returns true only the first time, so a marked page is rebuilt once and then
        // treated normally.
        if (notReusableIds.remove(position)) {
            return POSITION_NONE;
        }
        // A position at or past the count means the page no longer exists. For example,
        // frag_position 5 with 3 items yields POSITION_NONE.
        return position < getCount() ? super.getItemPosition(object) : POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws IndexOutOfBoundsException for a position outside items.
        return items.get(position).key;
    }

    @Nullable
    public Fragment getFragment(int position, boolean probe) {
        // Also throws for an out-of-range position, even when probing.
        KeyValuePair<String, Serializable> item = items.get(position);
        Fragment target = fragments.get(position);
        // With probe true, a missing fragment is not created and null is returned.
        if (target == null && !probe) {
            target = createFragment(position, (ITEM) item.value);
            fragments.put(position, target);
        }
        if (target != null) {
            Bundle args = target.getArguments();
            if (args == null) {
                args = new Bundle();
                target.setArguments(args);
            }
            // Stamped on every lookup, which replaces the -2 moved marker once a shifted fragment
            // is requested at its new position.
            args.putInt("frag_position", position);
        }
        return target;
    }

    private boolean isViewOfFragment(@NonNull View view, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        return fragment.getView() == view;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The container must be a ViewPager; a new one replaces the cached pager and its
        // reflection wrapper.
        if (viewPager != container) {
            viewPager = (ViewPager) container;
            reflector = ReflectType.fromInstance(viewPager);
        }
        Object res = addFragment(container, position);

        // dispatch the page selection of the current item through reflection
        final int cur = viewPager != null ? viewPager.getCurrentItem() : 0;
        // Only the pager's current page gets a reflective dispatchOnPageSelected call, and
        // failures are ignored.
        if (position == cur) {
            try {
                reflector.invoke("dispatchOnPageSelected", position);
            } catch (Exception ignored) {}
        }
        return res;
    }

    @NonNull
    private Object addFragment(@NonNull ViewGroup container, int position) {
        if (transaction == null) {
            transaction = getFragmentManager().beginTransaction();
        }

        Fragment fragment = getFragment(position, false);
        // New pages start hidden from menu and user; setPrimaryItem turns these on for the current
        // page.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        // The fragment is added by container id, which startUpdate has required to be set.
        transaction.add(container.getId(), fragment);
        return fragment;
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public final Serializable getValue(int position) {
        // Pending pairs take precedence when present, so positions then index into pendingItems.
        return (!pendingItems.isEmpty() ? pendingItems : items).get(position).value;
    }

    public List<KeyValuePair<String, Serializable>> getItems() {
        // Read-only view over whichever list is active; callers cannot change it through this
        // view.
        return Collections.unmodifiableList(!pendingItems.isEmpty() ? pendingItems : items);
    }

    public final void insertItem(int position, String title, Serializable value) {
        KeyValuePair<String, Serializable> item = new KeyValuePair<>(title, value);
        // append to pending list
        if (!pendingItems.isEmpty()) {
            pendingItems.add(position, item);
        }
        // append to collection immediately
        else {
            items.add(position, item);

            // Example: with 4 items, inserting at 1 makes 5. The loop visits 1 to 3, marks
            // position 1 for recreation, and moves cached fragments 1, 2 and 3 to keys 2, 3 and 4.
            // Moves are collected in tmp first, so putting one key cannot overwrite a fragment not
            // yet removed.
            Map<Integer, Fragment> tmp = new ArrayMap<>(getCount() - 1 - position);
            for (int i = position, len = getCount() - 1; i < len; i++) {
                Fragment fragment = fragments.remove(i);
                // notify to recreate fragment
                if (i < position + 1) {
                    // Only i == position matches, because i starts at position.
                    notReusableIds.add(i);
                }
                // push to new position
                if (fragment != null && fragment.getArguments() != null) {
                    tmp.put(i + 1, fragment);
                    // mark as moved
                    fragment.getArguments().putInt("frag_position", -2);
                }
            }

            for (int index : tmp.keySet()) {
                fragments.put(index, tmp.get(index));
            }

            // Setting the adapter again makes the pager drop and rebuild its pages. The pager then
            // jumps without animation to the inserted page.
            if (viewPager != null) {
                viewPager.setAdapter(this);
            }
            notifyDataSetChanged();
            if (viewPager != null) {
                viewPager.setCurrentItem(position, false);
            }
        }
    }

    public final boolean isPendingOnly() {
        return items.isEmpty() && !pendingItems.isEmpty();
    }

    public final boolean isEmpty() {
        return items.isEmpty() && pendingItems.isEmpty();
    }

    @Override
    public Parcelable saveState() {
        return saveToState();
    }

    private Parcelable saveToState() {
        // Returns null, so no adapter state is saved; restoreState does nothing in turn.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        restoreFromState(state, loader);
    }

    private void restoreFromState(Parcelable state, ClassLoader loader) {}

    @Override
    public void startUpdate(ViewGroup container) {
        checkContainerId(container);
    }

    private void checkContainerId(@NonNull ViewGroup container) {
        // -1 is View.NO_ID. Fragments are added by container id, so the pager needs an id.
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup collection, int position, Object object) {
        setCurrentFragment(collection, position, object);
    }

    private void setCurrentFragment(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        // Also runs for the same fragment when its user-visible hint was turned off, so the hint
        // is switched back on.
        if (fragment != this.currentFragment || !fragment.getUserVisibleHint()) {
            if (this.currentFragment != null) {
                this.currentFragment.setMenuVisibility(false);
                this.currentFragment.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            this.currentFragment = fragment;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // A view belongs to the page object only when it is exactly that fragment's root view.
        return isViewOfFragment(view, o);
    }
}
