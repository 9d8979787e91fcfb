/*
 * Receives window insets through the Material ViewUtils listener interface and passes the view,
 * insets and initial padding to BottomSheetBehavior.applyWindowInsets. It returns the insets
 * unchanged, so they are not consumed here.
 */
package app.view.sheet;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.prilanor.android.view.core.material.BottomSheetBehavior;
import com.prilanor.android.utils.ViewUtils;

public final class BottomSheetInsetsListener implements com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetInsetsListener(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets,
                                                        ViewUtils.RelativePadding initialPadding) {
        behavior.applyWindowInsets(view, insets, initialPadding);
        return insets;
    }
}
