/*
 * Runnable that focuses the given view and asks the input method manager to show the soft
 * keyboard, doing nothing when KeyboardUtils reports it is already visible.
 */
package app.handler;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class ShowKeyboardTask implements Runnable {
    public final View inputView;
    public final Context context;

    public ShowKeyboardTask(View inputView, Context context) {
        this.inputView = inputView;
        this.context = context;
    }

    @Override
    public final void run() {
        if (KeyboardUtils.isKeyboardVisible(inputView)) return;
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so the visibility check above is what keeps a
        // shown keyboard from being hidden.
        if (imm != null) imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
