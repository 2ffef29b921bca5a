/*
 * Shows the options as a single-choice list in an AlertDialog, unlike AndroidPicker's scrolling
 * wheel. The setters only store values that show() reads while it builds the dialog, so they must
 * be called before it. Tapping a row only changes a local choice. The listener hears of that
 * choice, with its index and label, only when the positive button is pressed.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Stand-in for AndroidPicker's OptionPicker (the library is not served by any registry here):
 * an AlertDialog with a single-choice list of the options. "确定" hands the chosen index and
 * label to the listener.
 */
public class OptionPicker {

    private final Activity activity;
    private final String[] items;
    private int selectedIndex;
    private int offset;
    private Integer lineColor;
    private Integer submitTextColor;
    private int textSize;
    private String titleText;
    private OnOptionPickListener onOptionPickListener;

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }

    public OptionPicker(Activity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.length) {
            selectedIndex = index;
        }
    }

    /** Selects the option with this label; an unknown label changes nothing. */
    public void setSelectedItem(String item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i].equals(item)) {
                selectedIndex = i;
                return;
            }
        }
    }

    /** Rows kept visible above the selected one when the list opens. */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    /** Colour of the lines between the rows. */
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setSubmitTextColor(int submitTextColor) {
        this.submitTextColor = submitTextColor;
    }

    /** Row text size, in sp. */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        onOptionPickListener = listener;
    }

    public void show() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                android.R.layout.select_dialog_singlechoice, android.R.id.text1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                if (textSize > 0) {
                    row.setTextSize(textSize);
                }
                return row;
            }
        };
        final int[] chosen = {selectedIndex};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setSingleChoiceItems(adapter, selectedIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        chosen[0] = which;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onOptionPickListener != null && chosen[0] >= 0 && chosen[0] < items.length) {
                            onOptionPickListener.onOptionPicked(chosen[0], items[chosen[0]]);
                        }
                    }
                });
        if (titleText != null) {
            builder.setTitle(titleText);
        }
        AlertDialog dialog = builder.show();
        ListView list = dialog.getListView();
        if (lineColor != null) {
            list.setDivider(new ColorDrawable(lineColor));
            list.setDividerHeight(1);
        }
        list.setSelection(Math.max(0, selectedIndex - offset));
        if (submitTextColor != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(submitTextColor);
        }
    }
}
