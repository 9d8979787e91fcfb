/*
 * Pager adapter that creates one music-list fragment per MusicCate page and titles each page with
 * the category name. Each fragment gets its category and the adapter's duration as arguments.
 * refreshFragments clears the checked items on every page fragment that already has an adapter.
 */
package app.music.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dialog.BaseFragment;
import app.pager2.BaseFragmentPagerAdapter;
import app.recycler.adapter.CheckableAdapter;

import com.prilanor.android.module.music.fragment.BaseMusicListFragment;
import com.prilanor.android.module.music.fragment.FragMusicList;
import com.prilanor.android.module.music.fragment.FragMuxerList;
import com.selvinor.SelneLio.model.MusicCate;

import java.io.Serializable;

public final class MusicPagerAdapter extends BaseFragmentPagerAdapter<Serializable, Fragment> {
   /**
    * Duration passed to each fragment created afterwards. It stays 0 with the single-argument
    * constructor.
    */
   public long duration;

   public MusicPagerAdapter(FragmentManager manager) {
      super(manager);
   }

   public MusicPagerAdapter(FragmentManager manager, Long duration) {
      super(manager);
      // duration must be non-null, because it is unboxed into the long field.
      this.duration = duration;
   }

   @Override
   public Fragment createFragment(int position, Serializable serializable) {
      MusicCate cate = (MusicCate)serializable;
      BaseFragment fragment;
      // Category ids "video_music" and "music_lib" get a FragMuxerList, and any other id gets a
      // FragMusicList. Both kinds receive the same "entity" and "duration" arguments.
      if (!"video_music".equals(cate.id) && !"music_lib".equals(cate.id)) {
         long duration = this.duration;
         fragment = new FragMusicList();
         fragment.putArgument("entity", cate);
         fragment.putArgument("duration", duration);
      } else {
         long duration = this.duration;
         fragment = new FragMuxerList();
         fragment.putArgument("entity", cate);
         fragment.putArgument("duration", duration);
      }

      return fragment;
   }

   @Override
   public CharSequence getPageTitle(int position) {
      return ((MusicCate)this.getValue(position)).name;
   }

   public void refreshFragments() {
      for(int i = 0; i < this.getCount(); ++i) {
         // Pages whose lookup returns null are skipped, as are fragments with no adapter yet. The
         // cast requires every page fragment to be a BaseMusicListFragment.
         BaseMusicListFragment fragment = (BaseMusicListFragment)this.getFragment(i, true);
         if (fragment != null) {
            CheckableAdapter adapter = fragment.adapter;
            if (adapter != null) {
               adapter.uncheckAll();
            }
         }
      }

   }
}
