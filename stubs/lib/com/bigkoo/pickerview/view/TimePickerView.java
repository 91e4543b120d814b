// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), class
// com.bigkoo.pickerview.view.TimePickerView: a date / time picker, here a plain dialog with the
// platform DatePicker, TimePicker and a seconds NumberPicker for the fields the builder asked for; the confirm button hands
// the picked Date to the OnTimeSelectListener.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder mPickerOptions;
    private final AlertDialog dialog;
    private final DatePicker datePicker;
    private final TimePicker timePicker;
    private final NumberPicker secondPicker;
    private View clickView;

    public TimePickerView(TimePickerBuilder pickerOptions) {
        mPickerOptions = pickerOptions;
        boolean[] type = pickerOptions.type;
        boolean showDate = type == null || type[0] || type[1] || type[2];
        boolean showTime = type != null && type.length > 4 && (type[3] || type[4]);
        boolean showSeconds = type != null && type.length > 5 && type[5];

        // Unlike the library, which draws its own wheel views in a bottom pop-up, this stub shows
        // a plain AlertDialog built from the platform DatePicker, TimePicker and NumberPicker, so
        // the look and layout differ.
        LinearLayout content = new LinearLayout(pickerOptions.context);
        content.setOrientation(LinearLayout.VERTICAL);
        if (showDate) {
            datePicker = new DatePicker(pickerOptions.context);
            content.addView(datePicker);
        } else {
            datePicker = null;
        }
        if (showTime) {
            timePicker = new TimePicker(pickerOptions.context);
            timePicker.setIs24HourView(true);
            content.addView(timePicker);
        } else {
            timePicker = null;
        }
        if (showSeconds) {
            secondPicker = new NumberPicker(pickerOptions.context);
            secondPicker.setMinValue(0);
            secondPicker.setMaxValue(59);
            content.addView(secondPicker);
        } else {
            secondPicker = null;
        }
        setDate(pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance());

        AlertDialog.Builder builder = new AlertDialog.Builder(pickerOptions.context)
                .setView(content)
                .setPositiveButton(pickerOptions.textContentConfirm != null ? pickerOptions.textContentConfirm : "确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface d, int which) {
                                returnData();
                            }
                        })
                .setNegativeButton(pickerOptions.textContentCancel != null ? pickerOptions.textContentCancel : "取消", null);
        dialog = builder.create();
    }

    /** Sets the date and time shown. */
    private void setDate(Calendar date) {
        if (datePicker != null) {
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }
        if (timePicker != null) {
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
        }
        if (secondPicker != null) {
            secondPicker.setValue(date.get(Calendar.SECOND));
        }
    }

    public void show() {
        show(null);
    }

    /** Shows the picker; v is handed back with the picked date. */
    public void show(View v) {
        clickView = v;
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void returnData() {
        if (mPickerOptions.timeSelectListener == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        if (mPickerOptions.date != null) {
            calendar.setTimeInMillis(mPickerOptions.date.getTimeInMillis());
        }
        if (datePicker != null) {
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        }
        if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
        }
        calendar.set(Calendar.SECOND, secondPicker != null ? secondPicker.getValue() : 0);
        calendar.set(Calendar.MILLISECOND, 0);
        mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
    }
}
