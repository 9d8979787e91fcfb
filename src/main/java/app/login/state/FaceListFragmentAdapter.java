/*
 * Base for fragment pager adapters over serializable items that take the fragment manager from
 * their ViewComponent, both at construction and on every getFragmentManager call.
 */
package app.login.state;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.prilanor.android.app.core.ViewComponent;

import app.dialog.BaseFragment;
import app.pager2.BaseFragmentPagerAdapter;

import java.io.Serializable;

public abstract class FaceListFragmentAdapter<ITEM extends Serializable, Frag extends BaseFragment> extends BaseFragmentPagerAdapter<ITEM, Frag> {
    public FaceListFragmentAdapter(@NonNull ViewComponent component) {
        super(component.getTheFragmentManager());
        this.component = component;
    }

    public final ViewComponent component;

    @Override
    public FragmentManager getFragmentManager() {
        return this.component.getTheFragmentManager();
    }
}
