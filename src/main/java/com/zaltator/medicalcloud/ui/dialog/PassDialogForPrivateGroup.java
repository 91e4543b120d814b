/*
 * Shows a centered dialog with a group's name, icon and two formatted counts, plus a field for a
 * code, and passes the trimmed code to a callback set by the caller. The caller sets the group and
 * the callback before showing. onCreateView styles the window and inflates or reuses the root
 * view, and ButterKnife binds the fields and click handlers. onViewCreated then fills the views
 * through initView, and onStart stretches the window to full width. The enter button and the
 * keyboard's done action both go through enterGroup; the close button dismisses.
 */
package com.zaltator.medicalcloud.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;

import com.zaltator.medicalcloud.ui.dialog.BaseDialogFragment;
import com.zaltator.medicalcloud.util.NumberFormatUtils;
import com.zaltator.medicalcloud.util.image.ImageLoader;

public class PassDialogForPrivateGroup extends BaseDialogFragment {

    @Bind(R.id.error_layout)
    public EmptyLayout error_layout;

    @Bind(R.id.tweet_icon)
    public ImageView tweet_icon;

    @Bind(R.id.tweet_name)
    public TextView tweet_name;

    @Bind(R.id.groups_men_counts)
    public TextView groups_men_counts;

    @Bind(R.id.groups_dynamic_counts)
    public TextView groups_dynamic_counts;

    @Bind(R.id.enter_group)
    public TextView enter_group;

    @Bind(R.id.group_pass)
    public EditText group_pass;

    /**
     * Must be set before the user submits, since enterGroup calls it without a null check.
     */
    public PasswordCallback callback;

    public Dialog dialog;

    /**
     * Survives view destruction so onCreateView can reuse the hierarchy instead of inflating it
     * again.
     */
    public View rootView;

    /**
     * Required before the view is created, because initView dereferences it in onViewCreated.
     */
    public VForumGroup group;

    public void setGroup(VForumGroup group) {
        this.group = group;
    }

    @OnClick({R.id.close_dialog})
    public void closeDialog() {
        dismiss();
    }

    @OnClick({R.id.enter_group})
    public void enterGroup() {
        // Trimming comes first, so input of only spaces counts as empty: it gets the toast and no
        // callback.
        if (TextUtils.isEmpty(group_pass.getText().toString().trim())) {
            BaseApplication.showToast("邀请码不能为空");
        } else {
            if (group_pass != null && group_pass.hasFocus()) {
                group_pass.clearFocus();
            }
            callback.onPasswordEntered(group_pass.getText().toString().trim());
        }
    }

    public void initView() {

        // StringBuilder.append turns a null name into the text null, so setText never receives
        // null.
        tweet_name.setText(new StringBuilder("").append(group.getGroupName()).toString());

        groups_men_counts.setText(NumberFormatUtils.formatCount(Integer.valueOf(group.getMemberSum())));

        groups_dynamic_counts.setText(NumberFormatUtils.formatCount(Integer.valueOf(group.getForumSum())));

        // A non-empty icon path is appended to a fixed base URL. An empty or null path loads the
        // default group image. The same drawable is the placeholder and the error image.
        if (!TextUtils.isEmpty(group.getGroupIcon())) {
            ImageLoader.loadUrl(getContext(), new StringBuilder("http://static.example").append(group.getGroupIcon()).toString(),
                    R.drawable.ic_image_group, R.drawable.ic_image_group, tweet_icon);
        } else {
            ImageLoader.loadDefault(getContext(), R.drawable.ic_image_group,
                    R.drawable.ic_image_group, tweet_icon);
        }

        // Submit the code when the keyboard's done action is pressed
        group_pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    enterGroup();
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // getDialog is null when the fragment is not shown as a dialog; then no view is created
        // and initView never runs.
        dialog = getDialog();
        if (dialog == null)
            return null;
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogScaleAnim;
        dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
        // The no-title feature must be requested before the dialog has content, so it is done
        // while the view is being built.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A reused view is detached from its previous parent first, since a view may have only one
        // parent and the dialog will attach it again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_password_private_group, container, false);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        // Rebinds on every call because onDestroyView has unbound and nulled the fields.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here until the next bind the fields are null, so initView and enterGroup must not
        // run.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // This is applied after super.onStart, so it reaches the window of the dialog that is
            // now shown.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields that initView uses were bound in onCreateView, which runs just before this.
        initView();
    }

    public void setCallback(PasswordCallback callback) {
        this.callback = callback;
    }

    /**
     * Callers subclass this to receive the trimmed, non-empty code from enterGroup.
     */
    public static abstract class PasswordCallback {
        public abstract void onPasswordEntered(String password);
    }
}
