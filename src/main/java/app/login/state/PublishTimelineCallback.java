/*
 * Base for the second kind of holder pager adapter over serializable items. It keeps its
 * ViewComponent and passes the component's activity to the parent; component is null until super
 * returns.
 */
package app.login.state;

import androidx.annotation.NonNull;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalPagerHolderBase;

import java.io.Serializable;

import app.pager2.HolderPagerAdapter2;

public abstract class PublishTimelineCallback<ITEM extends Serializable, VH extends LocalPagerHolderBase<ITEM>> extends HolderPagerAdapter2<ITEM, VH> {
    public PublishTimelineCallback(@NonNull ViewComponent component) {
        super(component.getTheActivity());
        this.component = component;
    }

    public final ViewComponent component;
}
