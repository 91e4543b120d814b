/*
 * Binds each shared group file to a list row showing its display name and one styled line of
 * creation time, a prefix string, the uploader's nickname and the file size. Only the nickname
 * part of that line is a link. Tapping it opens that user's profile, using the id stored as a tag
 * on the same TextView. The overflow menu is shown and wired for clicks only on rows whose
 * uploader is the signed-in user.
 */
package com.zaltator.medicalcloud.adapter.forum;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.forum.VForumGroupFileInfo;

import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.PageNavigator;

import java.util.List;

public class ForumGroupDocumentationAdapter extends BaseQuickAdapter<VForumGroupFileInfo, BaseViewHolder> {
    public String documentFrom = BaseApplication.getString(R.string.forum_group_document_from);
    public String separator;
    public int linkColor;
    /**
     * Read once at construction, so the owner check in convert uses this id for the life of the
     * adapter.
     */
    public final int currentUserId;

    public ForumGroupDocumentationAdapter(int layoutResId, @Nullable List<VForumGroupFileInfo> datas) {
        super(layoutResId, datas);
        String spaces = BaseApplication.getString(R.string.placeholder_spaces);
        // Two copies of the placeholder string form the gap between the time, the nickname part
        // and the size.
        separator = spaces.concat(spaces);
        linkColor = ContextCompat.getColor(AppContext.getContext(), R.color.blue);
        currentUserId = AppContext.getInstance().getUserId();
    }

    @Override
    public void convert(BaseViewHolder helper, VForumGroupFileInfo item) {
        // Falls back to the raw file name when the show name is null or empty.
        helper.setText(R.id.tv_documentation_name, TextUtils.isEmpty(item.getFileShowName()) ? item.getFileName() : item.getFileShowName());
        TextView tv_username = helper.getView(R.id.tv_username);
        StringBuilder builder = new StringBuilder(DateUtils.formatDateTime(item.getCreateTime())).append(separator).append(documentFrom);
        // start and end bracket only the nickname. If time, separator and prefix total 20
        // characters and the nickname has 5, the span covers offsets 20 to 25, so the time and
        // size stay unclickable.
        int start = builder.length();
        builder.append(item.getNickname());
        int end = builder.length();
        builder.append(separator).append(FileTypeUtils.formatFileSize(item.getFileSize()));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // Reads the id from the view tag rather than capturing item, so a recycled row
                // opens the user from its latest bind.
                int id = (Integer) view.getTag(R.id.sender_id);
                PageNavigator.openUserProfile(view.getContext(), id);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(linkColor);
                ds.setUnderlineText(false);
            }
        };
        SpannableString textSpannable = new SpannableString(builder.toString());
        textSpannable.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_username.setText(textSpannable);
        tv_username.setMovementMethod(LinkMovementMethod.getInstance());
        // setMovementMethod makes the TextView focusable, so this must come after it to turn
        // focusability off again.
        tv_username.setFocusable(false);
        tv_username.setTag(R.id.sender_id, item.getCreateUserID());
        // Both branches set visibility because row views are recycled. Without the else, a menu
        // shown on the user's own file would stay on another user's row; setGone with false hides
        // it as GONE.
        if (currentUserId == item.getCreateUserID()) {
            helper.addOnClickListener(R.id.overflow_menu);
            helper.setVisible(R.id.overflow_menu, true);
        } else {
            helper.setGone(R.id.overflow_menu, false);
        }
    }
}
