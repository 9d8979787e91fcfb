/*
 * Base for holder pager adapters over serializable items that keep their ViewComponent and pass
 * its activity to the parent; component stays null until the super constructor returns.
 */
package app.login.state;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalPagerHolderBase;

import java.io.Serializable;

import app.pager2.HolderPagerAdapter;

public abstract class ComponentHolderPagerAdapter<ITEM extends Serializable, VH extends LocalPagerHolderBase<ITEM>> extends HolderPagerAdapter<ITEM, VH> {
    public ComponentHolderPagerAdapter(@NonNull ViewComponent component) {
        super(component.getTheActivity());
        this.component = component;
    }

    public final ViewComponent component;
}
