package app.pager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Description：page监听者
 *
 */
public abstract class PagerListener {
    /** A pager became the visible one (forwarded from PagerActivity.onTransitionStart). */
    public abstract void onPagerSwitched(@NonNull ContainerPager from, @NonNull ContainerPager to);

    /** A pager was replaced (forwarded from PagerActivity.onPagerReplaced); from is null for the first pager. */
    public abstract void onPagerDestroyed(@Nullable ContainerPager lastFragment, @NonNull ContainerPager currentFragment);

    /**
     * Shared no-op listener; every removal and every session start is allowed.
     */
    public static PagerListener EMPTY_LISTENER = new PagerListener() {
        @Override
        public void onPagerSwitched(@NonNull ContainerPager from, @NonNull ContainerPager to) {

        }

        @Override
        public void onPagerDestroyed(@Nullable ContainerPager lastFragment, @NonNull ContainerPager currentFragment) {

        }
    };

    public void onPagerAdded(@NonNull ContainerPager currentFragment, @NonNull ContainerPager nextFragment) {

    }

    /**
     * The default lets every removal go ahead.
     */
    public boolean onPagerRemoving(@NonNull ContainerPager currentFragment, @NonNull ContainerPager nextFragment) {
        return true;
    }

    /**
     * The default lets every session start.
     */
    public boolean canStart(@NonNull PagerDispatcher.PagerSession pagerSession) {
        return true;
    }
}
