/*
 * Caches one comment row's views, attaches the click listeners once, and later fills the views
 * from a VForumComment; any other object passed to setContent leaves them unchanged.
 */
package com.zaltator.medicalcloud.bean;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.forum.VForumComment;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.util.DateUtils;

public class CommentHolder {

	public AvatarView ivIcon;
	public TextView tvContent;
	public TextView tvName;
	public TextView tvTime;
	public View layout;

	public CommentHolder(View view, View.OnClickListener listener, View.OnClickListener avatarListener) {
		ivIcon = (AvatarView) view.findViewById(R.id.icon);
		ivIcon.setOnClickListener(avatarListener);
		tvContent = (TextView) view.findViewById(R.id.content);
		tvName = (TextView) view.findViewById(R.id.name);
		tvTime = (TextView) view.findViewById(R.id.time);
		layout = view.findViewById(R.id.comment_layout);
		layout.setOnClickListener(listener);
	}

	public void setContent(Object result) {
		if (result instanceof VForumComment) {
			VForumComment comment = (VForumComment) result;

			String cname = comment.getNickname();
			String time = comment.getCreateTime();
			// The creator's ID becomes the avatar's tag, readable by the avatar listener through
			// getTag.
			ivIcon.setTag(comment.getCreateUserID());
			ivIcon.setAvatarUrlThumbnail(AppContext.getContext(), comment.getAvatar(), true);
			tvName.setText(cname);
			tvTime.setText(DateUtils.formatTime(time));
			String content = comment.getContent();
			if (!TextUtils.isEmpty(content)) {
				// Html.fromHtml ignores raw newlines, so they become <br/> to keep the line
				// breaks.
				content = content.replace("\n", "<br/>");
			}
			// 回复的评论
			if (comment.isReply()) {
				String replyName = comment.getReplyNickname();
				// Prefixes a gray reply label, the replied-to nickname and a line break to the
				// text.
				String quote = "<font color='gray'>" + AppContext.getInstance().getResources().getString(R.string.reply) + " " + replyName + ": </font><br/>";
				content = quote + content;
			}

			tvContent.setText(Html.fromHtml(content));
			// Stored under the content id so the row listener can fetch the clicked comment.
			layout.setTag(R.id.content, comment);
		}

	}
}
