package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.LiveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The lives whose settings can be imported into a quick live: row 0 stands for the default
 * settings, the others show a live's title and start time. A tap reports the row.
 */
public class LiveInfoAdapter extends RecyclerView.Adapter<LiveInfoAdapter.ItemHolder> {
    private final List<LiveInfo> lives;
    private OnItemClickListener onItemClickListener;

    public LiveInfoAdapter(List<LiveInfo> lives) {
        this.lives = lives == null ? new ArrayList<LiveInfo>() : lives;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView title = new TextView(context);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.addView(title);
        TextView time = new TextView(context);
        time.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        row.addView(time);
        return new ItemHolder(row, title, time);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, int position) {
        if (position == 0) {
            holder.title.setText(R.string.widget_live_default_config);
            holder.time.setVisibility(View.GONE);
        } else {
            LiveInfo live = lives.get(position);
            holder.title.setText(live.getLiveTitle() == null ? "" : live.getLiveTitle());
            holder.time.setText(live.getLiveBeginDatetime() == null ? "" : live.getLiveBeginDatetime());
            holder.time.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(v -> {
            int index = holder.getAdapterPosition();
            if (onItemClickListener != null && index != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder, index);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lives.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView time;

        public ItemHolder(View itemView, TextView title, TextView time) {
            super(itemView);
            this.title = title;
            this.time = time;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ItemHolder itemHolder, int index);
    }
}
