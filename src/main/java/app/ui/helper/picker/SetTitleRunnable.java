/*
 * Deferred step that writes a stored title string into a date picker dialog's title view when it
 * runs.
 */
package app.ui.helper.picker;

import com.selvinor.SelneLio.common.dialog.DatePickerDialog;

public final class SetTitleRunnable implements Runnable {
    
    public final DatePickerDialog dialog;
    public final String           title;
    
    public SetTitleRunnable(DatePickerDialog dialog, String title) {
        this.dialog = dialog;
        this.title = title;
    }
    
    @Override
    public void run() {
        dialog.tvTitle.setText(title);
    }
}
