/*
 * Year number for the date wheel; toString gives its label, the number followed by 年.
 */
package app.picker.date;

import static app.util.strings.MessageFormatter.appendIntString;

/**
 * description：年
 */
public class YearItem {
    public final int value;

    public YearItem(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        return appendIntString(stringBuilder, value, "年");
    }
}
