/*
 * Day number for the date wheel; toString gives its label, the number followed by 日.
 */
package app.picker.date;

import static app.util.strings.MessageFormatter.appendIntString;

/**
 * description：日
 */
public class DayItem {

    public final int value;

    public DayItem(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        return appendIntString(stringBuilder, value, "日");
    }
}
