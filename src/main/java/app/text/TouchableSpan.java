package app.text;

import android.text.style.ClickableSpan;

/** A clickable span that shows a pressed state while touched. */
public abstract class TouchableSpan extends ClickableSpan {
    public boolean pressed;

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }
}
