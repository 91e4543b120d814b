package com.zaltator.medicalcloud.ui.fragment.file;

import android.app.Activity;
import android.os.Bundle;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.bean.SimpleBackPage;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.ui.page.Pages;
import com.zaltator.medicalcloud.ui.page.forum.ForumGroupDocumentationFragment;

/**
 * The files tab of a circle's home page: the circle's documents (ForumGroupDocumentationAdapter)
 * and the upload page (FORUM_GROUP_ADD_FILE), which answers REQUEST_CODE_UPLOAD with RESULT_OK
 * after an upload so that the home page reloads this list. Its search opens the circle's document
 * page.
 */
public class FileListFragment extends ForumGroupDocumentationFragment {

    public static final int REQUEST_CODE_UPLOAD = 0x0f11;

    public VForumGroup forumGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            forumGroup = (VForumGroup) getArguments().getSerializable("VForumGroup");
        }
    }

    /** Search the files of a circle (the home page's search menu). */
    public static void startSearch(Activity activity, VForumGroup group, boolean showInput, boolean inGroup) {
        Bundle args = new Bundle();
        args.putSerializable("VForumGroup", group);
        Pages.open(activity, SimpleBackPage.FORUM_GROUP_DOCUMENTATION, args);
    }

    public void onUploadFile() {
        startUploadFile(getActivity(), forumGroup);
    }

    /** Opens the upload page of this circle; the home page hears REQUEST_CODE_UPLOAD. */
    public void startUploadFile(Activity activity, VForumGroup group) {
        Bundle args = new Bundle();
        args.putSerializable("VForumGroup", group);
        activity.startActivityForResult(Pages.intent(activity, SimpleBackPage.FORUM_GROUP_ADD_FILE, args), REQUEST_CODE_UPLOAD);
    }

    public void reload(boolean showLoading) {
        refreshData(showLoading);
    }
}
