/*
 * Text field that handles the back key before the input method sees it. If the soft keyboard's
 * input method is active, it hides the keyboard, schedules EditFocusTask 100 ms later and consumes
 * the key.
 */
package selnelio.medialib.media.widget;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.IBinder;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.media.ui.overlay.EditFocusTask;

public class EditTextNoBack extends EditText {

    /**
     * Must be an AppCompatActivity, because dispatchKeyEventPreIme casts it to reach the window's
     * decor view.
     */
    public Context context;

    public EditTextNoBack(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            boolean dismissKeyboardShortcutsHelper = false;
            // getContext() must be a ContextWrapper; its base context supplies the
            // InputMethodManager.
            ContextWrapper cw = (ContextWrapper) getContext();
            Context baseContext = cw.getBaseContext();
            if (baseContext != null) {
                View currentFocus = ((AppCompatActivity) context).getWindow().peekDecorView();
                if (currentFocus != null) {
                    IBinder token = currentFocus.getWindowToken();
                    if (token != null) {
                        InputMethodManager imm = (InputMethodManager) baseContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            if (imm.isActive()) {
                                imm.hideSoftInputFromWindow(token, 0);
                                //延迟100ms
                                postDelayed(new EditFocusTask(this), 100);
                                dismissKeyboardShortcutsHelper = true;
                            }
                        }
                    }
                }
            }
            // True only after hideSoftInputFromWindow ran; e.g. back pressed while no input method
            // is active returns false, so the event is not consumed at this stage.
            return dismissKeyboardShortcutsHelper;
        }
        // Keys other than back take the default pre-IME path.
        return super.dispatchKeyEventPreIme(event);
    }
}
