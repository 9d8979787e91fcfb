/*
 * Month number for the date wheel; toString gives the label shown on the wheel, the number
 * followed by 月.
 */
package app.picker.date;

import static app.util.strings.MessageFormatter.appendIntString;

/**
 * description：月
 */
public class MonthItem {
    public final int value;

    public MonthItem(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        return appendIntString(stringBuilder, value, "月");
    }

    /**
     * One shared table of months 1 to 12 in order, so index i holds month i + 1; DatePicker's
     * wheel positions rely on this order.
     */
    public static final MonthItem[] months = new MonthItem[] {
            new MonthItem(1), new MonthItem(2), new MonthItem(3), new MonthItem(4), new MonthItem(5), new MonthItem(6),
            new MonthItem(7), new MonthItem(8), new MonthItem(9), new MonthItem(10), new MonthItem(11), new MonthItem(12)
    };
}
