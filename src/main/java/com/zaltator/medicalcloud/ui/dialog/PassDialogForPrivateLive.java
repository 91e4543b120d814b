/*
 * Shows a centered dialog for a live session, with its title, host name and a joined list of guest
 * names, plus a field for a code, and passes the trimmed code to a callback set by the caller. The
 * caller sets liveInfo and the callback before showing. onCreateView styles the window and
 * inflates a fresh layout each time, and ButterKnife binds views and handlers. onViewCreated fills
 * the views through initView, and onStart stretches the window to full width. The enter button and
 * the keyboard's done action both submit through enterGroup; the close button dismisses.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.CollectionUtils;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.UserItem;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.ui.dialog.BaseDialogFragment;

import java.util.ArrayList;

public class PassDialogForPrivateLive extends BaseDialogFragment {

    @Bind(R.id.error_layout)
    public EmptyLayout error_layout;
    @Bind(R.id.enter_group)
    public TextView enter_group;

    @Bind(R.id.group_pass)
    public EditText group_pass;
    @Bind(R.id.tv_title)
    public TextView tvTitle;
    @Bind(R.id.ci_avatar)
    public AvatarView ciAvatar;
    @Bind(R.id.tv_host_name)
    public TextView tvHostName;
    @Bind(R.id.tv_guest_title)
    public TextView tvGuestTitle;
    @Bind(R.id.tv_guest_name)
    public TextView tvGuestName;
    @Bind(R.id.ci_guest_avatar)
    public AvatarView ciGuestAvatar;
    @Bind(R.id.tv_watch_count)
    public TextView tvWatchCount;
    /**
     * Must be set before the user submits, because enterGroup calls it without a null check.
     */
    public PasswordCallback callback;

    public Dialog dialog;

    /**
     * If it is still null when initView runs, initView returns at once: the views keep their
     * layout text and the done-key listener is never attached.
     */
    public LiveInfo liveInfo;

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    @OnClick({R.id.close_dialog})
    public void closeDialog() {
        dismiss();
    }

    @OnClick({R.id.enter_group})
    public void enterGroup() {
        // Returns quietly when the fields are unbound, such as after onDestroyView.
        if (group_pass == null) return;
        // Trimming comes first, so input of only spaces shows the toast and skips the callback.
        if (TextUtils.isEmpty(group_pass.getText().toString().trim())) {
            BaseApplication.showToastRes(R.string.inviting_code_can_not_empty);
        } else {
            if (group_pass != null && group_pass.hasFocus()) {
                group_pass.clearFocus();
            }
            callback.onPasswordEntered(group_pass.getText().toString().trim());
        }
    }

    public void initView() {
        if (liveInfo == null) return;
        ArrayList<UserItem> guestUserList = liveInfo.getGuestUser();
        liveInfo.getLiveID();
        tvTitle.setText(liveInfo.getLiveTitle());
        tvHostName.setText(liveInfo.getNickname());
        // CollectionUtils.isEmpty is true for both null and empty lists, and in that case all
        // three guest views are hidden.
        if (!CollectionUtils.isEmpty(guestUserList)) {
            tvGuestTitle.setVisibility(View.VISIBLE);
            tvGuestName.setVisibility(View.VISIBLE);
            StringBuilder guestName = new StringBuilder();
            // Null entries are skipped and each name is followed by the separator. For example,
            // guests A and B build A、B、, and the trailing character is then removed, which gives
            // A、B.
            for (UserItem guestUser : guestUserList) {
                if (guestUser == null) continue;
                guestName.append(getDisplayName(guestUser) + "、");
            }
            // Drop the trailing separator
            if (guestName.length() > 1) {
                guestName.deleteCharAt(guestName.length() - 1);
            }
            // If every entry is null the builder stays empty, and the guest label is shown with no
            // text.
            tvGuestName.setText(guestName.toString());
        } else {
            ciGuestAvatar.setVisibility(View.GONE);
            tvGuestTitle.setVisibility(View.GONE);
            tvGuestName.setVisibility(View.GONE);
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
        dialog = getDialog();
        if (dialog == null)
            return null;
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialogScaleAnim;
        // Gravity.CENTER centers the window both horizontally and vertically.
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A new hierarchy is inflated on every call, so there is no old parent to detach from, and
        // bind points the fields at the new views.
        View rootView = inflater.inflate(R.layout.dialog_password_private_live, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Applied after super.onStart so it reaches the window that is now shown: full width,
            // with the height fitting the content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views that initView uses were bound in onCreateView just before this.
        initView();
    }

    /**
     * Joins first and last name with no space between them, so A and B give AB. Only when the
     * joined result is empty does it fall back to the nickname. A null part is joined as the text
     * null, so the result is then non-empty and the nickname is not used.
     */
    private String getDisplayName(UserItem guestUser) {
        String name = guestUser.getFirstName() + guestUser.getLastName();
        if (name.isEmpty()) {
            name = guestUser.getNickname();
        }
        return name;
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
