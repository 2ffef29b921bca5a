/*
 * The setters only store values until show(), which builds the dialog and applies the year range.
 * show() uses the selected date only if it lies inside that range. mode is stored but never read,
 * so every picker shows the same year, month and day control.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for AndroidPicker's DatePicker (the library is not served by any registry here):
 * an AlertDialog holding the platform's android.widget.DatePicker, limited to the year range.
 * "确定" hands the date to the listener as "2016", "05", "09" (zero-padded, month 1-12).
 */
public class DatePicker {

    public static final int YEAR_MONTH_DAY = 0;

    private final Activity activity;
    private final int mode;
    private int startYear;
    private int endYear;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private String titleText;
    private Integer titleTextColor;
    private OnYearMonthDayPickListener onDatePickListener;
    private AlertDialog dialog;

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public DatePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /** Years startYear..endYear, both included. */
    public void setRange(int startYear, int endYear) {
        this.startYear = startYear;
        this.endYear = endYear;
    }

    /** Month 1-12. Ignored when the year is outside the range; today is shown then. */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleTextColor(int titleTextColor) {
        this.titleTextColor = titleTextColor;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    public void show() {
        final android.widget.DatePicker view = new android.widget.DatePicker(activity);
        if (startYear > 0 && endYear >= startYear) {
            Calendar min = Calendar.getInstance();
            min.clear();
            min.set(startYear, Calendar.JANUARY, 1);
            Calendar max = Calendar.getInstance();
            max.clear();
            max.set(endYear, Calendar.DECEMBER, 31);
            view.setMinDate(min.getTimeInMillis());
            view.setMaxDate(max.getTimeInMillis());
        }
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
        boolean inRange = startYear <= 0 || (selectedYear >= startYear && selectedYear <= endYear);
        if (selectedYear > 0 && inRange) {
            year = selectedYear;
            month = selectedMonth - 1;
            day = selectedDay;
        }
        view.updateDate(year, month, day);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        view.clearFocus();
                        if (onDatePickListener != null) {
                            onDatePickListener.onDatePicked(
                                    String.format(Locale.US, "%04d", view.getYear()),
                                    String.format(Locale.US, "%02d", view.getMonth() + 1),
                                    String.format(Locale.US, "%02d", view.getDayOfMonth()));
                        }
                    }
                });
        if (titleText != null) {
            SpannableString title = new SpannableString(titleText);
            if (titleTextColor != null) {
                title.setSpan(new ForegroundColorSpan(titleTextColor), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.setTitle(title);
        }
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
