/*
 * Binds forum posts (BasicForumInfo) into ForumInfoViewHolder rows. The post's forum type chooses
 * a case layout, a link-post layout or a live layout, and convert then fills author, tags, counts
 * and images. convert runs on every bind and sets each view's visibility in both branches, because
 * holders are reused across items. Like and delete taps are passed to LikeClickListener and
 * DeleteClickListener, whose callbacks return through notifyDataSetChanged, onDeleteResult and the
 * static context and fragment accessors. The fragment given to the constructor receives
 * comment-screen results and, when it is a ForumListHost, delete notices.
 */
package com.zaltator.medicalcloud.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.Bind;
import butterknife.ButterKnife;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.BasicForumInfo;
import com.zaltator.medicalcloud.bean.VForum;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.forum.ForumFile;
import com.zaltator.medicalcloud.ui.activity.PushCommentActivity;
import com.zaltator.medicalcloud.ui.activity.PushCommentActivityFromList;
import com.zaltator.medicalcloud.ui.fragment.forum.CircleDetailFragment;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.ClickSmallImage;
import com.zaltator.medicalcloud.widget.ContentAreaImagesN;

import com.zaltator.medicalcloud.ui.fragment.ForumListHost;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.NumberFormatUtils;

import java.util.List;

public class ForumInfoAdapter extends BaseQuickAdapter<BasicForumInfo, ForumInfoAdapter.ForumInfoViewHolder> {

    /**
     * startCommentActivity launches through the fragment, so the comment screen's result reaches
     * the fragment's onActivityResult with this code.
     */
    public static final int REQUEST_CODE_COMMENT = 100;
    /**
     * When true, a row whose post has a group shows a "from" line that links to that group.
     */
    public boolean showFromGroup = false;
    /**
     * Selects which top flag marks a row as topped: the group-level flag when true, the global
     * flag otherwise.
     */
    public boolean inGroupList = false;
    /**
     * Passed to every ContentAreaImagesN that convert builds.
     */
    public int imageWidth;
    public int imageHeight;
    public Fragment fragment;
    /**
     * Read once in the constructor and put before values, for example readLabel followed by the
     * formatted page-view count.
     */
    public String readLabel, likesLabel, commentsLabel, fromLabel;
    public ClickSmallImage clickSmallImage;

    /**
     * Loaded once in the constructor and shared by all rows as backgrounds for the tag view.
     */
    public final Drawable toppingBackground;
    public final Drawable recommendBackground;
    public final Drawable essenceBackground;

    public void setInGroupList(boolean inGroupList) {
        this.inGroupList = inGroupList;
    }

    public void setShowFromGroup(boolean showFromGroup) {
        this.showFromGroup = showFromGroup;
    }

