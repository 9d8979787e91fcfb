/*
 * Drives three linked wheels for year, month and day, from 1920 up to today, and keeps the choice
 * in selectedYear, selectedMonth and selectedDay. The constructor fixes today's date and the year
 * table. setupWheels must be called next: it attaches the wheels and registers this object as
 * their listener, and onChanged reads those wheel fields. Each change updates the selection, pulls
 * the month or day back if it passes today, and rebuilds the day wheel when the month length
 * changes.
 */
package app.picker.date;

import android.content.Context;

import androidx.annotation.NonNull;

import com.prilanor.android.app.common.R;
import com.prilanor.android.view.common.wheel.WheelTextView;
import com.prilanor.android.view.common.wheel.WheelView;

import app.ui.effect.wheel.OnWheelChangedListener;
import app.ui.effect.wheel.OnWheelScrollListener;
import app.ui.effect.wheel.adapter.ArrayWheelAdapter;

import java.util.Calendar;

import static app.util.strings.MessageFormatter.appendIntString;
import static app.util.strings.MessageFormatter.newBuilderWith;

/**
 * 滚轮日期选择器
 */
public final class DatePicker implements OnWheelChangedListener, OnWheelScrollListener {

    /**
     * 结束年份
     */
    public int maxYear;

    /**
     * 结束日
     */
    public int currentDay;

    /**
     * 结束月份
     */
    public int currentMonth;

    /**
     * 选中的年份
     */
    public int selectedYear;

    /**
     * 选中的月份
     */
    public int selectedMonth;

    /**
     * 选中的日
     */
    public int selectedDay;

    /**
     * 上下文
     */
    public Context mCtx;

    /**
     * 年份滚轮
     */
    public WheelTextView yearView;

    /**
     * 月份滚轮
     */
    public WheelTextView monthView;

    /**
     * 日滚轮
     */
    public WheelTextView dayView;
    /**
     * Years 1920 to maxYear in order, so index i holds 1920 + i and a year's wheel index is year −
     * 1920.
     */
    public final YearItem[] years;
    /**
     * The shared twelve-entry table, where a month's index is its number minus 1.
     */
    public final MonthItem[] months;

