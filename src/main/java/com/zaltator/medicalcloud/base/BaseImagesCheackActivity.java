package com.zaltator.medicalcloud.base;

import android.text.TextUtils;
import android.view.Menu;

import androidx.appcompat.app.ActionBar;

import com.zaltator.medicalcloud.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Base of the screens that send text with pictures which the server checks one by one
 * (ForumAddActivityOld, LiveHostStatementAddActivity2). While the pictures go up, the action bar
 * tells how many are done; a picture the server rejects is recorded, and its name goes into
 * {@link #invalidImageTip}, which the screen shows (with the reason appended) when all are done.
 */
public abstract class BaseImagesCheackActivity extends BaseActivity {

    /**
     * Names of the rejected pictures, "图片“a.jpg”、“b.jpg”"; empty when none. The screen appends
     * the reason, shows it and empties it. {@link #checkFailMessage} is the same buffer.
     */
    public StringBuilder invalidImageTip = new StringBuilder();
    public StringBuilder checkFailMessage = invalidImageTip;

    /** The pictures that the server rejected and that are not yet dealt with. */
    public final ArrayList<String> invalidImages = new ArrayList<>();

    private int uploadTotal;

    /** Layout of the screen; either name may be overridden. */
    @Override
    public int getLayoutId() {
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    /** Whether the items of the options menu are shown. */
    public boolean isOptionsMenuEnabled() {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        if (!isOptionsMenuEnabled()) {
            for (int i = 0; i < menu.size(); i++) {
                menu.getItem(i).setVisible(false);
            }
        }
        return result;
    }

    public void setTitleText(int resId) {
        setToolbarTitle(resId);
    }

    // ---------------------------------------------------------------- rejected pictures

    /** The server rejected this picture (path or url): it is recorded and named in the tip. */
    public void addInvalidImage(String image) {
        invalidImages.add(image);
        invalidImageTip.append(invalidImageTip.length() == 0 ? "图片" : "、");
        invalidImageTip.append('“').append(displayName(image)).append('”');
    }

    public void addFailedImage(String image) {
        addInvalidImage(image);
    }

    public boolean hasInvalidImages() {
        return !invalidImages.isEmpty();
    }

    public boolean hasFailedImages() {
        return hasInvalidImages();
    }

    /**
     * The rejected pictures are dealt with: they stay named in the tip, which the screen shows,
     * and the record is emptied, so the screen may close after the notice.
     */
    public void handleInvalidImages() {
        invalidImages.clear();
    }

    private static String displayName(String image) {
        if (TextUtils.isEmpty(image)) {
            return "";
        }
        String path = image;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return new File(path).getName();
    }

    // ---------------------------------------------------------------- upload progress

    /** Number of pictures that go up now; the action bar shows "0/n". */
    public void setUploadTotal(int total) {
        uploadTotal = total;
        setUploadProgress(0);
    }

    public void setImageCount(int count) {
        setUploadTotal(count);
    }

    /** Pictures answered so far. */
    public void setUploadProgress(int done) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar == null || uploadTotal <= 0) {
            return;
        }
        actionBar.setSubtitle(getString(R.string.base_upload_progress, Math.min(done, uploadTotal), uploadTotal));
    }

    public void setUploadedCount(int done) {
        setUploadProgress(done);
    }

    public void hideUploadProgress() {
        uploadTotal = 0;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(null);
        }
    }
}
