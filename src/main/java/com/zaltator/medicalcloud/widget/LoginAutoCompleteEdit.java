/*
 * Suggests complete mail accounts in the login account field. Each change to the typed text runs
 * the adapter's filter, which calls suggestionsFor and swaps the result into the drop-down list.
 * The disableAuto flag is checked in both enoughToFilter and performFiltering, so while it is set
 * no filtering starts. setDisableAuto also closes a list that is already open.
 */
package com.zaltator.medicalcloud.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The account input of the login screen. While the user types an e-mail account it offers the
 * usual mail domains ("name@" -> "name@qq.com", ...). {@link #setDisableAuto(boolean)} turns the
 * suggestions off, e.g. while the screen fills in the last account itself.
 */
public class LoginAutoCompleteEdit extends AppCompatAutoCompleteTextView {
    /**
     * The order here is the order in which suggestions appear.
     */
    private static final String[] MAIL_DOMAINS = {
            "qq.com", "163.com", "126.com", "sina.com", "sohu.com", "139.com", "yeah.net",
            "foxmail.com", "gmail.com", "hotmail.com", "outlook.com", "yahoo.com"
    };

    private boolean disableAuto;

    public LoginAutoCompleteEdit(Context context) {
        super(context);
        init();
    }

    public LoginAutoCompleteEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoginAutoCompleteEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // One typed character is enough to start filtering, so "t" already offers "t@" with every
        // domain.
        setThreshold(1);
        setAdapter(new MailAdapter(getContext()));
    }

    /** true: no suggestions until it is set back to false. */
    public void setDisableAuto(boolean disableAuto) {
        this.disableAuto = disableAuto;
        if (disableAuto) {
            dismissDropDown();
        }
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        if (disableAuto) {
            return;
        }
        super.performFiltering(text, keyCode);
    }

    @Override
    public boolean enoughToFilter() {
        return !disableAuto && super.enoughToFilter();
    }

    /** The account completed with each known mail domain that fits what was typed after '@'. */
    static List<String> suggestionsFor(CharSequence input) {
        List<String> result = new ArrayList<>();
        if (input == null) {
            return result;
        }
        String text = input.toString().trim();
        int at = text.indexOf('@');
        // Empty text, a leading '@' or a second '@' gives no suggestions: "@q" and "a@b@c" both
        // return an empty list.
        if (text.isEmpty() || at == 0 || text.indexOf('@', at + 1) >= 0) {
            return result;
        }
        String name = at < 0 ? text : text.substring(0, at);
        // Only a bare name is checked. "13800" and "+8613800" get nothing, while "13800@" still
        // gets domains.
        if (at < 0 && name.matches("\\+?\\d+")) {
            // a phone number gets no mail domains
            return result;
        }
        // Only the domain part is lowercased; the name keeps the case it was typed in.
        String typedDomain = at < 0 ? "" : text.substring(at + 1).toLowerCase();
        for (String domain : MAIL_DOMAINS) {
            if (domain.startsWith(typedDomain) && !domain.equals(typedDomain)) {
                result.add(name + "@" + domain);
            }
        }
        return result;
    }

    /**
     * Its own filter replaces the default ArrayAdapter filter, which would only match entries
     * already in the list; this one builds the list from the constraint.
     */
    private static class MailAdapter extends ArrayAdapter<String> {
        private final Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<String> list = suggestionsFor(constraint);
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Notification is held back during clear and addAll, so the drop-down redraws once
                // per result.
                setNotifyOnChange(false);
                clear();
                if (results.values != null) {
                    addAll((List<String>) results.values);
                }
                notifyDataSetChanged();
            }
        };

        MailAdapter(Context context) {
            super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        }

        @Override
        public Filter getFilter() {
            return filter;
        }
    }
}
