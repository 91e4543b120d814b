package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.Case.WholeMedicalHistory;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The medical history entries of a case: date, text and photos. Tapping a photo reports the entry
 * and photo position; while the list is editable each entry has an edit action.
 */
public class MedicalHistoryAdapter extends RecyclerView.Adapter<MedicalHistoryAdapter.HistoryHolder> {
    private final Context context;
    private final List<WholeMedicalHistory> histories;
    private boolean editable;
    private ItemClickListener itemListener;

    public MedicalHistoryAdapter(Context context, List<WholeMedicalHistory> histories) {
        this.context = context;
        this.histories = histories == null ? new ArrayList<WholeMedicalHistory>() : histories;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setItemListener(ItemClickListener listener) {
        this.itemListener = listener;
    }

    public ItemClickListener getItemListener() {
        return itemListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemListener(listener);
    }

    public ItemClickListener getOnItemClickListener() {
        return getItemListener();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(dp(12), dp(8), dp(12), dp(8));
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout header = new FrameLayout(context);
        TextView date = new TextView(context);
        date.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        header.addView(date, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        TextView edit = new TextView(context);
        edit.setText(R.string.widget_edit);
        header.addView(edit, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        row.addView(header);

        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setPadding(0, dp(4), 0, dp(4));
        row.addView(text);

        FlowLayout images = new FlowLayout(context);
        row.addView(images);
        return new HistoryHolder(row, date, edit, text, images);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        final int groupPosition = holder.getAdapterPosition();
        final WholeMedicalHistory history = histories.get(position);
        holder.date.setText(history.getCreateTime() == null ? "" : history.getCreateTime());
        holder.text.setText(history.getCaseHistory() == null ? "" : history.getCaseHistory());
        holder.edit.setVisibility(editable ? View.VISIBLE : View.GONE);
        holder.edit.setOnClickListener(v -> {
            if (itemListener != null) {
                itemListener.onEditClick(history);
            }
        });

        holder.images.removeAllViews();
        List<String> urls = history.getMedicalHistoryImageList();
        if (urls == null) {
            return;
        }
        int size = dp(70);
        for (int i = 0; i < urls.size(); i++) {
            final int imagePosition = i;
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(size, size);
            lp.rightMargin = dp(6);
            lp.bottomMargin = dp(6);
            holder.images.addView(image, lp);
            image.setOnClickListener(v -> {
                if (itemListener != null) {
                    itemListener.onImageClick(groupPosition, imagePosition);
                }
            });
            ImageLoader.load(context, urls.get(i), image);
        }
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView date;
        final TextView edit;
        final TextView text;
        final FlowLayout images;

        HistoryHolder(View itemView, TextView date, TextView edit, TextView text, FlowLayout images) {
            super(itemView);
            this.date = date;
            this.edit = edit;
            this.text = text;
            this.images = images;
        }
    }

    /** Taps on an entry: a photo (entry position, photo position) or the edit action. */
    public interface ItemClickListener {
        void onImageClick(int groupPosition, int position);

        void onEditClick(WholeMedicalHistory wholeMedicalHistory);
    }

    public interface OnItemClickListener extends ItemClickListener {
    }
}
