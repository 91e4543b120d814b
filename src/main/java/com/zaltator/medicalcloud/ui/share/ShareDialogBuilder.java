package com.zaltator.medicalcloud.ui.share;

import android.app.Activity;

import com.zaltator.medicalcloud.ui.dialog.ShareDialog;

/**
 * The share sheet of one stored item (a case): a {@link ShareDialog} that also knows the id of
 * what it shares.
 */
public class ShareDialogBuilder extends ShareDialog {
    private int shareId;

    public ShareDialogBuilder(Activity activity) {
        super(activity);
    }

    /** The id of the shared item. */
    public void setShareId(int shareId) {
        this.shareId = shareId;
    }
}
