package com.zaltator.medicalcloud.ui.page;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.callback.EditInputCallback;
import com.zaltator.medicalcloud.ui.fragment.MediaInputFragment;

/**
 * 输入内容 (page MEDIA_INPUT_COMMENT): the text / photo / video input page (MediaInputFragment)
 * opened for a comment or a reply; {@link #show} opens it from a fragment, for a result, with its
 * title, hint and first text, and hands what the user confirms to the callback.
 */
public class InputDialogUtil extends MediaInputFragment {

    public static void show(Fragment fragment, String pageTitle, String contentHint, String defaultContent,
                            int requestCode, Bundle args, EditInputCallback callback) {
        MediaInputFragment.callback = callback;
        Bundle bundle = args != null ? args : new Bundle();
        bundle.putString("page_title", pageTitle);
        bundle.putString(KEY_CONTENT_HINT, contentHint);
        bundle.putString(KEY_DEFAULT_CONTENT, defaultContent);
        Pages.openForResult(fragment, SimpleBackPage.MEDIA_INPUT_COMMENT, bundle, requestCode);
    }
}
