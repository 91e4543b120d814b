package com.zaltator.medicalcloud.widget;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A date picker dialog. Arguments: "date" (the date to start from, yyyy-MM-dd; empty: today) and
 * "PARAM_MAX_TODYA" (true: no date after today can be picked). The picked date goes to the
 * listener as yyyy-MM-dd, with whether it is today.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    public static final String ARG_DATE = "date";
    public static final String ARG_MAX_TODAY = "PARAM_MAX_TODYA";
    private static final String PATTERN = "yyyy-MM-dd";

    private DateSet dateResultListener;

    public DatePickerFragment() {
    }

    public void setDateResultListener(DateSet listener) {
        this.dateResultListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar c = Calendar.getInstance();
        boolean maxToday = false;
        Bundle args = getArguments();
        if (args != null) {
            maxToday = args.getBoolean(ARG_MAX_TODAY, false);
            Calendar start = parse(args.getString(ARG_DATE));
            if (start != null) {
                c = start;
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), this,
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        if (maxToday) {
            dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        }
        return dialog;
    }

    /** The calendar of a yyyy-MM-dd date (a longer date-time is cut to its date), or null. */
    static Calendar parse(String date) {
        if (date == null || date.trim().length() < PATTERN.length()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.US);
        format.setLenient(false);
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(format.parse(date.trim().substring(0, PATTERN.length())));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(year, month, dayOfMonth);
        Calendar today = Calendar.getInstance();
        boolean isToday = today.get(Calendar.YEAR) == year && today.get(Calendar.MONTH) == month
                && today.get(Calendar.DAY_OF_MONTH) == dayOfMonth;
        String date = new SimpleDateFormat(PATTERN, Locale.US).format(picked.getTime());
        if (dateResultListener != null) {
            dateResultListener.dateSetResult(date, isToday);
        }
    }

    /** Receives the picked date (yyyy-MM-dd) and whether it is today. */
    public interface DateSet {
        void dateSetResult(String date, boolean isToday);
    }
}