    /**
     * 带默认日期的选择器
     *
     * @param context     上下文
     */
    public DatePicker(Context context) {
        // Each date field comes from its own Calendar call; Calendar.MONTH is zero-based, hence
        // the + 1 that gives months 1 to 12.
        this.maxYear = Calendar.getInstance().get(Calendar.YEAR);
        this.currentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        this.currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Covers 1920 through maxYear inclusive; for example, maxYear 2000 gives 81 entries.
        years = new YearItem[maxYear - 1920 + 1];
        months = MonthItem.months;

        selectedYear = maxYear;
        selectedMonth = currentMonth;
        selectedDay = currentDay;
        mCtx = context;

        for (int year = 1920, i = 0; year <= maxYear; year++, i++) {
            years[i] = new YearItem(year);
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Maps the wheel index to a value: year and month through their tables, and day as index +
        // 1 because the day wheel starts at 1.
        if (wheel == yearView) {
            selectedYear = years[newValue].value;
        } else if (wheel == monthView) {
            selectedMonth = months[newValue].value;
        } else if (wheel == dayView) {
            selectedDay = newValue + 1;
        }

        // 不能选择今天之后的日期
        if (selectedYear == maxYear) {
            // In the current year a later month is sent back to the current month, and return
            // skips the day rebuild for this event.
            if (selectedMonth > currentMonth) {
                monthView.setCurrentItem(currentMonth - 1, false);
                return;
            }
            // In the current month a later day is sent back to today; for example, with today the
            // 15th, a wheel on 20 returns to index 14.
            if (selectedMonth == currentMonth && selectedDay > currentDay) {
                dayView.setCurrentItem(currentDay - 1, true);
                return;
            }
        }

        // month holds the day count of the selected month, not a month number; the day wheel is
        // rebuilt only when that count differs from its item count.
        int month = getDaysInMonth(selectedYear, selectedMonth);
        // The cast depends on setupWheels having given dayView an ArrayWheelAdapter.
        if (month != ((ArrayWheelAdapter) dayView.getViewAdapter()).items.length) {
            dayView.setViewAdapter(new ArrayWheelAdapter<>(mCtx, R.layout.app_picker_item, R.id.app_tv_picker,
                    populateDays(month)));
            // Keeps the chosen day if it still exists, else moves to the last day; for example,
            // day 31 in a 30-day month gives index 29, which is day 30.
            dayView.setCurrentItem(selectedDay < month ? selectedDay - 1 : month - 1);
        }
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Re-reads the index where the wheel stopped, using the same mapping as onChanged; no
        // clamping to today happens here.
        if (wheel == yearView) {
            selectedYear = years[wheel.getCurrentItem()].value;
        } else if (wheel == monthView) {
            selectedMonth = months[wheel.getCurrentItem()].value;
        } else if (wheel == dayView) {
            selectedDay = wheel.getCurrentItem() + 1;
        }
    }

    /**
     * 获取当月展示天数
     *
     * @param year  当前选中的年
     * @param month 当前选中的月
     * @return 当前选中的月含有的天数
     */
    public final int getDaysInMonth(int year, int month) {
        // Fixed lengths per month; February gets 29 days in years divisible by 4, so 1920 gives 29
        // and 1921 gives 28.
        int maxDays;
        if (1 == month || 3 == month || 5 == month || 7 == month || 8 == month || 10 == month || 12 == month) {
            maxDays = 31;
        } else if (month == 2) {
            if ((year % 4 == 0)) {
                maxDays = 29;
            } else {
                maxDays = 28;
            }
        } else {
            maxDays = 30;
        }
        return maxDays;
    }

    /**
     * 填充日
     *
     * @param maxDay 最大选中天数
     */
    private DayItem[] populateDays(int maxDay) {
        // Day i + 1 sits at index i, matching the index + 1 mapping in onChanged.
        final DayItem[] days = new DayItem[maxDay];
        for (int i = 0; i < maxDay; i++) {
            days[i] = new DayItem(i + 1);
        }
        return days;
    }

    public void setupWheels(@NonNull WheelTextView year, @NonNull WheelTextView month, @NonNull WheelTextView day) {
        this.yearView = year;
        this.monthView = month;
        this.dayView = day;

        // Registering on all three wheels makes onChanged run for each; the wheels are told apart
        // by reference.
        year.changingListeners.add(this);
        this.monthView.changingListeners.add(this);
        this.dayView.changingListeners.add(this);

        int pickerItem = R.layout.app_picker_item;
        int itemResId = R.id.app_tv_picker;
        ArrayWheelAdapter<YearItem> yearAdapter = new ArrayWheelAdapter<>(mCtx, pickerItem, itemResId, years);
        this.yearView.setViewAdapter(yearAdapter);

        ArrayWheelAdapter<MonthItem> monthAdapter = new ArrayWheelAdapter<>(mCtx, pickerItem, itemResId, months);
        this.monthView.setViewAdapter(monthAdapter);

        // The first day wheel length comes from selectedYear and selectedMonth, which still equal
        // today's year and month.
        ArrayWheelAdapter<DayItem> dayAdapter = new ArrayWheelAdapter<>(mCtx, pickerItem, itemResId, populateDays(getDaysInMonth(selectedYear, selectedMonth)));
        this.dayView.setViewAdapter(dayAdapter);

        // Starts on today: the last year index, month index currentMonth − 1 and day index
        // currentDay − 1.
        this.yearView.setCurrentItem(this.maxYear - years[0].value);
        this.monthView.setCurrentItem(this.currentMonth - 1);
        this.dayView.setCurrentItem(this.currentDay - 1);
    }

    @Override
    public String toString() {
        // Reports the selected values, not today's date.
        StringBuilder stringBuilder = newBuilderWith("{year: ");
        stringBuilder.append(this.selectedYear);
        stringBuilder.append("; month: ").append(this.selectedMonth);
        stringBuilder.append("; day: ");
        return appendIntString(stringBuilder, this.selectedDay, "}");
    }
}
