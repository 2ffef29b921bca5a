package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Locale;

/**
 * Stand-in for AndroidPicker's TimePicker (the library is not served by any registry here):
 * an AlertDialog holding the platform's android.widget.TimePicker in 24-hour form.
 * "确定" hands the time to the listener as "09", "05" (zero-padded).
 */
public class TimePicker {

    private final Activity activity;
    private final int mode;
    private Integer selectedHour;
    private Integer selectedMinute;
    private boolean topLineVisible = true;
    private OnTimePickListener onTimePickListener;
    private AlertDialog dialog;

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    public TimePicker(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /** Without it the dialog opens on the current time. */
    public void setSelectedItem(int hour, int minute) {
        selectedHour = hour;
        selectedMinute = minute;
    }

    /** The line under a picker header; the platform dialog has none, so it is only kept. */
    public void setTopLineVisible(boolean topLineVisible) {
        this.topLineVisible = topLineVisible;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        onTimePickListener = listener;
    }

    @SuppressWarnings("deprecation") // setCurrentHour etc.: setHour needs API 23, the app runs from 19
    public void show() {
        final android.widget.TimePicker view = new android.widget.TimePicker(activity);
        view.setIs24HourView(true);
        if (selectedHour != null) {
            view.setCurrentHour(selectedHour);
            view.setCurrentMinute(selectedMinute);
        }
        dialog = new AlertDialog.Builder(activity)
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        view.clearFocus();
                        if (onTimePickListener != null) {
                            onTimePickListener.onTimePicked(
                                    String.format(Locale.US, "%02d", view.getCurrentHour()),
                                    String.format(Locale.US, "%02d", view.getCurrentMinute()));
                        }
                    }
                })
                .show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
