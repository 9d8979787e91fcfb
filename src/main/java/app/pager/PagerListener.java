package app.pager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Description：page监听者
 *
 */
public abstract class PagerListener implements PagerCallback, TransitionCallback {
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

    @Override
    public void onPagerAdded(@NonNull ContainerPager currentFragment, @NonNull ContainerPager nextFragment) {

    }

    /**
     * The default lets every removal go ahead.
     */
    @Override
    public boolean onPagerRemoving(@NonNull ContainerPager currentFragment, @NonNull ContainerPager nextFragment) {
        return true;
    }

    /**
     * The default lets every session start.
     */
    @Override
    public boolean canStart(@NonNull PagerDispatcher.PagerSession pagerSession) {
        return true;
    }
}
