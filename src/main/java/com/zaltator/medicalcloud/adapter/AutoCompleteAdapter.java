package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zaltator.medicalcloud.bean.CustomMedicalReportDictionary;

import java.util.ArrayList;
import java.util.List;

/**
 * Report templates offered while a check description or conclusion is typed: the templates whose
 * title contains the typed token. Choosing one inserts its description (type 0) or its diagnosis
 * (type 1).
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {
    private final Context context;
    private final List<CustomMedicalReportDictionary> templates;
    private final int type;
    private List<CustomMedicalReportDictionary> shown = new ArrayList<>();

    public AutoCompleteAdapter(Context context, List<CustomMedicalReportDictionary> templates, int type) {
        this.context = context;
        this.templates = templates == null ? new ArrayList<CustomMedicalReportDictionary>() : templates;
        this.type = type;
    }

    /** The text a template inserts for this adapter's type. */
    String textOf(CustomMedicalReportDictionary item) {
        return type == CustomMedicalReportDictionary.TYPE_DIAGNOSIS ? item.getDiagnosis() : item.getDescription();
    }

    List<CustomMedicalReportDictionary> match(CharSequence constraint) {
        List<CustomMedicalReportDictionary> result = new ArrayList<>();
        String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
        for (CustomMedicalReportDictionary item : templates) {
            if (item == null || TextUtils.isEmpty(textOf(item)) || item.getTitle() == null) {
                continue;
            }
            if (key.isEmpty() || item.getTitle().toLowerCase().contains(key)) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public CustomMedicalReportDictionary getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return shown.get(position).getReportDictionaryID();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setText(getItem(position).getTitle());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                List<CustomMedicalReportDictionary> list = match(constraint);
                FilterResults results = new FilterResults();
                results.values = list;
                results.count = list.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                shown = results.values == null ? new ArrayList<CustomMedicalReportDictionary>()
                        : (List<CustomMedicalReportDictionary>) results.values;
                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return resultValue instanceof CustomMedicalReportDictionary
                        ? textOf((CustomMedicalReportDictionary) resultValue) : "";
            }
        };
    }
}
