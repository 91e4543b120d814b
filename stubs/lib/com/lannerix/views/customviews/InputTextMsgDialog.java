// Stand-in for the live module's text input dialog (com.lannerix.views.customviews, from the
// TRTC/TUIKit live demo), class InputTextMsgDialog: a bottom dialog with a text field and a send
// button. Send hands the text to the SendMsgTextListener; with the wait progress on, the dialog then
// waits for OnSendSucc() (clears the text and closes) or OnSendError() (keeps the text to retry).
package com.lannerix.views.customviews;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

public class InputTextMsgDialog extends Dialog {

    public interface SendMsgTextListener {
        void onSendContentText(String content, InputTextMsgDialog dialog);
    }

    private final EditText messageTextView;
    private final Button confirmBtn;
    private final ProgressBar progressBar;
    private final SendMsgTextListener mSendMsgTextListener;
    private boolean enableWaitProgress;

    /** hint: the text field's hint (may be null). */
    public InputTextMsgDialog(Context context, String hint, SendMsgTextListener listener) {
        super(context);
        mSendMsgTextListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        messageTextView = new EditText(context);
        if (hint != null) {
            messageTextView.setHint(hint);
        }
        messageTextView.setMaxLines(4);
        root.addView(messageTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        root.addView(progressBar);

        confirmBtn = new Button(context);
        confirmBtn.setText("发送");
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(confirmBtn);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /** With true, the dialog shows a progress and waits for OnSendSucc / OnSendError after send. */
    public void setEnableWaitProgress(boolean enableWaitProgress) {
        this.enableWaitProgress = enableWaitProgress;
    }

    private void send() {
        String msg = messageTextView.getText().toString().trim();
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(getContext(), "请输入内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (enableWaitProgress) {
            confirmBtn.setEnabled(false);
            progressBar.setVisibility(View.VISIBLE);
        }
        if (mSendMsgTextListener != null) {
            mSendMsgTextListener.onSendContentText(msg, this);
        }
        if (!enableWaitProgress) {
            messageTextView.setText("");
            dismiss();
        }
    }

    /** The text was sent: clear it and close. */
    public void OnSendSucc() {
        progressBar.setVisibility(View.GONE);
        confirmBtn.setEnabled(true);
        messageTextView.setText("");
        dismiss();
    }

    /** Sending failed: the text stays for another try. */
    public void OnSendError() {
        progressBar.setVisibility(View.GONE);
        confirmBtn.setEnabled(true);
    }
}
