/*
 * Fragment adapter that builds one MusicPagerItemFragment per page from a String item, and that
 * string becomes the fragment's search keyword.
 */
package app.music.list;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.login.state.FaceListFragmentAdapter;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.music.fragment.MusicPagerItemFragment;

import java.io.Serializable;

public class MusicPagerFactory extends FaceListFragmentAdapter<String, MusicPagerItemFragment> {
    public MusicPagerFactory(@NonNull ViewComponent viewComponent) {
        super(viewComponent);
    }

    @Override
    public MusicPagerItemFragment createFragment(int i, String item) {
        MusicPagerItemFragment musicPagerItemFragment = new MusicPagerItemFragment();
        // The keyword is written straight to the field before the fragment is returned, unlike
        // MusicPagerAdapter, which uses putArgument.
        musicPagerItemFragment.keyword = item;
        return musicPagerItemFragment;
    }
}
