/*
 * Base for checkable list adapters that keep the ViewComponent they were built from, pass its
 * activity to the parent adapter, and let subclasses show a toast from a string resource through
 * that component.
 */
package app.login.state;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.prilanor.android.app.core.ViewComponent;
import com.prilanor.android.module.base.LocalRvHolderBase;

import app.recycler.adapter.CheckableAdapter;

public abstract class BaseRecyclerAdapter<ITEM, VH extends LocalRvHolderBase<ITEM>> extends CheckableAdapter<ITEM, VH> {

    public final ViewComponent component;

    public BaseRecyclerAdapter(@NonNull ViewComponent component) {
        super(component.getTheActivity());
        this.component = component;
    }

    public void showStringToast(@StringRes int resid) {
        component.showToast(component.getAppString(resid));
    }
}
