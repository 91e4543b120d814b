/*
 * Shows one forum post, either fetched from the server by the id in the launch intent or passed in
 * whole as a preview before publishing. Once data arrives, showForumInfo stores it in forumInfo
 * and installs a detail fragment and a reply fragment. The detail fragment reports header
 * readiness and comment changes through callbacks that become messages on ForumDetailHandler,
 * which renders the header and keeps commentCount in step. The options menu offers bookmarking,
 * sharing and group-manager actions, rebuilt from isCollected and forumInfo, and isPreview turns
 * most actions into a warning toast. On leaving, the caller gets back the updated forum, a deleted
 * id or a not-found code as the activity result.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import androidx.annotation.Nullable;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseActivity;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.VForum;
import com.zaltator.medicalcloud.bean.VForumLiker;
import com.zaltator.medicalcloud.bean.WholeForumInfo;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.adapter.forum.ForumDetailPageAttachmentAdapter;
import com.zaltator.medicalcloud.bean.forum.ForumAccessory;
import com.zaltator.medicalcloud.bean.forum.ForumCommentInfo;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.ui.fragment.forum.ForumCommentReplyFragment;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.LikeUsersArea;

import com.zaltator.medicalcloud.event.comment.CloseVideoCommentEvent;
import com.zaltator.medicalcloud.event.forum.ForumRefreshEvent;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.listener.ActionSheetListener;
import com.zaltator.medicalcloud.ui.anim.LikeAnimation;
import com.zaltator.medicalcloud.ui.dialog.ShareDialog;
import com.zaltator.medicalcloud.ui.fragment.forum.ForumDetailFragment;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.util.NumberFormatUtils;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.log.Logger;
import com.zaltator.medicalcloud.video.player.FragmentListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class ForumDetailActivity3 extends BaseActivity {
    /**
     * Result code sent back when the forum is missing or deleted and the user dismisses the
     * not-found dialog.
     */
    public static final int RESULT_FORUM_NOT_FOUND = 99;
    /**
     * Menu item ids: MENU_COLLECT and MENU_CANCEL_COLLECT share one slot in the menu, and which
     * one appears depends on isCollected. Share and overflow use the plain ids 2 and 3.
     */
    public static final int MENU_COLLECT = 0;
    public static final int MENU_CANCEL_COLLECT = 1;
    /**
     * Used both as the group id and as the order for the bookmark item, so that item sorts first.
     */
    public static final int MENU_DEFAULT = 0;//默认
    public static String TAG = "------ForumDetailActivity";
    @Bind(R.id.forum_comment)
    public FrameLayout lyvideo_comment;
    @Bind(R.id.forum_detail)
    public FrameLayout forum_detail;
    @Bind(R.id.error_layout)
    public EmptyLayout mErrorLayout;
    /**
     * Root of the inflated header. It stays GONE until renderHeader has data to show.
     */
    public View rootView;
    public ForumCommentInfo commentInfo;
    /**
     * Created in setupHeaderAndFragments and placed in the comment panel; it is null until forum
     * data has been shown.
     */
    public ForumCommentReplyFragment replyFragment;
    /**
     * The hide animation's listener sets the comment panel GONE when it ends, so the panel stays
     * visible while sliding out.
     */
    public Animation hideAnimation, showAnimation;
    public ForumDetailFragment forumDetailFragment;
    /**
     * forumInfo holds the forum currently on screen, set only by showForumInfo. previewForumInfo
     * is non-null only when the intent carried a preview.
     */
    public WholeForumInfo forumInfo, previewForumInfo;
    /**
     * Set from the intent only when not in preview mode. The like and delete requests use it.
     */
    public int forumId;
    /**
     * Screen width minus 20dp, computed in onCreate and used as the width for images and video.
     */
    public int screenWidth;
    public int itemHeight;
    public LinearLayout imageListLayout;
    /**
     * Created first in onCreate, so fragment callbacks that arrive later always find it.
     */
    public ForumDetailHandler handler;
    public View headerView;
    public TextView commentCountView;
    public CheckBox likeCheckBox;
    public LikeUsersArea likeUsersArea;
    /**
     * Values of the TYPE extra in the result intent: firstTypeCode marks returned forum data,
     * secondTypeCode marks a deleted forum.
     */
    public final int firstTypeCode = 2;
    public final int secondTypeCode = 3;
    /**
     * Bookmark state that drives which bookmark item buildOptionsMenu adds. It is changed only
     * after the server confirms a collect or cancel request.
     */
    public boolean isCollected = false;
    /**
     * what codes for ForumDetailHandler. Code 0 is also handled and means a comment was deleted.
     */
    public static final int MSG_INCREMENT_COMMENT = 1;
    public static final int MSG_SET_COMMENT_COUNT = 2;
    public static final int MSG_SHOW_FORUM = 3;
    public static final int MSG_INVALIDATE_MENU = 4;
    public boolean isRefreshing = false;
    /**
     * Set by loadForumDetail when the intent carries a preview forum. Read by the menu, the header
     * and every action listener.
     */
    public boolean isPreview = false;
    /**
     * File URLs from the forum in their original order. pureImageUrls is filled from it
     * one-for-one, so both lists share the same indexes.
     */
    public ArrayList<String> imageUrls = new ArrayList<>();
    public ArrayList<String> pureImageUrls = new ArrayList<>();
    /**
     * Distinct container ids for video players in the image list. An item's position among all
     * files picks its id, so a video must sit at a position below 18.
     */
    public int[] videoPlayerIds = new int[]{
            R.id.video_player_1,
            R.id.video_player_2,
            R.id.video_player_3,
            R.id.video_player_4,
            R.id.video_player_5,
            R.id.video_player_6,
            R.id.video_player_7,
            R.id.video_player_8,
            R.id.video_player_9,
            R.id.video_player_10,
            R.id.video_player_11,
            R.id.video_player_12,
            R.id.video_player_13,
            R.id.video_player_14,
            R.id.video_player_15,
            R.id.video_player_16,
            R.id.video_player_17,
            R.id.video_player_18
    };
    /**
     * Last known comment count. updateCommentCountView clamps it at zero and copies it into
     * forumInfo.
     */
    public int commentCount = 0;
    /**
     * Shared by the author avatar and the like-user avatars. Each tagged view must carry the user
     * id as an Integer in its tag.
     */
    public View.OnClickListener avatarClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int createUserId = (int) v.getTag();
            PageNavigator.openUserCenter(ForumDetailActivity3.this, createUserId);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_forum_details;
    }

    @Override
    public boolean hasToolbar() {
        return true;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Returns 0 before any forum data is loaded, otherwise the count stored in forumInfo.
     */
    private int getForumCommentCount() {
        if (forumInfo == null) {
            return 0;
        }

        return forumInfo.getForumCommentCounts();
    }

    /**
     * The handler, event subscription and image sizes are set up before super.onCreate. For
     * example, if the screen is 1080 px wide and 20dp is 60 px, screenWidth is 1020 and itemHeight
     * is 765.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        handler = new ForumDetailHandler(this);
        EventBus.getDefault().register(this);
        screenWidth = ScreenUtils2.getScreenSize(this).x - AccountUtil.dp2px(20);
        // Gives image items a 4:3 width-to-height ratio.
        itemHeight = (int) (screenWidth * 3f / 4f);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Optional comment passed through to the detail fragment. It is null when the extra is
        // absent.
        this.commentInfo = (ForumCommentInfo) intent.getSerializableExtra("comment_info");
    }

    /**
     * Runs after each invalidateOptionsMenu call. The menu is cleared and rebuilt here, so the
     * bookmark icon and overflow item follow the latest isCollected and forumInfo. In preview the
     * inflated preview menu is left as is.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (isPreview) {
            return super.onPrepareOptionsMenu(menu);
        }

        buildOptionsMenu(menu);
        MenuUtil.bindMenuActions(menu, this);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Preview screens get the fixed preview menu with its edit action. Otherwise the same dynamic
     * menu that onPrepareOptionsMenu rebuilds is built here.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        if (isPreview) {
            getMenuInflater().inflate(R.menu.menu_preview_publish, menu);
        } else {
            buildOptionsMenu(menu);
            MenuUtil.bindMenuActions(menu, this);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register call in onCreate, so the screen stops receiving comment-panel
        // events once destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each CloseVideoCommentEvent. It opens or closes the reply panel
     * and, when the event carries reply info, hands it to the reply fragment created in
     * setupHeaderAndFragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultMsg(CloseVideoCommentEvent replyMsg) {
        LogUtils2.debug(TAG, "----打开关闭回复界面 replyMsg=");
        toggleCommentPanel();
        if (replyMsg.hasReplyInfo()) {
            replyFragment.setReplyInfo(replyMsg.getReplyInfo());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Sends a collect or cancel request based on the current isCollected. Only a success response
     * flips the flag and rebuilds the menu, so a failed call leaves the icon unchanged. Does
     * nothing before data loads.
     */
    private void toggleCollect() {
        if (forumInfo == null) {
            return;
        }

        int forumId = forumInfo.getForum().getForumID();

        if (isCollected) {
            ApiClient.cancelCollectForum(forumId, new ResponseCallback() {
                @Override
                public void onSuccess(String responseString) {
                    if (ResponseHelper.hasError(responseString)) {
                        BaseApplication.showToastById(R.string.cancel_mark_fail);
                    } else {
                        isCollected = false;
                        invalidateOptionsMenu();
                        BaseApplication.showToastById(R.string.cancel_mark_success);
                    }
                }
            });
        } else {
            ApiClient.collectForum(forumId, new ResponseCallback() {
                @Override
                public void onSuccess(String responseString) {
                    if (ResponseHelper.hasError(responseString)) {
                        // Account errors go to the shared account handler, and only while the
                        // activity is alive. Other errors just toast.
                        if (ResponseHelper.isAccountError(responseString)) {
                            if (!isActivityDestroyed())
                                AccountUtil.handleAccountError(ForumDetailActivity3.this, responseString);
                        } else {
                            BaseApplication.showToastById(R.string.mark_fail);
                        }
                    } else {
                        isCollected = true;
                        invalidateOptionsMenu();
                        BaseApplication.showToastById(R.string.mark_success);
                    }
                }
            });
        }
    }

    /**
     * Sends the forum's current deleted flag to the server. If the forum was deleted (1), the
     * request restores it and the local copy is marked not deleted. If it was live (0), the screen
     * returns the deleted result and closes.
     */
    private void toggleForumDeleted(final WholeForumInfo forumInfo) {
        final List<Integer> forumList = new ArrayList<>();

        // Any exception while reading the group or forum, such as missing group data, ends in an
        // error toast and no request.
        try {
            final int groupId = forumInfo.getVForumGroup().getForumGroupID();
            VForum forum = forumInfo.getForum();
            forumList.add(forum.getForumID());

            final int isdeleted = forum.isDeleted() ? 1 : 0;

            PageNavigator.showWaitDialog(getSupportFragmentManager(), "DelForumWithMutil");
            ApiClient.deleteForums(groupId, forumList, isdeleted, new ApiCallbackAdapter() {
                @Override
                public void onSuccess(String responseString) {
                    PageNavigator.hideWaitDialog();
                    if (ResponseHelper.hasError(responseString)) {
                        BaseApplication.showToast(ResponseHelper.getErrorMessage(responseString));
                    } else {
                        BaseApplication.showToastById(R.string.successful_operation);
                        if (isdeleted == 1) {
                            try {
                                forumInfo.getForum().setDeleted(false);
                            } catch (Exception ex) {
                                // NOP
                            }
                        } else {
                            returnDeletedResult();
                        }

                    }
                }

                // The wait dialog is dismissed on both success and failure.
                @Override
                public void onFailure() {
                    super.onFailure();
                    PageNavigator.hideWaitDialog();
                }
            });
        } catch (Exception ex) {
            BaseApplication.showToastById(R.string.get_user_msg_error);
        }
    }

    /**
     * Requests the opposite of the current top state. For example, a forum that is group-top sends
     * 0 and, on success, is marked not top locally. The wait dialog is hidden on both success and
     * failure.
     */
    private void toggleGroupTop(final WholeForumInfo forumInfo) {
        final List<Integer> forumList = new ArrayList<>();
        try {
            final int groupId = forumInfo.getVForumGroup().getForumGroupID();
            VForum forum = forumInfo.getForum();
            forumList.add(forum.getForumID());

            // 若当前为置顶状态，希望取消置顶的话，则应传入 0
            final int isTop = forum.isGroupTop() ? 0 : 1;

            PageNavigator.showWaitDialog(getSupportFragmentManager(), "SetGroupForumTopStatus");
            ApiClient.setGroupForumTopStatus(groupId, forumList, isTop, new ApiCallbackAdapter() {
                @Override
                public void onSuccess(String responseString) {
                    PageNavigator.hideWaitDialog();
                    if (ResponseHelper.hasError(responseString)) {
                        BaseApplication.showToast(ResponseHelper.getErrorMessage(responseString));
                    } else {
                        BaseApplication.showToastById(R.string.update_sucss);
                        try {
                            // Mirrors the value just sent: 0 gives false, 1 gives true.
                            forumInfo.getForum().setGroupTop(isTop == 0 ? false : true);
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    PageNavigator.hideWaitDialog();
                }
            });
        } catch (Exception ex) {
            BaseApplication.showToastById(R.string.get_user_msg_error);
        }
    }

    /**
     * Used when leaving by the back key. Preview screens finish without setting a result.
     * Otherwise the caller receives the current forum data.
     */
    private void finishWithResult() {
        if (!isPreview) {

            returnForumData(forumInfo);
        }

        finish();
    }

    /**
     * Result extras: DATA is the forum object with its updated counts and likers, EXTRADATA is
     * whether the current user likes it, and TYPE is firstTypeCode.
     */
    private void returnForumData(WholeForumInfo forumInfo) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("DATA", forumInfo);
        resultIntent.putExtra("EXTRADATA", isLikedByCurrentUser());
        resultIntent.putExtra("TYPE", firstTypeCode);
        setResult(RESULT_OK, resultIntent);
    }

    /**
     * Scans the full liker list and returns true if any entry's creator id equals the logged-in
     * user's id. It is false when data or likers are missing.
     */
    private boolean isLikedByCurrentUser() {
        boolean isLiked = false;
        if (forumInfo != null) {
            List<VForumLiker> forumLikers = forumInfo.getForumLikers();
            if (forumLikers != null) {
                for (int i = 0; i < forumLikers.size(); ++i) {
                    if (forumLikers.get(i).getCreateUserID() == AppContext.getInstance().getLoginUid()) {
                        isLiked = true;
                    }
                }
            }
        }

        return isLiked;
    }

    /**
     * Returns the forum id with TYPE secondTypeCode and closes, so the caller can drop the forum
     * from its list. It is skipped if the activity is already destroyed.
     */
    private void returnDeletedResult() {
        if (!isActivityDestroyed()) {

            Intent resultIntent = new Intent();
            resultIntent.putExtra("ID", forumInfo.getForum().getForumID());
            resultIntent.putExtra("TYPE", secondTypeCode);
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Picks the mode from the intent. A preview forum is shown at once without any network call.
     * Otherwise the id extra, defaulting to -1, drives a read-count bump and a detail fetch. It
     * also runs again when the error layout is tapped.
     */
    private void loadForumDetail() {
        Intent intent = getIntent();
        previewForumInfo = (WholeForumInfo) intent.getSerializableExtra("previewWholeCaseInfo");

        if (previewForumInfo != null) {
            isPreview = true;
            setActionBarTitle(R.string.forum_add_preview);
            showForumInfo(previewForumInfo);
        } else {
            setActionBarTitle(R.string.forum_detail);
            setBackButtonVisible(true);
            forumId = intent.getIntExtra("BUNDLE_FORUM_ID", -1);
            // The read-count request passes no callback, so its outcome is ignored.
            ApiClient.addForumReadCount(forumId, null);
            ApiClient.getForumDetail(forumId, new ApiCallbackAdapter() {
                @Override
                public void onSuccess(String responseString) {
                    // Responses arriving after the activity is destroyed are dropped before
                    // parsing.
                    if (isActivityDestroyed()) {
                        return;
                    }
                    WholeForumInfo forumInfo = JsonParser.parse(responseString, WholeForumInfo.class);
                    showForumInfo(forumInfo);

                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    if (mErrorLayout != null) {
                        // Shows the error state, which makes the layout tappable to retry through
                        // initView's listener.
                        mErrorLayout.setErrorType(EmptyLayout.TYPE_ERROR);
                    }
                }
            });
        }

    }

    /**
     * The header view is inflated once and reused on later loads, with its root hidden until
     * renderHeader runs. Both fragments are newly created and replace whatever occupied the two
     * containers before.
     */
    private void setupHeaderAndFragments(final WholeForumInfo wholeForumInfo, VForum forum) {
        if (headerView == null) {
            headerView = View.inflate(ForumDetailActivity3.this, R.layout.fragment_forum_detail_head, null);
            rootView = headerView.findViewById(R.id.root_view);
            rootView.setVisibility(View.GONE);
        }
        setNoCommentVisible(true);


        forumDetailFragment = ForumDetailFragment.newInstance(forum.getForumID(), false, isPreview, commentInfo);
        // Each callback is turned into a handler message instead of touching views directly, so
        // rendering and count changes run in order on the handler's thread.
        forumDetailFragment.setHeaderView(headerView, new ForumDetailFragment.ForumDetailFragmentListener() {
            @Override
            public void onHeaderReady() {
                Message msg = Message.obtain();
                msg.what = MSG_SHOW_FORUM;
                // The forum travels in the message object, and renderHeader receives it as its
                // argument.
                msg.obj = wholeForumInfo;
                handler.sendMessage(msg);
            }

            @Override
            public void onCommentAdded() {
                handler.sendEmptyMessage(MSG_INCREMENT_COMMENT);
            }

            @Override
            public void onCommentDeleted(ForumCommentInfo c) {
                // Code 0 makes the handler decrement the comment count.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onCommentCountLoaded(int commentCount) {
                Message msg = Message.obtain();
                msg.what = MSG_SET_COMMENT_COUNT;
                // The int is boxed into msg.obj; the handler unboxes it with a cast.
                msg.obj = commentCount;
                handler.sendMessage(msg);
            }
        });

        replyFragment = ForumCommentReplyFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.forum_detail, forumDetailFragment).commit();
        getSupportFragmentManager().beginTransaction().replace(R.id.forum_comment, replyFragment).commit();

    }

    /**
     * Two cases show the forum: a non-preview forum whose group lets the user manage members is
     * shown even when deleted, and any other forum is shown only if it is not deleted. Anything
     * else, including null data, brings up the not-found dialog.
     */
    private void showForumInfo(WholeForumInfo wholeForumInfo) {
        if ((wholeForumInfo != null) && (wholeForumInfo.getForum() != null) && !isPreview && wholeForumInfo.getVForumGroup() != null
                && wholeForumInfo.getVForumGroup().isAbleToManageMember()) {
            isCollected = wholeForumInfo.isCollected();

            forumInfo = wholeForumInfo;
            invalidateOptionsMenu();
            setupHeaderAndFragments(wholeForumInfo, wholeForumInfo.getForum());
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
            }
        } else if ((wholeForumInfo != null) && (wholeForumInfo.getForum() != null) && !wholeForumInfo.getForum().isDeleted()) {
            isCollected = wholeForumInfo.isCollected();

            forumInfo = wholeForumInfo;
            invalidateOptionsMenu();
            setupHeaderAndFragments(wholeForumInfo, wholeForumInfo.getForum());
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
            }
        } else {
            // The dialog cannot be cancelled. Its button returns RESULT_FORUM_NOT_FOUND and closes
            // the screen.
            mErrorLayout.setErrorType(EmptyLayout.TYPE_NO_DATA);
            DialogUtils.getMessageDialog(ForumDetailActivity3.this, "该超人圈不存在或已删除！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    setResult(RESULT_FORUM_NOT_FOUND);
                    finish();
                }
            }).setDialogCancelable(false).setDialogTitle(R.string.case_tip_to_delete_forum_title).showDialog();
        }
    }

    /**
     * Fills the header once the detail fragment reports it ready. It reads the forum from the
     * forumInfo field and uses the argument only for the attachment list. It stops if the activity
     * is gone or the header was never inflated.
     */
    private void renderHeader(WholeForumInfo wholeForumInfo) {
        if (isActivityDestroyed()) {
            return;
        }
        if (rootView == null) {
            return;
        }

        rootView.setVisibility(View.VISIBLE);
        VForum forum = forumInfo.getForum();

        // 普通超人圈
        LinearLayout ordinaryLayout = (LinearLayout) headerView.findViewById(R.id.oridinaryLayout);

        // 水文或者博客
        LinearLayout postLayout = (LinearLayout) headerView.findViewById(R.id.postLayout);
        //自定义标题，如果存在才显示
        String customTitle = forum.getCustomTitle();
        TextView customTitleTextView = (TextView) headerView.findViewById(R.id.tv_customTitle);
        if (!TextUtils.isEmpty(customTitle)) {
            customTitleTextView.setText(customTitle);
        } else {
            customTitleTextView.setVisibility(View.GONE);
        }

        // Types 0 and 3 use the ordinary layout, with type 3 showing one video and type 0 the
        // image list. Type 1 shows a web page instead. Any other type leaves both layouts as they
        // are.
        if (forum.getForumType() == 0
                || forum.getForumType() == 3) {
            ordinaryLayout.setVisibility(View.VISIBLE);
            postLayout.setVisibility(View.GONE);

            String userName = forum.getNickname();
            String cretaeTime = forum.getCreateTime();
            AvatarView av_avatar = (AvatarView) headerView.findViewById(R.id.icon);
            av_avatar.setAvatarUrlThumbnail(ForumDetailActivity3.this, forum.getAvatar(), true);
            av_avatar.setTag(forum.getCreateUserID());
            av_avatar.setOnClickListener(avatarClickListener);
            ((TextView) headerView.findViewById(R.id.name)).setText(userName);
            ((TextView) headerView.findViewById(R.id.time)).setText(DateUtils.friendlyTime(cretaeTime));

            //自定义描述
            String customDescription = forum.getCustomDescription();
            TextView customDescriptionTextView = (TextView) headerView.findViewById(R.id.custom_description);
            customDescriptionTextView.setText(customDescription);
            // Hidden when the description is blank after trimming, for example "  ".
            customDescriptionTextView.setVisibility(customDescription.trim().isEmpty() ? View.GONE : View.VISIBLE);

            TextView tvCaseInfo = (TextView) headerView.findViewById(R.id.textView_case_info);
            TextView tvCaseDes = (TextView) headerView.findViewById(R.id.textView_case_info_des);
            TextView tvCaseCon = (TextView) headerView.findViewById(R.id.textView_case_info_con);
            String caseInfo = forum.getPatientInfo();
            String caseDes = forum.getDescriptionInfo();
            String caseCon = forum.getConclusionInfo();
            // Each of the three case sections is shown only when non-blank. Its text is a
            // localized heading, a newline and the trimmed value.
            if (caseInfo != null && !caseInfo.trim().isEmpty()) {
                tvCaseInfo.setText(BaseApplication.getResString(R.string.patient_info_title_patient_info) + "\n" + caseInfo.trim());
                tvCaseInfo.setVisibility(View.VISIBLE);
            } else {
                tvCaseInfo.setVisibility(View.GONE);
            }
            if (caseDes != null && !caseDes.trim().isEmpty()) {
                tvCaseDes.setText(BaseApplication.getResString(R.string.patient_info_title_check_description) + "\n" + caseDes.trim());
                tvCaseDes.setVisibility(View.VISIBLE);
            } else {
                tvCaseDes.setVisibility(View.GONE);
            }
            if (caseCon != null && !caseCon.trim().isEmpty()) {
                tvCaseCon.setText(BaseApplication.getResString(R.string.patient_info_title_check_conclusion) + "\n" + caseCon.trim());
                tvCaseCon.setVisibility(View.VISIBLE);
            } else {
                tvCaseCon.setVisibility(View.GONE);
            }

            // A preview's video URL is used as given. A published forum's video path is joined to
            // a fixed host.
            if (forum.getForumType() == 3) {
                if (isPreview) {
                    setupVideoItem(forum.getVideoUrl());
                } else {
                    setupVideoItem("http://pub.cloud.medical.example" + forum.getVideoUrl());
                }
            } else {
                setupImageList();
            }
        } else if (forum.getForumType() == 1) {
            ordinaryLayout.setVisibility(View.GONE);
            postLayout.setVisibility(View.VISIBLE);

            final ProgressBar progressBar = (ProgressBar) headerView.findViewById(R.id.webview_progress_bar);
            // A new WebView is inserted at index 0 of the post layout on every render.
            WebView webView = new WebView(AppContext.context());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            postLayout.addView(webView, 0, layoutParams);

            // The page load is started before initWebView and the client are applied.
            if (!forum.getPostURL().isEmpty()) {
                webView.loadUrl(forum.getPostURL());
            }

            AccountUtil.initWebView(webView);

            webView.setWebViewClient(new WebViewClient() {

                // Below API 26 every link is loaded into the same view by hand and reported as
                // handled. From API 26 on, returning false lets the WebView load the link itself.
                // In both cases navigation stays inside the header.
                private boolean isBelowApi26() {
                    return Build.VERSION.SDK_INT < 26;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (isBelowApi26()) {
                        view.loadUrl(url);
                        return true;
                    }

                    return false;
                }

                // The progress bar is shown when each page starts and hidden when it finishes.
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                    progressBar.setVisibility(View.VISIBLE);
                }

                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @Override
                public void onPageFinished(final WebView view, final String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }
            });
        }

        TextView deleteButton = (TextView) headerView.findViewById(R.id.deleteButton);
        // Only the forum's author sees the delete button.
        if (forum.getCreateUserID() == AppContext.getInstance().getLoginUid()) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(deleteClickListener);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        // 附件: a tap downloads and opens one
        RecyclerView attachmentList = (RecyclerView) headerView.findViewById(R.id.rv_forum_attachment);
        attachmentList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the list passed in with the message, not the one in forumInfo.
        ForumDetailPageAttachmentAdapter attachmentAdapter = new ForumDetailPageAttachmentAdapter(R.layout.item_forum_detail_attachment, wholeForumInfo.getForumAccessoryList());
        attachmentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DownLoadFileActivity.launchForAccessory(ForumDetailActivity3.this, (ForumAccessory) adapter.getItem(position));
            }
        });
        attachmentList.setAdapter(attachmentAdapter);

        // Runs last because the bottom bar and the like area read likers and counts from
        // forumInfo.
        setupBottomBar();
        setupLikeUsers();
    }

    /**
     * Author-only delete. In preview it only toasts. Otherwise it asks for confirmation, sends the
     * delete request and, on a success response, returns the deleted result and closes. Error
     * responses only dismiss the wait dialog.
     */
    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isPreview) {
                showPreviewInvalid();
                return;
            }
            DialogUtils.getConfirmDialog(ForumDetailActivity3.this, 0, getString(R.string.case_tip_to_delete_forum_title), getString(R.string.case_tip_to_delete_forum_message), false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PageNavigator.showWaitDialog(getSupportFragmentManager(), "DeleteForum");
                            ApiClient.deleteForum(forumId, new ApiCallbackAdapter() {
                                @Override
                                public void onSuccess(String responseString) {
                                    PageNavigator.hideWaitDialog();
                                    if (!ResponseHelper.hasError(responseString)) {
                                        returnDeletedResult();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    super.onFailure();
                                    PageNavigator.hideWaitDialog();
                                }
                            });
                        }
                    }, null
            ).showDialog();
        }
    };

    /**
     * Shared warning for actions that are blocked while previewing.
     */
    private void showPreviewInvalid() {
        BaseApplication.showToast(getString(R.string.preview_mode_this_operation_is_invalid));
    }

    /**
     * Builds a share link from the forum id and uses the custom title as the share text. A
     * successful share is reported to the server and its response is only logged. It does nothing
     * before data loads.
     */
    public void shareForum() {
        if (forumInfo == null) {
            return;
        }

        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.setShowTitle(true);
        shareDialog.setShowCancel(true);
        shareDialog.setTitleText(R.string.share_forum_title);

        String shareUrl = "https://cloud.medical.example/Share/Forum?ID=" + forumInfo.getForum().getForumID();
        String title = forumInfo != null && forumInfo.getForum() != null ? forumInfo.getForum().getCustomTitle() : "";
        shareDialog.setShareInfo(BaseApplication.getResString(R.string.share_forum_title), title, shareUrl);
        shareDialog.setOnShareListener(new ShareDialog.ShareCallback() {

            @Override
            public void onShareSuccess() {
                ApiClient.reportForumShared(new ResponseCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        Logger.debug("-test", "share forum data " + responseString);
                    }
                });
            }
        });
        shareDialog.showDialog();
    }

    /**
     * Rebuilds the menu from scratch each time. It shows either the collect or the cancel item,
     * always the share item, and the overflow item only for a non-preview forum whose group lets
     * the user manage forums.
     */
    private void buildOptionsMenu(Menu menu) {
        menu.clear();
        // 收藏
        if (!isCollected) {
            menu.add(MENU_DEFAULT, MENU_COLLECT, MENU_DEFAULT, R.string.action_add_expert).setActionView(R.layout.menu_bookmark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            menu.add(MENU_DEFAULT, MENU_CANCEL_COLLECT, MENU_DEFAULT, R.string.action_cancel_expert).setActionView(R.layout.menu_bookmark_solid).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        // 分享
        menu.add(MENU_DEFAULT, 2, 1, BaseApplication.getResString(R.string.share_forum)).setActionView(R.layout.menu_share).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (!isPreview && forumInfo != null && forumInfo.getVForumGroup() != null && forumInfo.getVForumGroup().isAbleToManageForum()) {
            menu.add(MENU_DEFAULT, 3, 3, "").setActionView(R.layout.menu_overflow).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
    }

    /**
     * In preview, home closes, edit returns RESULT_OK so the caller can resume editing, and
     * anything else toasts; the event is then consumed. Otherwise the ids from buildOptionsMenu
     * are handled and the call still goes to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (isPreview) {
            if (menuItem.getItemId() == android.R.id.home) {
                finish();
            } else if (menuItem.getItemId() == R.id.action_edit) {
                setResult(RESULT_OK);
                finish();
            } else {
                showPreviewInvalid();
            }

            return true;
        }

        switch (menuItem.getItemId()) {
            case MENU_CANCEL_COLLECT:
            case MENU_COLLECT:
                toggleCollect();
                break;
            case 2:
                shareForum();
                break;
            case 3:
                // The overflow item opens a two-entry sheet. Its labels reflect the current top
                // and deleted states, and entry 0 toggles top while entry 1 toggles deleted.
                WholeForumInfo forumInfo = this.forumInfo;

                if (forumInfo != null && forumInfo.getForum() != null) {
                    VForum forum = forumInfo.getForum();
                    String actionNames[] = new String[2];
                    if (forum.isGroupTop()) {
                        actionNames[0] = BaseApplication.getResString(R.string.forum_cancel_topping);
                    } else {
                        actionNames[0] = BaseApplication.getResString(R.string.forum_topping);
                    }

                    if (forum.isDeleted()) {
                        actionNames[1] = BaseApplication.getResString(R.string.forum_cancel_delete);
                    } else {
                        actionNames[1] = BaseApplication.getResString(R.string.forum_delete);
                    }

                    DialogUtils.getActionSheet(this, actionNames,
                            102, new ActionSheetListener() {
                                @Override
                                public void onItemClick(int sheetId) {
                                    // The callback reads the field again when tapped instead of
                                    // the local captured earlier.
                                    switch (sheetId) {
                                        case 0:
                                            toggleGroupTop(ForumDetailActivity3.this.forumInfo);
                                            break;
                                        case 1:
                                            toggleForumDeleted(ForumDetailActivity3.this.forumInfo);
                                            break;
                                    }
                                }
                            }).showSheet();
                }
                break;
            // Home returns the current forum data before closing, the same as the back key outside
            // preview.
            case android.R.id.home:
                returnForumData(this.forumInfo);
                finish();
                break;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Opens the full-screen viewer on the tapped position of pureImageUrls. Preview hides the save
     * button, and the action bar is always hidden.
     */
    private void openPhotoDetail(int position) {
        Intent intent = new Intent(this, PhotoDetailActivity.class);
        intent.putStringArrayListExtra("IMAGE_URL_LIST", pureImageUrls);
        intent.putExtra("CURRENT_IMAGE_POSITION", position);
        if (isPreview) {
            intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", false);
        }
        intent.putExtra("IS_SHOW_ACTION_BAR", false);
        startActivity(intent);
    }

    /**
     * Empty text when there is no liker list, otherwise the formatted size of the list.
     */
    private String getLikeCountText() {
        if (forumInfo.getForumLikers() == null) {
            return "";
        } else {
            return NumberFormatUtils.formatCount(forumInfo.getForumLikers().size());
        }
    }

    /**
     * Rebuilds the image list from the forum's file URLs. Both URL lists and the layout are
     * cleared first, so repeated renders do not duplicate items. Each file becomes one item: a
     * video player for type 2, an image otherwise.
     */
    private void setupImageList() {
        imageUrls.clear();
        pureImageUrls.clear();
        imageUrls.addAll(forumInfo.getFilesURL());
        for (int i = 0; i < imageUrls.size(); i++) {
            String pureImageUrl = imageUrls.get(i);
            pureImageUrls.add(pureImageUrl);
        }
        imageListLayout = (LinearLayout) headerView.findViewById(R.id.forum_image_list);
        imageListLayout.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {

            final String originalImageUrl = imageUrls.get(i);
            final String pureImageUrl = pureImageUrls.get(i);
            int type = FileTypeUtils.getFileType(originalImageUrl);

            final int position = i;
            LogUtils2.debug(TAG, "mScreenWidth=" + screenWidth + "  itemHeight=" + itemHeight);
            RelativeLayout itemLayout = (RelativeLayout) mInflater.inflate(R.layout.forum_detail_photo_item_new, null);
            // File type 1 keeps its natural height. Every other type gets the fixed 4:3
            // itemHeight, for example 765 for a 1020 px width.
            RelativeLayout.LayoutParams layoutParams = null;
            // 类型为1时高度自适应
            if (type == 1) {
                LogUtils2.debug(TAG, "itemHeight= ViewGroup.LayoutParams.WRAP_CONTENT");
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                LogUtils2.debug(TAG, "itemHeight=" + itemHeight + "  mScreenWidth=" + screenWidth);
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        itemHeight);
            }
            itemLayout.setLayoutParams(layoutParams);
            FrameLayout itemVideo = (FrameLayout) itemLayout.findViewById(R.id.video_player_item);
            ImageView itemImageView = (ImageView) itemLayout.findViewById(R.id.image);
            ProgressBar progressBar = (ProgressBar) itemLayout.findViewById(R.id.progress);
            //视频
            if (type == 2) {
                // The shared layout id is replaced by a distinct one, so each player fragment goes
                // into its own container instead of the first match.
                itemVideo.setId(videoPlayerIds[i]);
                itemVideo.setVisibility(View.VISIBLE);
                itemImageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                FragmentListener playerFragment = new FragmentListener();
                LogUtils2.info(TAG, "获取文件video  setVideoInfo  pureUrl=" + pureImageUrl);
                playerFragment.setVideoInfo(pureImageUrl);
                playerFragment.setAutoPlay(true);
                playerFragment.hideTitleBar();
                playerFragment.hideBackButton();
                playerFragment.setFullScreenEnabled(true);
                // The transaction is posted so it runs after the current work, once the item has
                // been added to the list; position selects the same id set above.
                itemLayout.post(() -> getSupportFragmentManager().beginTransaction().replace(videoPlayerIds[position], playerFragment, "video_player_item" + position).commit());

            } else {
                itemVideo.setVisibility(View.GONE);
                itemImageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // Image loading shows the item's progress bar while it runs.
                ImageLoader.loadImage(this,pureImageUrl,itemImageView,progressBar,screenWidth,480,320);
            }


            // Every item, video or image, opens the photo viewer at its own index.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPhotoDetail(position);
                }
            });

            imageListLayout.addView(itemLayout);
        }
    }

    /***
     * 设置视频栏
     *
     * @param videoUrl
     */
    private void setupVideoItem(final String videoUrl) {
        // The video item is square, with its height equal to screenWidth. A tap on the item opens
        // the full video player with the same URL.
        imageListLayout = (LinearLayout) headerView.findViewById(R.id.forum_image_list);
        imageListLayout.setPadding(0, 0, 0, 0);
        LogUtils2.debug(TAG, "mScreenWidth=" + screenWidth + "  itemHeight=" + itemHeight);
        RelativeLayout itemLayout = (RelativeLayout) mInflater.inflate(R.layout.forum_detail_video_item, null);
        LogUtils2.debug(TAG, "itemHeight=" + itemHeight + "  mScreenWidth=" + screenWidth);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                screenWidth);
        itemLayout.setLayoutParams(layoutParams);
        imageListLayout.addView(itemLayout);
        FragmentListener playerFragment = new FragmentListener();
        LogUtils2.info(TAG, "setVideoInfo  pureUrl=" + videoUrl);
        playerFragment.setVideoInfo(videoUrl);
        playerFragment.setAutoPlay(true);
        playerFragment.hideTitleBar();
        playerFragment.hideBackButton();
        playerFragment.setFullScreenEnabled(true);
        // The player goes into its container once the list has attached the header.
        itemLayout.post(() -> getSupportFragmentManager().beginTransaction().replace(R.id.video_player_item, playerFragment, "video_player_item").commit());
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.openVideoPlayer(ForumDetailActivity3.this, videoUrl);
            }
        });
    }

    /**
     * Sets the like box from the current likers. In preview the box is disabled and the comment
     * count is never wired, so commentCountView stays null.
     */
    private void setupBottomBar() {
        likeCheckBox = (CheckBox) headerView.findViewById(R.id.likeBtn);
        likeCheckBox.setChecked(isLikedByCurrentUser());
        likeCheckBox.setText(getLikeCountText());
        likeCheckBox.setOnClickListener(likeClickListener);

        if (isPreview) {
            likeCheckBox.setEnabled(false);
            return;
        }

        commentCountView = (TextView) headerView.findViewById(R.id.commentBtn);
        commentCount = getForumCommentCount();
        updateCommentCountView(commentCount);
        commentCountView.setOnClickListener(commentClickListener);
    }

    /**
     * Outside preview, a tap only posts a ForumRefreshEvent for other subscribers to handle.
     */
    public View.OnClickListener commentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isPreview) {
                showPreviewInvalid();
                return;
            }
            EventBus.getDefault().post(new ForumRefreshEvent());
        }
    };

    /**
     * A new LikeUsersArea is built on every call, so it can be called again after a like changes
     * the list. The liker list is stored in the layout's tag, and the layout is hidden when the
     * list is empty.
     */
    private void setupLikeUsers() {
        likeUsersArea = new LikeUsersArea(headerView, this, avatarClickListener);

        if (forumInfo.getForumLikers().size() > 0) {
            likeUsersArea.likeUsersLayout.setVisibility(View.VISIBLE);
        } else {
            likeUsersArea.likeUsersLayout.setVisibility(View.GONE);
        }
        likeUsersArea.likeUsersLayout.setTag(forumInfo.getForumLikers());
        likeUsersArea.displayLikeUser();
    }

    /**
     * The checkbox has already toggled when onClick runs, so isChecked is the state being
     * requested. The box is reverted only when the server reports an error.
     */
    public View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isPreview) {
                showPreviewInvalid();
                return;
            }

            CheckBox likeButton = (CheckBox) v;
            final boolean likeFlag = likeButton.isChecked();

            if (likeFlag) {
                LikeAnimation.play(headerView.findViewById(R.id.tweetGood), v);
            }

            // Sends 1 to like and 0 to unlike.
            ApiClient.likeForum(forumId, likeFlag ? 1 : 0, new ApiCallbackAdapter() {
                @Override
                public void onSuccess(String responseString) {
                    if (isActivityDestroyed()) {
                        return;
                    }
                    try {
                        if (ResponseHelper.hasError(responseString)) {
                            // Undoes the optimistic toggle so the box matches the server again.
                            likeCheckBox.setChecked(!likeFlag);
                            if (ResponseHelper.isAccountError(responseString)) {
                                if (!isActivityDestroyed()) {
                                    AccountUtil.handleAccountError(ForumDetailActivity3.this, responseString);
                                }
                            } else {
                                BaseApplication.showToast(ResponseHelper.getErrorMessage(responseString));
                            }
                        } else {
                            List<VForumLiker> forumLikers = forumInfo.getForumLikers();

                            // A like puts the liker parsed from the response at the front. An
                            // unlike removes entries whose creator is the current user.
                            if (likeFlag) {
                                forumLikers.add(0, ResponseHelper.parseForumLiker(responseString));
                            } else {
                                for (int i = 0; i < forumLikers.size(); i++) {
                                    if (forumLikers.get(i).getCreateUserID() == AppContext.getInstance().getLoginUid()) {
                                        forumLikers.remove(i);
                                    }
                                }
                            }
                            forumInfo.setForumLikers(forumLikers);

                            likeCheckBox.setText(getLikeCountText());
                            // Rebuilds the avatar strip from the updated list.
                            setupLikeUsers();
                        }
                    } catch (Exception ex) {
                        // Any exception while handling the response, such as a parse failure, ends
                        // in a like-failed toast.
                        BaseApplication.showToastById(R.string.like_fail);
                    }
                }
            });
        }
    };

    /**
     * Clamping keeps the stored count at zero or above, for example 0 minus 1 stays 0.
     */
    public void incrementCommentCount() {
        commentCount += 1;
        if (commentCount < 0) {
            commentCount = 0;
        }
        updateCommentCountView(commentCount);
    }

    public void decrementCommentCount() {
        commentCount -= 1;
        if (commentCount < 0) {
            commentCount = 0;
        }

        updateCommentCountView(commentCount);
    }

    /**
     * Takes the count reported by the detail fragment as is, without clamping.
     */
    public void setCommentCount(int comment) {
        commentCount = comment;
        updateCommentCountView(commentCount);
    }

    /**
     * Writes the count into forumInfo first, so returned result data carries it even when no count
     * view exists, such as in preview. It then shows the formatted count and shows the no-comment
     * block only when the count is 0.
     */
    public void updateCommentCountView(int commentCount) {
        if (forumInfo != null) {
            forumInfo.setForumCommentCounts(commentCount);
        }

        if (commentCountView == null) {
            return;
        }

        commentCountView.setText(NumberFormatUtils.formatCount(commentCount));

        if (commentCount == 0) {
            setNoCommentVisible(true);
        } else {
            setNoCommentVisible(false);
        }
    }

    /**
     * Does nothing until the header exists or when the header has no such container.
     */
    private void setNoCommentVisible(boolean isVisible) {
        if (headerView == null) {
            return;
        }

        LinearLayout noCommentContainer = (LinearLayout) headerView.findViewById(R.id.ll_none_comment);

        if (noCommentContainer == null) {
            return;
        }

        if (isVisible) {
            noCommentContainer.setVisibility(View.VISIBLE);
        } else {
            noCommentContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before toggleCommentPanel, which starts these animations. initData calls it before
     * loading data.
     */
    private void initAnimations() {

        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_exit_from_bottom);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_enter_from_bottom);

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lyvideo_comment.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Slides a visible panel out and lets the hide listener set it GONE. Otherwise it makes the
     * panel visible, clears any leftover animation and slides it in.
     */
    public void toggleCommentPanel() {
        if (lyvideo_comment.getVisibility() == View.VISIBLE) {
            lyvideo_comment.startAnimation(hideAnimation);
        } else {
            lyvideo_comment.setVisibility(View.VISIBLE);
            lyvideo_comment.clearAnimation();
            lyvideo_comment.startAnimation(showAnimation);
        }
    }

    @Override
    public void initData() {
        initAnimations();
        loadForumDetail();
    }

    /**
     * Starts in the loading state. Taps reload only when the layout is not already loading, so a
     * tap during a fetch starts no second request.
     */
    @Override
    public void initView() {
        mErrorLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mErrorLayout.getErrorState() != EmptyLayout.TYPE_LOADING) {
                    loadForumDetail();
                }
            }
        });
    }

    /**
     * Back first closes an open comment panel and only leaves the screen on a second press.
     */
    @Override
    public void onBackPressed() {
        if (lyvideo_comment.getVisibility() == View.VISIBLE) {
            toggleCommentPanel();
        } else {
            finishWithResult();
        }
    }

    /**
     * Runs queued UI updates for the activity. The weak reference lets the activity be collected
     * while messages are pending, and such messages are then dropped.
     */
    public static class ForumDetailHandler extends Handler {
        public final WeakReference<ForumDetailActivity3> activityRef;

        public ForumDetailHandler(ForumDetailActivity3 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForumDetailActivity3 activity = activityRef.get();
            if (activity == null)
                return;

            int what = msg.what;
            switch (what) {
                case MSG_SHOW_FORUM:
                    activity.renderHeader((WholeForumInfo) msg.obj);
                    break;

                // msg.obj holds a boxed int. Any exception from the cast or the update is ignored.
                case MSG_SET_COMMENT_COUNT:
                    try {
                        activity.setCommentCount((int) msg.obj);
                    } catch (Exception ignored) {
                    }
                    break;
                case MSG_INCREMENT_COMMENT:
                    activity.incrementCommentCount();
                    break;
                // Sent when the detail fragment reports a deleted comment.
                case 0: {
                    activity.decrementCommentCount();
                }
                break;
                case MSG_INVALIDATE_MENU:
                    activity.invalidateOptionsMenu();
                    break;
            }
        }
    }
}
