/*
 * Builds its content in code in onCreate: a title, a ListView backed by the inner adapter over the
 * experts, and a next button. Tapping a row records selectedPosition and marks that expert read.
 * It then redraws the list, enables next, and passes the expert and its position to the listener.
 * Next closes the dialog and then runs the click listener. The content is sized to four fifths of
 * the screen width and 360dp high.
 */
package com.zaltator.medicalcloud.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.cooperation.CooperationUser;

import java.util.ArrayList;
import java.util.List;

/**
 * The cooperation creator picks the expert to talk to: a list of the experts (with their unread
 * counts) and a "next" button that becomes usable once one is picked. Picking reports the expert
 * and its position (it counts as read then).
 */
public class ExpertListSelectDialog extends Dialog {
    /**
     * Never null. The caller's list is used as given, so setHadRead marks the caller's own
     * objects.
     */
    private final List<CooperationUser> experts;
    private onExpertSelectedListener onExpertSelectedListener;
    private View.OnClickListener onBtnNextClick;
    /**
     * -1 until a row is tapped. The adapter compares each position with it to highlight the picked
     * row, and next ignores taps while it is negative.
     */
    private int selectedPosition = -1;
    private Button nextButton;
    private ExpertListAdapter adapter;

    public ExpertListSelectDialog(Context context, int themeResId, List<CooperationUser> experts) {
        super(context, themeResId);
        this.experts = experts == null ? new ArrayList<CooperationUser>() : experts;
    }

    public void setOnExpertSelectedListener(onExpertSelectedListener listener) {
        this.onExpertSelectedListener = listener;
    }

    /** Runs when "next" is tapped with an expert picked; the dialog closes then. */
    public void setOnBtnNextOnClick(View.OnClickListener listener) {
        this.onBtnNextClick = listener;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(dp(12), dp(12), dp(12), dp(12));

        TextView title = new TextView(context);
        title.setText(R.string.widget_select_expert);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, dp(8));
        root.addView(title);

        ListView listView = new ListView(context);
        adapter = new ExpertListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedPosition = position;
            CooperationUser user = experts.get(position);
            // The expert is marked read before notifyDataSetChanged, so the redrawn row drops its
            // unread count.
            user.setHadRead(true);
            adapter.notifyDataSetChanged();
            // nextButton is assigned later in onCreate, but a row tap can only come after onCreate
            // has finished, so it is set by then.
            nextButton.setEnabled(true);
            if (onExpertSelectedListener != null) {
                onExpertSelectedListener.onExpertSelected(user);
                // Both calls are made only when a listener is set, the expert first and then its
                // position.
                onExpertSelectedListener.updateHadReadPositon(position);
            }
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        nextButton = new Button(context);
        nextButton.setText(R.string.widget_next);
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(v -> {
            // This checks again, even though the button stays disabled until a row is picked.
            if (selectedPosition < 0) {
                return;
            }
            // The dialog closes before the callback runs, so the callback can open another screen
            // or dialog.
            dismiss();
            if (onBtnNextClick != null) {
                onBtnNextClick.onClick(v);
            }
        });
        root.addView(nextButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root, new ViewGroup.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels * 4 / 5, dp(360)));
        // Tapping outside closes the dialog without a pick, and neither callback runs.
        setCanceledOnTouchOutside(true);
    }

    private class ExpertListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return experts.size();
        }

        @Override
        public CooperationUser getItem(int position) {
            return experts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused when it is a TextView. Every property is set again because
            // a recycled row keeps its old text and background.
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
            view.setPadding(dp(8), dp(10), dp(8), dp(10));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            CooperationUser user = getItem(position);
            StringBuilder text = new StringBuilder(user.getNickname() == null ? "" : user.getNickname());
            // For example, nickname "A" with 3 unread and not yet read shows "A (3)"; once read it
            // shows "A".
            if (user.getUnReadNum() > 0 && !user.isHadRead()) {
                text.append(" (").append(user.getUnReadNum()).append(")");
            }
            view.setText(text);
            // Only the picked position is tinted. The others are set transparent so that recycled
            // rows lose an old highlight.
            view.setBackgroundColor(position == selectedPosition ? Color.parseColor("#E6F0FF") : Color.TRANSPARENT);
            return view;
        }
    }

    /** Told the picked expert (a CooperationUser) and its position in the list. */
    public interface onExpertSelectedListener {
        void onExpertSelected(Object object);

        void updateHadReadPositon(Integer position);
    }
}
