/*
 * Moves a date picker dialog's year, month and day wheels to a given date. The year is clamped to
 * at least 1920, and month and day are taken as 1-based.
 */
package app.ui.helper.picker;

import com.selvinor.SelneLio.common.dialog.DatePickerDialog;

import app.picker.date.DatePicker;

public final class SetDatePickerRunnable implements Runnable {
    
    public final DatePickerDialog dialog;
    public final int              year;
    public final int              month;
    public final int              day;
    
    public SetDatePickerRunnable(DatePickerDialog dialog, int year, int month, int day) {
        this.dialog = dialog;
        this.year = year;
        this.month = month;
        this.day = day;
    }
    
    @Override
    public void run() {
        DatePicker picker = this.dialog.getDatePicker();
        // Years below 1920 are raised to it. For example, year 1900 becomes 1920, which with
        // years[0] equal to 1920 gives item 0.
        int year = Math.max(1920, this.year);
        // wheel positions are offsets from the first year and from 1 for month/day
        picker.yearView.setCurrentItem(year - picker.years[0].value);
        // Month 3 with day 15 selects items 2 and 14.
        picker.monthView.setCurrentItem(this.month - 1);
        picker.dayView.setCurrentItem(this.day - 1);
    }
}
