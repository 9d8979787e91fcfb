/*
 * Base callback for dialog open and close events; both hooks do nothing unless overridden.
 */
package app.dialog;

import androidx.annotation.NonNull;

public abstract class DialogCallback<Dialog> {
    public void onOpened(@NonNull Dialog dialog) {
    }
    
    public void onClosed(@NonNull Dialog dialog) {
    }
}
