package com.zaltator.medicalcloud.ui.page;

import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.base.BaseCommentFragmentAdapter;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.BaseCommentInfo;
import com.zaltator.medicalcloud.bean.EntityGrid;

import java.util.ArrayList;

/**
 * A page of comments (page_comment_list) with a box to write one: send hands the typed text to
 * {@link #send}; once the server has it, the box is cleared and the list reloads.
 */
public abstract class CommentListFragmentN<T extends EntityGrid> extends PageListFragmentN<T> {

    /** Sends the typed (trimmed) comment with the callback, or returns without sending. */
    public abstract void send(String content, ResponseCallback done);

    @Override
    public int getLayoutId() {
        return R.layout.page_comment_list;
    }

    @Override
    public BaseQuickAdapter createAdapter() {
        return new BaseCommentFragmentAdapter(this, R.layout.item_comment, new ArrayList<BaseCommentInfo>());
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        final EditText input = (EditText) view.findViewById(R.id.page_comment_input);
        view.findViewById(R.id.page_comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(input.getText().toString().trim(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String reply) {
                        if (ResponseHelper.isError(reply)) {
                            BaseApplication.showToast(ResponseHelper.getErrorMessage(reply));
                            return;
                        }
                        input.setText("");
                        BaseApplication.showToast(R.string.page_comment_sent);
                        reload();
                    }
                });
            }
        });
    }
}
