/*
 * Shows a one-line search box as a full-width dialog at the top of the screen, with the keyboard
 * up. The keyword can be set before or after the view exists: setText stores it and, once
 * onCreateView has built the input, also writes it there. The keyboard's search action, Enter, and
 * the search text all go through search, which passes the trimmed keyword to the listener if one
 * is set and then dismisses. Cancel only dismisses.
 */
package com.zaltator.medicalcloud.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.search.dialog.listener.OnSearchClickListener;

/**
 * A search box that drops down over the top of the page: the keyword input (pre-filled with
 * {@link #setText(String)}), a search action and a cancel action. Searching hands the trimmed
 * keyword to the {@link OnSearchClickListener} and closes the box.
 */
public class SearchDialogFragment extends DialogFragment {
    private OnSearchClickListener onSearchClickListener;
    /**
     * Kept so that a keyword set before onCreateView is applied when the input is built.
     */
    private String text;
    /**
     * Null until onCreateView runs.
     */
    private EditText input;

    public static SearchDialogFragment newInstance() {
        return new SearchDialogFragment();
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.onSearchClickListener = listener;
    }

    /** The keyword the input starts with. */
    public void setText(String text) {
        this.text = text;
        if (input != null) {
            input.setText(text);
            // Puts the cursor at the end, so typing continues the keyword.
            input.setSelection(input.length());
        }
    }

    public void showFragment(FragmentManager fragmentManager, String tag) {
        // Skips showing when there is no manager, when this instance is already added, or when any
        // fragment already holds the tag, so repeated taps do not stack dialogs.
        if (fragmentManager == null || isAdded() || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        show(fragmentManager, tag);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be removed before content is set on the dialog, which the
        // fragment does after this method returns.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Window attributes are applied here, once the dialog window exists. Gravity TOP with
     * MATCH_PARENT width turns the centered dialog into a bar along the top, and the soft input
     * mode asks for the keyboard when it shows.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.TOP;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        input = new EditText(inflater.getContext());
        input.setSingleLine(true);
        input.setHint(R.string.widget_search_hint);
        input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // A null or empty stored keyword leaves the input blank, with the hint showing.
        if (!TextUtils.isEmpty(text)) {
            input.setText(text);
            input.setSelection(input.length());
        }
        input.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // The search action covers keyboards that send IME_ACTION_SEARCH, and the Enter check
            // covers those that send a key event instead. Returning true keeps the action from
            // being handled again.
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                search();
                return true;
            }
            return false;
        });
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView searchView = new TextView(inflater.getContext());
        searchView.setText(R.string.widget_search);
        searchView.setPadding(padding, padding, padding, padding);
        searchView.setOnClickListener(v -> search());
        root.addView(searchView);

        TextView cancelView = new TextView(inflater.getContext());
        cancelView.setText(R.string.widget_cancel);
        cancelView.setPadding(padding, padding, padding, padding);
        // dismissAllowingStateLoss does not throw if the host's state has already been saved.
        cancelView.setOnClickListener(v -> dismissAllowingStateLoss());
        root.addView(cancelView);
        return root;
    }

    /** Hands the keyword over and closes; an empty keyword is handed over too (it clears the search). */
    private void search() {
        // input is set at this point because search is reachable only from views built in
        // onCreateView. For example, "  heart " is handed over as "heart".
        String keyword = input.getText().toString().trim();
        if (onSearchClickListener != null) {
            onSearchClickListener.onSearchClick(keyword);
        }
        dismissAllowingStateLoss();
    }
}
