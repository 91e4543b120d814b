/*
 * Binds comment rows (BaseCommentInfo) in a RecyclerView. Every row is handed to
 * CommentActionHelper.bind along with the host fragment, the current user id and a cover height.
 * The two constructors fill different fields. The FragmentManager one stores the manager and a
 * mode and sets initialized. The Fragment one stores the fragment and reads the cover height from
 * a dimension resource. An adapter built with the first constructor therefore passes a null
 * fragment and a coverHeight of 0 to the binder.
 */
package com.zaltator.medicalcloud.adapter.base;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.BaseCommentInfo;

import androidx.fragment.app.FragmentManager;
import com.zaltator.medicalcloud.ui.comment.CommentActionHelper;

import java.util.List;

public class BaseCommentFragmentAdapter extends BaseQuickAdapter<BaseCommentInfo, BaseViewHolder> {
    public Fragment fragment;
    public int mode;
    public int userId;
    public boolean initialized;
    public FragmentManager callback;
    public String text;
    public int extra;
    public int coverHeight;

    public BaseCommentFragmentAdapter(Context context, int layoutResId, @NonNull List<BaseCommentInfo> data,FragmentManager callback, int mode) {
        super(layoutResId, data);
        this.callback = callback;
        // The user id is read once here and kept in the field, so a change of logged-in user is
        // not seen by an existing adapter.
        this.userId = AppContext.getInstance().getUserId();
        this.mode = mode;
        initialized = true;
    }

    public BaseCommentFragmentAdapter(Fragment fragment, int layoutResId, @NonNull List<BaseCommentInfo> data) {
        super(layoutResId, data);
        this.fragment = fragment;
        this.userId = AppContext.getInstance().getUserId();
        coverHeight = BaseApplication.getDimensionPixelSize(R.dimen.base_comment_iv_cover_height);
    }

    @Override
    public void convert(BaseViewHolder helper, BaseCommentInfo item) {
        // mContext comes from the BaseQuickAdapter base class, not from either constructor here.
        CommentActionHelper.bind(fragment, mContext, helper, item, userId, coverHeight);
    }
}
