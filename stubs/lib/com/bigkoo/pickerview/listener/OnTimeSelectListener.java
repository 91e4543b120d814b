// Stand-in for Android-PickerView 4.x (com.contrarywind:Android-PickerView), interface
// com.bigkoo.pickerview.listener.OnTimeSelectListener: the time picked in a TimePickerView.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    /** date: the picked date and time; v: the view given to show(View), or null. */
    void onTimeSelect(Date date, View v);
}
