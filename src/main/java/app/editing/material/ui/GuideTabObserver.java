/*
 * Shows or hides the material library pager's second guide tab to match the observed boolean.
 */
package app.editing.material.ui;

import android.view.View;

import androidx.lifecycle.Observer;

import com.selvinor.module.editing.R;
import com.selvinor.module.editing.material.MaterialLibPager;

public final class GuideTabObserver implements Observer<Boolean> {
    public final MaterialLibPager pager;

    public GuideTabObserver(MaterialLibPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onChanged(Boolean show) {
        // False uses GONE, so the tab takes no space. A null value would throw when it is unboxed.
        pager.getView().findViewById(R.id.guideTab2).setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
