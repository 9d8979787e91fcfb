/*
 * Lifecycle observer that ignores the delivered list's contents and tells the category fragment's
 * adapter to redraw every item whenever the observed value changes.
 */
package app.editing.mask;

import androidx.lifecycle.Observer;

import com.selvinor.module.editing.design.mask.MaskCategoryFragment;

import java.util.List;

public final class MaskListObserver implements Observer {
    public final MaskCategoryFragment fragment;

    public MaskListObserver(MaskCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        MaskCategoryFragment fragment = this.fragment;
        List list = (List) value;
        int defaultIndex = MaskCategoryFragment.DEFAULT_INDEX;
        fragment.getAdapter().notifyDataSetChanged();
    }
}
