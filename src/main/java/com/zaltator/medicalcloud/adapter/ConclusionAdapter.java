package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.cooperation.CheckConclusionWithSenderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The check conclusions of a cooperation case, one per expert: who wrote it and the conclusion.
 */
public class ConclusionAdapter extends RecyclerView.Adapter<ConclusionAdapter.ConclusionHolder> {
    private final Context context;
    private List<CheckConclusionWithSenderInfo> conclusions;

    public ConclusionAdapter(Context context, List<CheckConclusionWithSenderInfo> conclusions) {
        this.context = context;
        this.conclusions = conclusions == null ? new ArrayList<CheckConclusionWithSenderInfo>() : conclusions;
    }

    public void setData(List<CheckConclusionWithSenderInfo> conclusions) {
        this.conclusions = conclusions == null ? new ArrayList<CheckConclusionWithSenderInfo>() : conclusions;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ConclusionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView sender = new TextView(context);
        sender.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        row.addView(sender);
        TextView conclusion = new TextView(context);
        conclusion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(conclusion);
        return new ConclusionHolder(row, sender, conclusion);
    }

    @Override
    public void onBindViewHolder(@NonNull ConclusionHolder holder, int position) {
        CheckConclusionWithSenderInfo item = conclusions.get(position);
        holder.sender.setText(item.getNickname() == null ? "" : item.getNickname());
        String conclusion = item.getConclusion();
        holder.conclusion.setText(TextUtils.isEmpty(conclusion)
                ? context.getString(R.string.widget_not_filled) : conclusion);
    }

    @Override
    public int getItemCount() {
        return conclusions.size();
    }

    static class ConclusionHolder extends RecyclerView.ViewHolder {
        final TextView sender;
        final TextView conclusion;

        ConclusionHolder(View itemView, TextView sender, TextView conclusion) {
            super(itemView);
            this.sender = sender;
            this.conclusion = conclusion;
        }
    }
}
