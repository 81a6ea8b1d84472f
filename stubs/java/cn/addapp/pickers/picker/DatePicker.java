// Stand-in for AndroidPicker's DatePicker (cn.addapp.pickers.picker): the system date dialog limited to the range;
// wheel changes go to the OnWheelListener, the confirmed date to the OnYearMonthDayPickListener as "yyyy", "MM", "dd".
package cn.addapp.pickers.picker;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;
import java.util.Locale;

/**
 * Opens a platform date dialog on the selected date, which is today unless set and uses 1-based
 * months, limited to a range that defaults to 1900-01-01 through 2100-12-31; each date change
 * calls the wheel callbacks only for the fields that differ from the last selection, then stores
 * the new date as the selection.
 */
public class DatePicker {
    private final Activity activity;
    private final int[] start = {1900, 1, 1}, end = {2100, 12, 31}, selected = new int[3];
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }

    public DatePicker(Activity activity) {
        this.activity = activity;
        Calendar c = Calendar.getInstance();
        setSelectedItem(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    public void setRangeStart(int year, int month, int day) {
        start[0] = year;
        start[1] = month;
        start[2] = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        end[0] = year;
        end[1] = month;
        end[2] = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        selected[0] = year;
        selected[1] = month;
        selected[2] = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        pickListener = listener;
    }

    public void setOnWheelListener(OnWheelListener listener) {
        wheelListener = listener;
    }

    // Looks of the original's wheels: the system dialog keeps its own.
    public void setCanLoop(boolean canLoop) {
    }

    public void setWheelModeEnable(boolean enable) {
    }

    public void setTopPadding(int padding) {
    }

    public void setWeightEnable(boolean enable) {
    }

    public void show() {
        DatePickerDialog dialog = new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int year, int month, int day) {
                if (pickListener != null) {
                    pickListener.onDatePicked(String.valueOf(year), pad(month + 1), pad(day));
                }
            }
        }, selected[0], selected[1] - 1, selected[2]) {
            @Override
            public void onDateChanged(android.widget.DatePicker view, int year, int month, int day) {
                super.onDateChanged(view, year, month, day);
                if (wheelListener != null) {
                    if (year != selected[0]) {
                        wheelListener.onYearWheeled(year - start[0], String.valueOf(year));
                    }
                    if (month + 1 != selected[1]) {
                        wheelListener.onMonthWheeled(month, pad(month + 1));
                    }
                    if (day != selected[2]) {
                        wheelListener.onDayWheeled(day - 1, pad(day));
                    }
                }
                setSelectedItem(year, month + 1, day);
            }
        };
        dialog.getDatePicker().setMinDate(millis(start));
        dialog.getDatePicker().setMaxDate(millis(end));
        dialog.show();
    }

    private static long millis(int[] date) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(date[0], date[1] - 1, date[2]);
        return c.getTimeInMillis();
    }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }
}