    public ForumInfoAdapter(int resId, @Nullable List<BasicForumInfo> data, int imageWidth, int imageHeight, ClickSmallImage clickSmallImage, Fragment fragment) {
        super(resId, data);
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.clickSmallImage = clickSmallImage;
        this.fragment = fragment;
        // The fragment must already have a context, because labels and drawables are read from it
        // here.
        Context context = fragment.getContext();
        readLabel = context.getString(R.string.str_read);
        likesLabel = context.getString(R.string.forum_likes);
        commentsLabel = context.getString(R.string.forum_comments);
        fromLabel = context.getString(R.string.forum_be_from);

        toppingBackground = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_forum_tag_topping);
        recommendBackground = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_forum_tag_recommend);
        essenceBackground = ContextCompat.getDrawable(context, R.drawable.shape_rectangle_forum_tag_essence);
    }

    // 供外部监听器类访问 mContext / fragment
    public static Context contextForGroupHome(ForumInfoAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextForCircleDetail(ForumInfoAdapter adapter) {
        return adapter.mContext;
    }

    public static Context contextForToast(ForumInfoAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * Used by DeleteConfirmListener to reach the fragment's manager for the loading dialog.
     */
    public static Fragment getFragment(ForumInfoAdapter adapter) {
        return adapter.fragment;
    }

    @Override
    public void convert(final ForumInfoViewHolder holder, final BasicForumInfo raw) {
        // VForum holds the post itself; raw also carries attachments, files, group and the like
        // and comment counts.
        final VForum vForum = raw.getVForum();

        // The attachment icon shows only when the accessory list has entries; a null or empty list
        // hides it.
        if (CollectionUtils.isEmpty(raw.getForumAccessoryList())) {
            holder.icon_attachment.setVisibility(View.GONE);
        } else {
            holder.icon_attachment.setVisibility(View.VISIBLE);
        }
        holder.imgTweetIcon.setShowSign(vForum.isUltraExpert());
        String customTitle = vForum.getCustomTitle();
        // 帖子自定义标题
        if (!TextUtils.isEmpty(customTitle)) {
            holder.tv_customTitle.setText(customTitle);
            holder.tv_customTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tv_customTitle.setVisibility(View.GONE);
        }
        // 帖子类型
        if (TextUtils.isEmpty(vForum.getForumCategory())) {
            holder.tv_forum_type.setVisibility(View.GONE);
        } else {
            holder.tv_forum_type.setVisibility(View.VISIBLE);
            holder.tv_forum_type.setText(vForum.getForumCategory());
        }
        // The "from" row shows only when showFromGroup is on and the post has a group. A tap on it
        // opens the group home page if the group allows that; otherwise it opens the circle detail
        // screen for the group's ID.
        if (this.showFromGroup) {
            final VForumGroup group = raw.getVForumGroup();
            if (group == null) {
                holder.ly_from_forup.setVisibility(View.GONE);
            } else {
                holder.tv_from.setText(fromLabel + group.getGroupName());
                holder.ly_from_forup.setVisibility(View.VISIBLE);
                holder.tv_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (group.isAbleToEnterForumGroupHomePage()) {
                            PageNavigator.openGroupHomePage(contextForGroupHome(ForumInfoAdapter.this), group);
                        } else {
                            CircleDetailFragment.launch(contextForCircleDetail(ForumInfoAdapter.this), group.getForumGroupID());
                        }
                    }
                });
            }
        } else {
            holder.ly_from_forup.setVisibility(View.GONE);
        }
        // 帖子标签 （置顶/推荐）
        if (isTopped(vForum)) {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(R.string.tv_forum_topping);
            holder.tv_tag.setBackground(toppingBackground);
        } else if (vForum.isRecommended()) {
            holder.tv_tag.setVisibility(View.VISIBLE);
            holder.tv_tag.setText(R.string.tv_forum_recommend);
            holder.tv_tag.setBackground(recommendBackground);
        } else {
            holder.tv_tag.setVisibility(View.GONE);
        }
        // 帖子标签（精华）
        if (vForum.isEssential()) {
            holder.tv_tag_2.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tag_2.setVisibility(View.GONE);
        }

        // These defaults are set before branching: the comment/like bar is visible, and the delete
        // and share views are hidden. Only the type 2 branch changes them, so a reused holder
        // never keeps another row's state.
        holder.goodCommentLayout.setVisibility(View.VISIBLE);
        holder.tvTweetDelete.setVisibility(View.GONE);
        holder.tv_share.setVisibility(View.GONE);
        if (vForum.getForumType() == 0 || vForum.getForumType() == 3) {
            //这是个病例帖子
            holder.llPostLayout.setVisibility(View.GONE);
            String caseInfo = vForum.getPatientInfo();
            String caseInfo2 = vForum.getDescriptionInfo();
            String caseInfo3 = vForum.getConclusionInfo();
            // Counts how many of the three case fields are blank. If all three are blank and there
            // are no images, llOridinary is hidden; one filled field keeps it visible.
            int noCaseInfo = 0;
            // 数据无内容 不显示
            if (caseInfo == null || caseInfo.trim().isEmpty()) {
                holder.tvTweetCaseInfo.setVisibility(View.GONE);
                noCaseInfo++;
            } else {
                holder.tvTweetCaseInfo.setText(BaseApplication.getResString(R.string.patient_info_title_patient_info) + "\n" + caseInfo.trim());
                holder.tvTweetCaseInfo.setVisibility(View.VISIBLE);
            }
            if (caseInfo2 == null || caseInfo2.trim().isEmpty()) {
                holder.tvTweetCaseInfo_des.setVisibility(View.GONE);
                noCaseInfo++;
            } else {
                // The description and conclusion go through formatContent; the patient info is
                // shown as trimmed.
                holder.tvTweetCaseInfo_des.setText(BaseApplication.getResString(R.string.patient_info_title_check_description) + "\n" + formatContent(caseInfo2.trim()));
                holder.tvTweetCaseInfo_des.setVisibility(View.VISIBLE);
            }
            if (caseInfo3 == null || caseInfo3.trim().isEmpty()) {
                holder.tvTweetCaseInfo_con.setVisibility(View.GONE);
                noCaseInfo++;
            } else {
                holder.tvTweetCaseInfo_con.setText(BaseApplication.getResString(R.string.patient_info_title_check_conclusion) + "\n" + formatContent(caseInfo3.trim()));
                holder.tvTweetCaseInfo_con.setVisibility(View.VISIBLE);
            }

            List<ForumFile> images = raw.getForumFileList();
            int noImage;
            // Set to 1 when the file list is null or empty, otherwise 0.
            noImage = images == null || images.size() == 0 ? 1 : 0;

            // A new image area is built on every bind over the row's imageLayout_all view, with
            // the click handler and the stored image size, and setDataNew fills it from the whole
            // post.
            holder.imageLayout = new ContentAreaImagesN(holder.getView(R.id.imageLayout_all), clickSmallImage, imageWidth, imageHeight, 3);
            holder.imageLayout.setDataNew(raw);
            if (noCaseInfo == 3 && noImage == 1) {
                holder.llOridinary.setVisibility(View.GONE);
            } else {
                holder.llOridinary.setVisibility(View.VISIBLE);
            }
        } else if (vForum.getForumType() == 1) {
            //这是个普通的帖子，不带个人信息的
            holder.llOridinary.setVisibility(View.GONE);
            holder.llPostLayout.setVisibility(View.VISIBLE);
            // The first file URL, if there is one, is loaded as an 80 by 80 cover with the link
            // icon as placeholder. With no URL, an empty string is passed with the same
            // placeholder and size.
            if (raw.getForumFilesURL() != null && raw.getForumFilesURL().size() > 0) {
                holder.ivPostCover.setVisibility(View.VISIBLE);
                //带一张图
                ImageLoader.loadImage(mContext, raw.getForumFilesURL().get(0), R.mipmap.link,
                        holder.ivPostCover,80,80);
            } else {
                //不带图
                holder.ivPostCover.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(mContext, "", R.mipmap.link,
                        holder.ivPostCover,80,80);
            }
            holder.tvPostTitle.setText(vForum.getCustomTitle());
        } else if (vForum.getForumType() == 2) {
            //直播
            holder.llOridinary.setVisibility(View.VISIBLE);
            holder.tvTweetCaseInfo.setVisibility(View.GONE);
            holder.tvTweetCaseInfo_des.setVisibility(View.GONE);
            holder.tvTweetCaseInfo_con.setVisibility(View.GONE);
            holder.llPostLayout.setVisibility(View.GONE);

            holder.imageLayout = new ContentAreaImagesN(holder.getView(R.id.imageLayout_all), null, imageWidth, imageHeight);
            ForumFile forumFile = new ForumFile();
            forumFile.setFileType(1);
            forumFile.setFaceUrl(vForum.getVideoFaceUrl());
            holder.imageLayout.setForumFile(forumFile);
            // Hiding the comment/like bar also skips the counts block below; the share label
            // replaces it, and only this type binds a delete button.
            holder.goodCommentLayout.setVisibility(View.GONE);
            holder.tv_share.setVisibility(View.VISIBLE);
            holder.tv_share.setText(R.string.action_share_forum);
            holder.tv_share.setBackgroundResource(R.drawable.shape_living_live_preview);
            bindDeleteButton(mContext, holder, vForum);

        } else {
            // Any other type hides both layouts, leaving only the header, the description and the
            // author line.
            holder.llOridinary.setVisibility(View.GONE);
            holder.llPostLayout.setVisibility(View.GONE);
        }

        //帖子内容
        if (vForum.getCustomDescription().isEmpty()) {
            holder.tvTweetContent.setVisibility(View.GONE);
        } else {
            holder.tvTweetContent.setText(vForum.getCustomDescription());
            holder.tvTweetContent.setVisibility(View.VISIBLE);
        }

        // Counts are read once here. LikeClickListener receives the like count as a snapshot, and
        // LikeCallback adds 1 to it or takes 1 from it.
        final int commentCount = raw.getCommentCount();
        final int likerCount = raw.getLikerCount();

        holder.imgTweetIcon.setAvatarUrlThumbnail(AppContext.getContext(),
                vForum.getAvatar(), true);
        holder.imgTweetIcon.setOnClickToUserDetailActivity(raw.getVForum().getCreateUserID());
        holder.tvTweetName.setText(vForum.getNickname());
        holder.tvTweetTime.setText(DateUtils.friendlyTime(DateUtils.parse(vForum.getCreateTime())));
        // Counts and the like and comment listeners are bound only while the bar is visible, which
        // is the case for every type except 2.
        if (holder.goodCommentLayout.getVisibility() == View.VISIBLE) {
            holder.read_counts.setText(readLabel + NumberFormatUtils.format(vForum.getPageViews()));
            holder.tvTweetCommentCount.setText(commentsLabel + NumberFormatUtils.format(commentCount));
            holder.cbTweetLikerCount.setText(likesLabel + NumberFormatUtils.format(likerCount));
            // The checkbox mirrors raw.isLiked(). A tap toggles it before LikeClickListener reads
            // its new state.
            holder.cbTweetLikerCount.setChecked(raw.isLiked());
            holder.cbTweetLikerCount.setOnClickListener(new LikeClickListener(this, raw, holder, likerCount));
            holder.tvTweetCommentCount.setOnClickListener(v -> startCommentActivity(raw, mContext));
        }
    }

    /**
     * Decides the topping tag from the group-level or global top flag, according to inGroupList.
     */
    private boolean isTopped(VForum vForum) {
        boolean topped;
        if (inGroupList) {
            topped = vForum.isGroupTop();
        } else {
            topped = vForum.isTop();
        }
        return topped;
    }

    /**
     * Shows the delete button only when the post's creator ID equals the logged-in user's ID, and
     * hides it otherwise so a reused holder does not keep it. The listener keeps this adapter and
     * holder so the later response can find the row.
     */
    public void bindDeleteButton(Context mContext, ForumInfoViewHolder holder, VForum vForum) {
        if (vForum.getCreateUserID() == AppContext.getInstance().getUserId()) {
            holder.tvTweetDelete.setVisibility(View.VISIBLE);
            holder.tvTweetDelete.setOnClickListener(new DeleteClickListener(this, holder, mContext, vForum));
        } else {
            holder.tvTweetDelete.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the comment screen for the post's forum ID with the from-list flag set. The context
     * argument is used only to build the intent.
     */
    public void startCommentActivity(BasicForumInfo raw, Context mContext) {
        int forumID = raw.getVForum().getForumID();
        Intent intent = new Intent(mContext, PushCommentActivityFromList.class);
        intent.putExtra(PushCommentActivity.KEY_FORUM_ID, forumID);
        intent.putExtra(PushCommentActivity.KEY_FROM_LIST, true);
        fragment.startActivityForResult(intent, REQUEST_CODE_COMMENT);
    }


    public static class ForumInfoViewHolder extends BaseViewHolder {
        @Bind(R.id.tv_forum_type)
        public TextView tv_forum_type;
        @Bind((R.id.icon_attachment))
        public View icon_attachment;
        @Bind(R.id.tv_tag)
        public TextView tv_tag;
        @Bind(R.id.tv_tag_2)
        public TextView tv_tag_2;
        @Bind(R.id.tv_from)
        public TextView tv_from;
        @Bind(R.id.ly_from_forup)
        public View ly_from_forup;
        @Bind(R.id.tv_customTitle)
        public TextView tv_customTitle;
        @Bind(R.id.read_counts)
        public TextView read_counts;
        @Bind(R.id.tweet_icon)
        public AvatarView imgTweetIcon;
        @Bind(R.id.tweet_name)
        public TextView tvTweetName;
        @Bind(R.id.tweet_time)
        public TextView tvTweetTime;
        @Bind(R.id.tweet_content)
        public TextView tvTweetContent;
        @Bind(R.id.tweet_comment_count)
        public TextView tvTweetCommentCount;
        @Bind(R.id.tweet_liker_count)
        public CheckBox cbTweetLikerCount;
        @Bind(R.id.tweet_like)
        public ImageView ivTweetLike;
        @Bind(R.id.tweet_delete)
        public TextView tvTweetDelete;
        @Bind(R.id.oridinaryLayout)
        public LinearLayout llOridinary;
        @Bind(R.id.postLayout)
        public LinearLayout llPostLayout;
        @Bind(R.id.post_cover)
        public ImageView ivPostCover;
        @Bind(R.id.post_title)
        public TextView tvPostTitle;
        @Bind(R.id.tweet_case_info)
        public TextView tvTweetCaseInfo;
        @Bind(R.id.tweet_case_info_des)
        public TextView tvTweetCaseInfo_des;
        @Bind(R.id.tweet_case_info_con)
        public TextView tvTweetCaseInfo_con;
        @Bind(R.id.imageSingle)
        public ImageView imageSingle;
        @Bind(R.id.imageSingle_btn)
        public ImageView imageSingle_btn;
        public ContentAreaImagesN imageLayout;
        @Bind(R.id.goodCommentLayout)
        public ViewGroup goodCommentLayout;
        @Bind(R.id.tv_share)
        public TextView tv_share;

        public ForumInfoViewHolder(View view) {
            super(view);
            // Binding runs only when the view contains tweet_case_info_con. A view without it
            // keeps every bound field null, because required lookups would fail on the missing
            // views.
            if (getView(R.id.tweet_case_info_con) != null) {
                ButterKnife.bind(this, view);
            }
        }
    }


    /**
     * On a non-error response, removes the item at the layout position minus the header count; for
     * example, position 4 with one header removes data index 3. A ForumListHost fragment is then
     * told through onForumDeleted(false). Error responses change nothing.
     */
    public void onDeleteResult(String responseString, int pos) {
        if (!ResponseHelper.isError(responseString)) {
            if (fragment != null && fragment instanceof ForumListHost) {
                remove(pos - getHeaderLayoutCount());
                ForumListHost fragment_forum = (ForumListHost) fragment;
                if (fragment_forum != null) {
                    fragment_forum.onForumDeleted(false);
                }

            } else {
                remove(pos - getHeaderLayoutCount());
            }
        }
    }

    /**
     * Used for the case description and conclusion text; it delegates to AccountUtil.formatText.
     */
    private String formatContent(String caseInfo2) {
        return AccountUtil.formatText(caseInfo2);
    }
}
