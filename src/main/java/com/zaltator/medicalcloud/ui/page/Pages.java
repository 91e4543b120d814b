package com.zaltator.medicalcloud.ui.page;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.ui.activity.ForumDetailActivity3;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

/**
 * How the pages open each other: a SimpleBackPage in SimpleBackActivity with its arguments
 * ("BUNDLE_KEY_PAGE" = the page value, "BUNDLE_KEY_ARGS" = the arguments), and a post.
 */
public final class Pages {

    private Pages() {
    }

    public static Intent intent(Context context, SimpleBackPage page, Bundle args) {
        Intent intent = new Intent(context, SimpleBackActivity.class);
        intent.putExtra(SimpleBackActivity.EXTRA_PAGE, page.getValue());
        if (args != null) {
            intent.putExtra(SimpleBackActivity.EXTRA_ARGS, args);
        }
        return intent;
    }

    public static void open(Context context, SimpleBackPage page, Bundle args) {
        context.startActivity(intent(context, page, args));
    }

    public static void openForResult(Fragment fragment, SimpleBackPage page, Bundle args, int requestCode) {
        fragment.startActivityForResult(intent(fragment.getContext(), page, args), requestCode);
    }

    /** One post with its comments (the newest post screen). */
    public static void openForum(Context context, int forumId) {
        Intent intent = new Intent(context, ForumDetailActivity3.class);
        intent.putExtra("BUNDLE_FORUM_ID", forumId);
        context.startActivity(intent);
    }

    public static Bundle args(String key, int value) {
        Bundle b = new Bundle();
        b.putInt(key, value);
        return b;
    }
}
