/*
 * Builds a share sheet in code that sits at the bottom of the screen. It holds a title, a row of
 * equal-width platform entries, optional copy-link and QR-code lines, and a cancel line. The
 * content fields are read only when an entry is tapped, so they can be set or changed after the
 * sheet is shown. Tapping a platform builds a web-link card for the Umeng ShareAction, starts the
 * share and closes the sheet at once; the SDK's listener later shows a toast and, on success,
 * notifies the callback. Many public setters are aliases that forward to one another.
 */
package com.zaltator.medicalcloud.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.qrcode.core.encode.QRCodeEncoder;

/**
 * The share sheet: a title, one entry per share target (WeChat friends, WeChat moments, QQ, Weibo)
 * and optionally "copy link", "QR code" and cancel. A target shares the content set with
 * {@link #setShareContent(String, String, String)} through the Umeng share SDK; the
 * {@link ShareCallback} is told only when the SDK reports the share done.
 */
public class ShareDialog extends Dialog {
    /**
     * Kept in step with PLATFORM_NAMES: entry i of each array makes one column, so both arrays
     * must have the same length and order.
     */
    private static final SHARE_MEDIA[] PLATFORMS = {
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA
    };
    private static final int[] PLATFORM_NAMES = {
            R.string.widget_share_wechat, R.string.widget_share_wechat_circle,
            R.string.widget_share_qq, R.string.widget_share_sina
    };

    /**
     * Held for ShareAction, which is built from this Activity.
     */
    private final Activity activity;
    private final TextView titleView;
    private final TextView copyLinkView;
    private final TextView qrCodeView;
    private final TextView cancelView;
    /**
     * Read at tap time by share, copyLink and showQrCode; these fields stay null until
     * setShareContent is called.
     */
    private String shareTitle;
    private String shareText;
    private String shareUrl;
    private ShareCallback shareCallback;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        // Must come before setContentView at the end of the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = activity;
        int padding = dp(14);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        titleView = new TextView(context);
        titleView.setText(R.string.widget_share_to);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        root.addView(titleView);

