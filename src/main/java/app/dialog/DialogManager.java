/*
 * Contract for registering dialogs under a bind handle, dismissing by handle and looking a dialog
 * up by handle.
 */
package app.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface DialogManager {
    
    @Deprecated
    BaseDialog addDialog(@NonNull BaseDialog dialog, @NonNull final Object bindHandle);
    
    void dismissDialog(@Nullable final Object bindHandle);
    
    @Nullable
    <T extends BaseDialog> T getDialog(@NonNull Object bindHandle);
}
