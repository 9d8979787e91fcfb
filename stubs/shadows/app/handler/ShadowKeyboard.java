package app.handler;

import android.view.inputmethod.InputMethodManager;

import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputMethodManager;

/**
 * STAND-IN (test host only) for the device's soft keyboard: it serves the focused field (isActive(view), which KeyboardUtils asks), as a
 * device's does (Robolectric's answers false). Registered in robolectric.properties.
 */
@Implements(InputMethodManager.class)
public class ShadowKeyboard extends ShadowInputMethodManager {
    @Implementation
    protected boolean isActive(View view) {
        return view.hasFocus();
    }
}