        LinearLayout platforms = new LinearLayout(context);
        platforms.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < PLATFORMS.length; i++) {
            // Copied to a final local so that each click lambda keeps its own target.
            final SHARE_MEDIA platform = PLATFORMS[i];
            TextView item = new TextView(context);
            item.setText(PLATFORM_NAMES[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, padding, 0, padding);
            item.setOnClickListener(v -> share(platform));
            // Width 0 with weight 1 gives every target an equal share of the row.
            platforms.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(platforms);

        copyLinkView = addLine(root, R.string.widget_share_copy_link, padding, v -> copyLink());
        // Copy link and QR code start hidden and appear only through setShowCopyLink and
        // setShowQrCode; cancel starts visible.
        copyLinkView.setVisibility(View.GONE);

        qrCodeView = addLine(root, R.string.widget_share_qr_code, padding, v -> showQrCode());
        qrCodeView.setVisibility(View.GONE);

        cancelView = addLine(root, R.string.widget_cancel, padding, v -> dismiss());

        setContentView(root);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
    }

    /** A centred text line at the end of the sheet that runs the listener when tapped. */
    private TextView addLine(LinearLayout root, int textRes, int padding, View.OnClickListener listener) {
        TextView line = new TextView(root.getContext());
        line.setText(textRes);
        line.setGravity(Gravity.CENTER);
        line.setPadding(padding, padding, padding, padding);
        line.setOnClickListener(listener);
        // Each line is appended after what is already in root, so the constructor's calls stack
        // copy link, then QR code, then cancel.
        root.addView(line);
        return line;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    /** What is shared: the title, a line of text and the link. */
    public void setShareContent(String title, String text, String url) {
        this.shareTitle = title;
        this.shareText = text;
        this.shareUrl = url;
    }

    /**
     * Same as setShareContent, like the other forwarding aliases setOnShareListener,
     * setDialogTitle, setTitleRes and setTitleText.
     */
    public void setShareInfo(String title, String text, String url) {
        setShareContent(title, text, url);
    }

    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
    }

    public void setOnShareListener(ShareCallback callback) {
        setShareCallback(callback);
    }

    @Override
    public void setTitle(int titleId) {
        // Both setTitle overrides write to the sheet's own title line, because the window has no
        // title once FEATURE_NO_TITLE is requested.
        titleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setDialogTitle(int titleId) {
        setTitle(titleId);
    }

    public void setTitleRes(int titleId) {
        setTitle(titleId);
    }

    public void setTitleText(int titleId) {
        setTitle(titleId);
    }

    public void setShowTitle(boolean show) {
        titleView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowCancel(boolean show) {
        // Hiding cancel removes only the line; setCancelEnabled and setCancelOnOutside control the
        // other ways of closing the sheet.
        cancelView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setShowCopyLink(boolean show) {
        copyLinkView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Offers "QR code": the link as a QR code to scan, in a dialog of its own. */
    public void setShowQrCode(boolean show) {
        qrCodeView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showQrCode() {
        // Without a link nothing happens and the sheet stays open.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        // A square 220 dp on each side, e.g. 220 * 3 = 660 px on a screen with density 3.
        int size = dp(220);
        Bitmap bitmap = QRCodeEncoder.createQrCodeBitmap(shareUrl, size, size, null);
        // If encoding yields no bitmap, the sheet stays open with no message.
        if (bitmap == null) {
            return;
        }
        Dialog qrDialog = new Dialog(getContext());
        qrDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ImageView image = new ImageView(getContext());
        image.setImageBitmap(bitmap);
        image.setPadding(dp(16), dp(16), dp(16), dp(16));
        image.setBackgroundColor(Color.WHITE);
        qrDialog.setContentView(image);
        qrDialog.setCanceledOnTouchOutside(true);
        // The sheet closes first; the QR code then opens in a separate plain dialog that a tap
        // outside closes.
        dismiss();
        qrDialog.show();
    }

    public void setCancelEnabled(boolean cancelable) {
        // setCancelEnabled and setCancelOnBack both set the same cancelable flag of the dialog.
        setCancelable(cancelable);
    }

    public void setCancelOnBack(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setCancelOnOutside(boolean cancel) {
        // setCancelOnOutside and setCancelOnTouchOutside are the same switch for taps outside the
        // sheet.
        setCanceledOnTouchOutside(cancel);
    }

    public void setCancelOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }

    public void showDialog() {
        show();
    }

    private void copyLink() {
        // Same rule as for the QR code: with no link there is no action and the sheet stays open.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service the copy and the toast are skipped, but the sheet still
        // closes.
        if (clipboard != null) {
            // The share title becomes the clip's label; only the link itself is copied.
            clipboard.setPrimaryClip(ClipData.newPlainText(shareTitle, shareUrl));
            Toast.makeText(getContext(), R.string.widget_share_link_copied, Toast.LENGTH_SHORT).show();
        }
        dismiss();
    }

    private void share(SHARE_MEDIA platform) {
        // The link becomes a web card that carries the share title and text as its title and
        // description.
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(shareTitle);
        web.setDescription(shareText);
        new ShareAction(activity)
                .setPlatform(platform)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA media) {
                        // Success shows a toast, then notifies the callback if one is set.
                        Toast.makeText(getContext(), R.string.widget_share_success, Toast.LENGTH_SHORT).show();
                        if (shareCallback != null) {
                            shareCallback.onShareSuccess();
                        }
                    }

                    @Override
                    public void onError(SHARE_MEDIA media, Throwable t) {
                        // A missing throwable or message gives an empty reason in the failure
                        // toast; errors and cancels never reach the callback.
                        String reason = t == null || TextUtils.isEmpty(t.getMessage()) ? "" : t.getMessage();
                        Toast.makeText(getContext(),
                                getContext().getString(R.string.widget_share_failed, reason), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA media) {
                    }
                })
                .share();
        // The sheet closes as soon as the share is started, so the listener results above arrive
        // after it is gone.
        dismiss();
    }

    /** Told when a share went through; pages override onShareSuccess or onShare. */
    public abstract static class ShareCallback {
        /**
         * Calls onShare by default, so a subclass that overrides onShareSuccess without calling
         * super skips onShare.
         */
        public void onShareSuccess() {
            onShare();
        }

        public void onShare() {
        }
    }
}
