/*
 * Touch listener that tells the touched view's parent whether it may intercept touches, using the
 * pager's disallowIntercept flag. It consumes the event exactly when that flag is true.
 */
package app.pager2;

import android.view.MotionEvent;
import android.view.View;

import com.prilanor.android.pager.DisTouchedViewPager;

import java.util.Objects;

public final class DisallowTouchListener implements android.view.View.OnTouchListener {
    public final DisTouchedViewPager viewPager;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        DisTouchedViewPager disTouchedViewPager = this.viewPager;
        // A null pager fails here with NullPointerException.
        Objects.requireNonNull(disTouchedViewPager);
        view.getParent().requestDisallowInterceptTouchEvent(disTouchedViewPager.disallowIntercept);
        return disTouchedViewPager.disallowIntercept;
    }

    public DisallowTouchListener(DisTouchedViewPager disTouchedViewPager) {
        this.viewPager = disTouchedViewPager;
    }
}
