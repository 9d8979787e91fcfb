/*
 * Pager adapter that builds one theme list fragment per intro category and controls when its page
 * fragments count as reusable.
 */
package app.navigation.theme;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.dialog.BaseFragment;
import app.login.state.FaceListFragmentAdapter;

import com.prilanor.android.app.core.ViewComponent;
import com.selvinor.SelneLio.model.IntroCategory;
import com.selvinor.SelneLio.module.navigation.fragment.TplThemeListFragment;

import java.io.Serializable;

public class ThemePagerAdapter extends FaceListFragmentAdapter<IntroCategory, TplThemeListFragment> {

    public ThemePagerAdapter(@NonNull ViewComponent viewComponent) {
        super(viewComponent);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
        // After the base class removes the page, a BaseFragment with no fragment still stored at
        // that position is marked as not reused.
        if (object instanceof BaseFragment) {
            if (!(fragments.get(position) != null)) {
                ((BaseFragment) object).markReused(false);
            }
        }
    }

    @Override
    public boolean isPageReusable(int position) {
        // Pages are reusable only while 2 or fewer fragments are held; a third one makes every
        // position report false.
        return fragments.size() <= 2;
    }

    @Override
    public TplThemeListFragment createFragment(int position, IntroCategory item) {
        IntroCategory category = item;
        TplThemeListFragment fragment = new TplThemeListFragment();
        // The category travels to the new fragment as the "entity" argument, so each page gets its
        // own category.
        fragment.putArgument("entity", category);
        return fragment;
    }
}
