/*
 * A dialog fragment whose whole view is built in code from the list passed to setmExpertList
 * before it is shown. The view has a title, a scrolling list with one block per expert and a close
 * text. Each block holds the nickname with the organization in full-width brackets, a read-only
 * five-star bar set from getSenderScore, and a line formatted from getAverageScore. The list is
 * read only in onCreateView, so a list set after the view is built does not show.
 */
package com.zaltator.medicalcloud.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.cooperation.CooperationUser;

import java.util.ArrayList;

/**
 * The evaluation of a cooperation's experts (those who finished their task): each expert with the
 * score the sender gave and the expert's average score.
 */
public class DialogforEvaluate extends DialogFragment {
    /**
     * Never null: the setter replaces null with an empty list, so the loop in onCreateView needs
     * no check. An empty list shows only the title and the close text.
     */
    private ArrayList<CooperationUser> mExpertList = new ArrayList<>();

    public DialogforEvaluate() {
    }

    public void setmExpertList(ArrayList<CooperationUser> expertList) {
        this.mExpertList = expertList == null ? new ArrayList<CooperationUser>() : expertList;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the window's title bar so the title built in onCreateView is the only heading.
        // This must run before the content view is set, and it does, since onCreateDialog runs
        // before the view is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Converts dp to pixels at the screen density and truncates the result; for example, 16 at
     * density 2.0 gives 32.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(dp(16), dp(16), dp(16), dp(8));

        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.widget_evaluate_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        ScrollView scroll = new ScrollView(inflater.getContext());
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        for (CooperationUser expert : mExpertList) {
            TextView name = new TextView(inflater.getContext());
            name.setPadding(0, dp(10), 0, 0);
            // The bracketed organization is added only when it is present. A null nickname becomes
            // empty, so an expert with neither shows an empty name line.
            String organization = expert.getOrganization() == null ? "" : "（" + expert.getOrganization() + "）";
            name.setText((expert.getNickname() == null ? "" : expert.getNickname()) + organization);
            list.addView(name);

            RatingBar rating = new RatingBar(inflater.getContext(), null, android.R.attr.ratingBarStyleSmall);
            rating.setNumStars(5);
            rating.setStepSize(1);
            // The bar is an indicator, so tapping it cannot change the score.
            rating.setIsIndicator(true);
            rating.setRating(expert.getSenderScore());
            list.addView(rating, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView average = new TextView(inflater.getContext());
            average.setText(getString(R.string.widget_average_score, expert.getAverageScore()));
            list.addView(average);
        }
        scroll.addView(list);
        // Height 0 with weight 1 gives the scroll view the height left after the title and the
        // close text.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView close = new TextView(inflater.getContext());
        close.setText(R.string.widget_close);
        close.setGravity(Gravity.CENTER);
        close.setPadding(0, dp(12), 0, dp(8));
        // dismissAllowingStateLoss closes the dialog without throwing if the host's state has
        // already been saved.
        close.setOnClickListener(v -> dismissAllowingStateLoss());
        root.addView(close);
        return root;
    }
}
