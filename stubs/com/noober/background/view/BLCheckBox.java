/* Stand-in for BackgroundLibrary (com.noober.background, JitPack only, not on Maven Central): the drawable builder and the BL* views the code uses; the views take no bl_* attributes. */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

public class BLCheckBox extends androidx.appcompat.widget.AppCompatCheckBox {
    public BLCheckBox(Context context) {
        super(context);
    }

    public BLCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BLCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
