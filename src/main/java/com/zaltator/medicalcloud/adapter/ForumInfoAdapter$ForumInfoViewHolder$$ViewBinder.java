/*
 * Fills a ForumInfoViewHolder's view fields from its row layout for ButterKnife and clears them
 * again. bind looks up each id in the source view, casts the view to the field's type and stores
 * it in the holder. unbind sets the same fields back to null. ButterKnife.bind in the holder's
 * constructor triggers bind, so it runs once per holder and not once per item. imageLayout has no
 * id here: convert assigns it on every bind instead.
 */
package com.zaltator.medicalcloud.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.widget.AvatarView;

public class ForumInfoAdapter$ForumInfoViewHolder$$ViewBinder<T extends ForumInfoAdapter.ForumInfoViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: an id missing from the source view makes the finder throw, and the
   * quoted "field '...'" text names the field in that error. castView fails in the same way when
   * the view found is not of the field's type, so the layout's views must match these types.
   */
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.tv_forum_type = (TextView)finder.castView((View) finder.findRequiredView(source, R.id.tv_forum_type, "field 'tv_forum_type'"), R.id.tv_forum_type, "field 'tv_forum_type'");
    // icon_attachment and ly_from_forup are stored as plain View, so no cast step is needed for
    // them.
    target.icon_attachment = (View) finder.findRequiredView(source, R.id.icon_attachment,"field 'icon_attachment'");
    target.tv_tag = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tag, "field 'tv_tag'"), R.id.tv_tag, "field 'tv_tag'");
    target.tv_tag_2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tag_2, "field 'tv_tag_2'"), R.id.tv_tag_2, "field 'tv_tag_2'");
    target.tv_from = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_from, "field 'tv_from'"), R.id.tv_from, "field 'tv_from'");
    target.ly_from_forup = (View) finder.findRequiredView(source, R.id.ly_from_forup, "field 'ly_from_forup'");
    target.tv_customTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_customTitle, "field 'tv_customTitle'"), R.id.tv_customTitle, "field 'tv_customTitle'");
    target.read_counts = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.read_counts, "field 'read_counts'"), R.id.read_counts, "field 'read_counts'");

    // The ids tweet_icon and the other tweet_ and post_ ids differ from the field names; a renamed
    // field must keep both the id and the quoted name in step.
    target.imgTweetIcon = (AvatarView) finder.castView((View) finder.findRequiredView(source, R.id.tweet_icon, "field 'imgTweetIcon'"), R.id.tweet_icon, "field 'imgTweetIcon'");
    target.tvTweetName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tweet_name, "field 'tvTweetName'"), R.id.tweet_name, "field 'tvTweetName'");
    target.tvTweetTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tweet_time, "field 'tvTweetTime'"), R.id.tweet_time, "field 'tvTweetTime'");
    target.tvTweetContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tweet_content, "field 'tvTweetContent'"), R.id.tweet_content, "field 'tvTweetContent'");
    target.tvTweetCommentCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tweet_comment_count, "field 'tvTweetCommentCount'"), R.id.tweet_comment_count, "field 'tvTweetCommentCount'");
    // The like count is a CheckBox, so its checked state carries whether the post is liked.
    target.cbTweetLikerCount = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.tweet_liker_count, "field 'cbTweetLikerCount'"), R.id.tweet_liker_count, "field 'cbTweetLikerCount'");
    target.ivTweetLike = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.tweet_like, "field 'ivTweetLike'"), R.id.tweet_like, "field 'ivTweetLike'");
    target.tvTweetDelete = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tweet_delete, "field 'tvTweetDelete'"), R.id.tweet_delete, "field 'tvTweetDelete'");
    target.llOridinary = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.oridinaryLayout, "field 'llOridinary'"), R.id.oridinaryLayout, "field 'llOridinary'");
    target.llPostLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.postLayout, "field 'llPostLayout'"), R.id.postLayout, "field 'llPostLayout'");
    target.ivPostCover = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.post_cover, "field 'ivPostCover'"), R.id.post_cover, "field 'ivPostCover'");
    target.tvPostTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.post_title, "field 'tvPostTitle'"), R.id.post_title, "field 'tvPostTitle'");
    target.tvTweetCaseInfo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tweet_case_info, "field 'tvTweetCaseInfo'"), R.id.tweet_case_info, "field 'tvTweetCaseInfo'");
    target.tvTweetCaseInfo_des = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tweet_case_info_des, "field 'tvTweetCaseInfo_des'"), R.id.tweet_case_info_des, "field 'tvTweetCaseInfo_des'");
    target.tvTweetCaseInfo_con = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tweet_case_info_con, "field 'tvTweetCaseInfo_con'"), R.id.tweet_case_info_con, "field 'tvTweetCaseInfo_con'");
    target.imageSingle = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageSingle, "field 'imageSingle'"), R.id.imageSingle, "field 'imageSingle'");
    target.imageSingle_btn= (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageSingle_btn, "field 'imageSingle_btn'"), R.id.imageSingle_btn, "field 'imageSingle_btn'");
    // goodCommentLayout is held as a ViewGroup so that convert can read and set its visibility as
    // a whole.
    target.goodCommentLayout = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.goodCommentLayout, "field 'goodCommentLayout'"), R.id.goodCommentLayout, "field 'goodCommentLayout'");
    target.tv_share = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_share, "field 'tv_share'"), R.id.tv_share, "field 'tv_share'");
  }

  @Override
  public void unbind(T target) {
    target.tv_forum_type = null;
    target.icon_attachment = null;
    target.tv_tag = null;
    target.tv_tag_2 = null;
    target.tv_from = null;
    target.ly_from_forup = null;
    target.tv_customTitle = null;
    target.read_counts = null;
    target.imgTweetIcon = null;
    target.tvTweetName = null;
    target.tvTweetTime = null;
    target.tvTweetContent = null;
    target.tvTweetCommentCount = null;
    target.cbTweetLikerCount = null;
    target.ivTweetLike = null;
    target.tvTweetDelete = null;
    target.llOridinary = null;
    target.llPostLayout = null;
    target.ivPostCover = null;
    target.tvPostTitle = null;
    target.tvTweetCaseInfo = null;
    target.tvTweetCaseInfo_des = null;
    target.tvTweetCaseInfo_con = null;
    target.imageSingle = null;
    target.imageSingle_btn = null;
    target.goodCommentLayout = null;
    target.tv_share = null;
  }
}
