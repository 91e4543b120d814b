package com.zaltator.medicalcloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltator.medicalcloud.R;

/**
 * Asks the user to pay for a paid video or live replay with the account's grain balance. "Pay"
 * hands over to the {@link PayDialogListener}, which charges the account on the server; when the
 * server answers that the balance is too low, the page calls {@link #handlePayError()} and the
 * dialog offers to top up instead. Topping up needs an outside payment service, which this build
 * does not have: it says so and never reports a payment.
 */
public class PayDialog {
    private final Context context;
    private final Dialog dialog;
    private final TextView messageView;
    private final TextView errorView;
    private final Button payButton;
    private PayDialogListener payListener;
    private boolean balanceError;

    public PayDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        int padding = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, dp(8));

        TextView title = new TextView(context);
        title.setText(R.string.widget_pay_title);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, padding, 0, dp(8));
        root.addView(messageView);

        errorView = new TextView(context);
        errorView.setText(R.string.widget_pay_balance_error);
        errorView.setTextColor(Color.RED);
        errorView.setGravity(Gravity.CENTER);
        errorView.setVisibility(View.GONE);
        root.addView(errorView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelButton = new Button(context);
        cancelButton.setText(R.string.widget_cancel);
        cancelButton.setOnClickListener(v -> dismissDialog());
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        payButton = new Button(context);
        payButton.setText(R.string.widget_pay_confirm);
        payButton.setOnClickListener(this::onPayClick);
        buttons.addView(payButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private void onPayClick(View v) {
        if (balanceError) {
            // topping up goes through an outside payment service, which is not available here
            Toast.makeText(context, R.string.widget_pay_recharge_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (payListener != null) {
            payListener.onPay(v, this);
        }
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setOnPayListener(PayDialogListener listener) {
        this.payListener = listener;
    }

    public void setPayListener(PayDialogListener listener) {
        setOnPayListener(listener);
    }

    public void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** The balance is too low: says so and offers to top up instead of paying. */
    public void handlePayError() {
        balanceError = true;
        errorView.setVisibility(View.VISIBLE);
        payButton.setText(R.string.widget_pay_recharge);
    }

    public void onBalanceError() {
        handlePayError();
    }

    /** Told when the user confirms the payment; pages override onPay or onConfirm. */
    public abstract static class PayDialogListener {
        public void onPay(View sender, PayDialog dialog) {
            onConfirm(sender, dialog);
        }

        public void onConfirm(View sender, PayDialog dialog) {
        }
    }
}
