/*
 * Switches the music library screen from its tabbed pager to the local-music fragment. It clears
 * the visible hint on the pager's current page and adds or reuses a NativeMusicFragment in
 * flContainer. It then hides the tabs and the pager and retitles the title bar.
 */
package app.music.library;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.prilanor.android.module.music.R;
import com.prilanor.android.module.music.fragment.BaseMusicListFragment;
import com.prilanor.android.module.music.fragment.NativeMusicFragment;
import com.prilanor.android.module.music.ui.MusicLibraryActivity;
import com.prilanor.android.module.widget.ActionTitleBar;
import com.prilanor.android.pager.DisTouchedViewPager;
import com.prilanor.android.pager.PagerSlidingTabStrip;

public final class ShowLocalMusicTask implements Runnable {
    public final MusicLibraryActivity activity;

    public ShowLocalMusicTask(MusicLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final MusicLibraryActivity activity = this.activity;
        ((BaseMusicListFragment) activity.getAdapter().getItem(((DisTouchedViewPager) activity.findViewById(R.id.dtViewPager)).getCurrentItem())).setUserVisibleHint(false);
        final FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // The fragment is created and added only on the first run, carrying the activity's
        // duration as an argument. Later runs reuse the stored instance and only show it.
        if (null == activity.getNativeFragment()) {
            final NativeMusicFragment fragment = new NativeMusicFragment();
            fragment.putArgument("duration", activity.getDuration());
            activity.setNativeFragment(fragment);
            transaction.add(R.id.flContainer, fragment);
        }
        // commitAllowingStateLoss lets the transaction go through even after the activity has
        // saved its state, where commit would throw.
        transaction.show(activity.getNativeFragment()).commitAllowingStateLoss();
        ((PagerSlidingTabStrip) activity.findViewById(R.id.pstsTabs)).setVisibility(View.GONE);
        ((DisTouchedViewPager) activity.findViewById(R.id.dtViewPager)).setVisibility(View.GONE);
        ((ActionTitleBar) activity.findViewById(R.id.titleBar)).reset();
        ((ActionTitleBar) activity.findViewById(R.id.titleBar)).setTitle(activity.getString(R.string.tpl_music_lib_local_music));
    }
}
