/*
 * TextView that always reports itself focused, so focus-dependent TextView behaviour such as
 * marquee scrolling runs without real focus.
 */
package selnelio.medialib.media.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class FocusedTextView extends TextView {
    public FocusedTextView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
    }
    @Override
    public boolean isFocused() {
        return true;
    }
}
