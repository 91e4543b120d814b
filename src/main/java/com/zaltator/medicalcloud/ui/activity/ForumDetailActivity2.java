/*
 * Shows one forum post with its header, comment list and slide-in reply panel. The post is either
 * fetched from the server by the id in the launching intent, or taken from a preview object that
 * turns write actions into a toast. Data goes through bindForumInfo, which stores it in forumInfo
 * and places a detail fragment and a reply fragment; the detail fragment's callbacks post messages
 * to ForumHandler, which then calls showForumInfo and the comment-count methods on the main
 * thread. forumInfo, headerView, isCollected and isPreview are shared by the menu builders, the
 * click listeners and the result helpers that set the activity result before finishing. EventBus
 * delivers CloseVideoCommentEvent to open or close the reply panel, so the registration in
 * onCreate is paired with the unregistration in onDestroy.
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
import com.zaltator.medicalcloud.bean.forum.ForumCommentInfo;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.ui.fragment.forum.ForumCommentReplyFragment;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.LikeUsersArea;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.event.comment.CloseVideoCommentEvent;
import com.zaltator.medicalcloud.event.forum.ForumRefreshEvent;
import com.zaltator.medicalcloud.listener.ActionSheetListener;
import com.zaltator.medicalcloud.ui.anim.LikeAnimation;
import com.zaltator.medicalcloud.ui.dialog.ShareDialog;
import com.zaltator.medicalcloud.ui.fragment.forum.ForumDetailFragment;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.util.MenuUtil;
import com.zaltator.medicalcloud.util.NumberFormatUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.log.Logger;
import com.zaltator.medicalcloud.video.player.FragmentListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForumDetailActivity2 extends BaseActivity {

    public static String TAG = "------ForumDetailActivity";
    /** 帖子不存在或已删除时的返回码 */
    public static final int RESULT_FORUM_DELETED = 99;

    /**
     * Holds the reply fragment. toggleCommentPanel slides it in and out, and its visibility
     * decides whether back closes the panel or leaves the screen.
     */
    @Bind(R.id.forum_comment)
    public FrameLayout lyvideo_comment;
    /**
     * Receives the ForumDetailFragment placed by showForumFragments.
     */
    @Bind(R.id.forum_detail)
    public FrameLayout forum_detail;
    /**
     * Shows the loading, error or no-data state; bindForumInfo sets it to gone once a post can be
     * shown.
     */
    @Bind(R.id.error_layout)
    public EmptyLayout mErrorLayout;

    public ForumDetailFragment detailFragment;
    public ForumCommentReplyFragment replyFragment;
    /**
     * Comment read from the intent extra comment_info in onCreate and passed to
     * ForumDetailFragment.newInstance.
     */
    public ForumCommentInfo commentInfo;

    /**
     * Inflated only on the first showForumFragments call and kept across reloads; all header
     * lookups in this class go through it.
     */
    public View headerView;// 帖子详情页头
    /**
     * Root of the header content, kept hidden until showForumInfo fills it.
     */
    public View rootView;
    /**
     * Set only outside preview, by bindFooterButtons; until then updateCommentCountView updates
     * forumInfo but not the view.
     */
    public TextView commentCountView;
    public CheckBox likeCheckBox;
    /**
     * Post currently shown, set by bindForumInfo; the menu, listeners and result helpers all read
     * it.
     */
    public WholeForumInfo forumInfo;
    /**
     * Non-null only when the intent carried a preview object, which also sets isPreview.
     */
    public WholeForumInfo previewForumInfo;
    public LikeUsersArea likeUsersArea;

    public Animation showAnimation;
    public Animation hideAnimation;

    //当前发帖的id
    public int forumId;

    /**
     * Created in onCreate before super.onCreate, so the fragment callbacks always find it.
     */
    public ForumHandler messageHandler;
    /**
     * Message codes dispatched by the one switch in ForumHandler; they must stay distinct.
     */
    public static final int MSG_DECREMENT_COMMENT = 0;// 评论-1
    public static final int MSG_INCREMENT_COMMENT = 1;// 评论+1
    public static final int MSG_SET_COMMENT_COUNT = 2;// 评论数量
    public static final int MSG_SHOW_FORUM = 3;// 展示帖子详情
    public static final int MSG_REFRESH_MENU = 4;// 刷新菜单栏

    /**
     * Menu item ids used by buildOptionsMenu and onOptionsItemSelected. shareMenuId and
     * overflowMenuId are final fields with constant initialisers, so they can serve as switch case
     * labels.
     */
    public static final int MENU_ID_COLLECT = 0;
    public static final int MENU_ID_UNCOLLECT = 1;
    public final int shareMenuId = 2;
    public final int overflowMenuId = 3;

    /** 标识已被收藏 */
    public boolean isCollected = false;
    public boolean hasPendingLoad = false;
    /** 是否为预览模式 */
    public boolean isPreview = false;

    /**
     * Screen width minus 20dp, set in onCreate. itemHeight is three quarters of it: a 1080 px
     * screen at density 3 loses 60 px, giving 1020 and 765.
     */
    public int screenWidth;
    public int itemHeight;

    /** 图片列表 */
    public LinearLayout imageListLayout;

    /**
     * Parallel lists rebuilt by bindImages: entry i of imageThumbUrls is the thumbnail form of
     * entry i of imageUrls. openPhotoDetail passes the thumbnail list.
     */
    public ArrayList<String> imageUrls = new ArrayList<String>();
    public ArrayList<String> imageThumbUrls = new ArrayList<String>();

    /**
     * One view id per attachment position, 18 entries, so positions 0 to 17 each give a video card
     * its own container id.
     */
    public int[] videoPlayerIds = new int[] { R.id.video_player_1, R.id.video_player_2, R.id.video_player_3, R.id.video_player_4, R.id.video_player_5, R.id.video_player_6,
                                              R.id.video_player_7, R.id.video_player_8, R.id.video_player_9, R.id.video_player_10, R.id.video_player_11, R.id.video_player_12,
                                              R.id.video_player_13, R.id.video_player_14, R.id.video_player_15, R.id.video_player_16, R.id.video_player_17, R.id.video_player_18 };

    /**
     * Runs the UI updates posted by the detail fragment's callbacks on the thread that created it,
     * which is the main thread in onCreate. The activity is held through a weak reference, so a
     * pending message does not keep a finished activity alive; once the activity is collected,
     * messages are dropped.
     */
    public static class ForumHandler extends Handler {

        public final WeakReference<ForumDetailActivity2> activityRef;

        public ForumHandler(ForumDetailActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForumDetailActivity2 activity = activityRef.get();

            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case MSG_DECREMENT_COMMENT:
                    activity.decreaseCommentCount();
                    break;
                case MSG_INCREMENT_COMMENT:
                    activity.increaseCommentCount();
                    break;
                case MSG_SET_COMMENT_COUNT:
                    // obj is the boxed Integer from onCommentCountChanged. A null or non-integer
                    // obj throws on the cast or unboxing, and the count is left unchanged.
                    try {
                        int commentCount = (int) msg.obj;
                        activity.setCommentCount(commentCount);
                    } catch (Exception e) {
                    }

                    break;
                case MSG_SHOW_FORUM: {
                    WholeForumInfo forum = (WholeForumInfo) msg.obj;
                    activity.showForumInfo(forum);
                    break;
                }
                case MSG_REFRESH_MENU:
                    // Makes the framework rebuild the options menu, which runs buildOptionsMenu
                    // again with the current state.
                    activity.invalidateOptionsMenu();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Running count shown in the footer. The handler messages change it, and
     * updateCommentCountView writes it back into forumInfo.
     */
    public int commentCount = 0;

    /**
     * Replaces the running count with an absolute figure reported by the detail fragment.
     */
    public void setCommentCount(int count) {
        commentCount = count;
        updateCommentCountView(commentCount);
    }

    /**
     * Stores the count in forumInfo even before the footer exists, so getCommentCount can read it
     * back later. The text and the empty-comments hint change only once commentCountView is set; a
     * count of 0 shows the hint, and any other value hides it.
     */
    public void updateCommentCountView(final int commentCount) {
        if (forumInfo != null) {
            forumInfo.setForumCommentCounts(commentCount);
        }

        if (commentCountView == null) {
            return;
        }

        commentCountView.setText(NumberFormatUtils.format(commentCount));

        if (commentCount == 0) {
            setNoCommentVisible(true);
        } else {
            setNoCommentVisible(false);
        }

    }

    /** 设置是否收藏 */
    private void setCollected(boolean collected) {
        // Only stores the flag; callers must invalidate the menu for the bookmark icon to change.
        isCollected = collected;
    }

    /**
     * Decides whether loaded data can be shown. A non-preview group member who may manage members
     * sees the post even when it is marked deleted. Otherwise a null response, a null forum or a
     * deleted forum shows the no-data state and a dialog that cannot be cancelled. In both showing
     * branches, the collected flag and forumInfo are set before invalidateOptionsMenu, so the
     * rebuilt menu sees them.
     */
    private void bindForumInfo(WholeForumInfo forumDetail) {
        // 有管理成员权限时，即使帖子已删除也可查看
        if (forumDetail != null && forumDetail.getForum() != null && !isPreview && forumDetail.getVForumGroup() != null
                && forumDetail.getVForumGroup().isAbleToManageMember()) {
            setCollected(forumDetail.isCollected());
            forumInfo = forumDetail;
            invalidateOptionsMenu();
            showForumFragments(forumDetail, forumDetail.getForum());
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
            }
            return;
        }
        // Previews always come here, because the first branch excludes them.
        if (forumDetail == null || forumDetail.getForum() == null || forumDetail.getForum().isDeleted()) {
            mErrorLayout.setErrorType(EmptyLayout.TYPE_NO_DATA);
            // The dialog's button is the only way out, since setCancelable(false) ignores back and
            // outside taps. It finishes with RESULT_FORUM_DELETED (99) instead of RESULT_OK.
            DialogUtils.createMessageDialog(this, "该超人圈不存在或已删除！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    ForumDetailActivity2.this.setResult(RESULT_FORUM_DELETED);
                    ForumDetailActivity2.this.finish();
                }
            }).setCancelable(false).setTitle(R.string.case_tip_to_delete_forum_title).show();
        } else {
            setCollected(forumDetail.isCollected());
            forumInfo = forumDetail;
            invalidateOptionsMenu();
            showForumFragments(forumDetail, forumDetail.getForum());
            if (mErrorLayout != null) {
                mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
            }
        }
    }

    /**
     * Returns the post under DATA, with EXTRADATA set to whether the logged-in user likes it and
     * TYPE set to 2. finishWithForumId sends TYPE 3 with only the id, so TYPE tells the two kinds
     * of result apart.
     */
    private void putForumResult(WholeForumInfo pl) {
        Intent intent = new Intent();
        intent.putExtra("DATA", pl);
        intent.putExtra("EXTRADATA", isLikedByCurrentUser());
        intent.putExtra("TYPE", 2);
        setResult(android.app.Activity.RESULT_OK, intent);
    }

    /**
     * Creates a new detail fragment and a new reply fragment, replacing whatever the two
     * containers held. The header is handed to the detail fragment, with its root hidden until
     * MSG_SHOW_FORUM arrives. Each fragment callback becomes a handler message instead of a direct
     * call, so the activity's work runs later on the handler's thread.
     */
    private void showForumFragments(WholeForumInfo forumDetail, VForum forum) {
        if (headerView == null) {
            headerView = View.inflate(this, R.layout.fragment_forum_detail_head, null);
            rootView = headerView.findViewById(R.id.root_view);
            rootView.setVisibility(View.GONE);
        }
        // Shows the empty-comments hint until a count arrives.
        setNoCommentVisible(true);
        detailFragment = ForumDetailFragment.newInstance(forum.getForumID(), false, isPreview, commentInfo);
        detailFragment.attachHeader(headerView, new ForumDetailFragment.ForumDetailFragmentListener() {

            @Override
            public void onForumLoaded() {
                // forumDetail is captured from this call and delivered to showForumInfo through
                // the message.
                Message msg = Message.obtain();
                msg.what = MSG_SHOW_FORUM;
                msg.obj = forumDetail;
                messageHandler.sendMessage(msg);
            }

            @Override
            public void onCommentAdded() {
                messageHandler.sendEmptyMessage(MSG_INCREMENT_COMMENT);
            }

            @Override
            public void onCommentDeleted(ForumCommentInfo forumCommentDetail) {
                messageHandler.sendEmptyMessage(MSG_DECREMENT_COMMENT);
            }

            @Override
            public void onCommentCountChanged(int commentCount) {
                Message msg = Message.obtain();
                msg.what = MSG_SET_COMMENT_COUNT;
                // Autoboxed to Integer here and unboxed by the handler.
                msg.obj = commentCount;
                messageHandler.sendMessage(msg);
            }
        });
        replyFragment = ForumCommentReplyFragment.newInstance();

        // Two separate transactions. commit only schedules them, so neither fragment is attached
        // yet when this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.forum_detail, detailFragment).commit();

        getSupportFragmentManager().beginTransaction().replace(R.id.forum_comment, replyFragment).commit();

    }

    /**
     * Clears and rebuilds the action bar from the current state: a bookmark item whose id and icon
     * follow isCollected, a share item, and an untitled overflow item. The overflow item appears
     * only for a non-preview post whose group lets the user manage posts. This runs from both
     * onCreateOptionsMenu and onPrepareOptionsMenu, so the clear keeps items from being added
     * twice.
     */
    private void buildOptionsMenu(Menu menu) {
        menu.clear();

        // Both bookmark variants lead to toggleCollect; the id only picks the label and icon.
        if (!isCollected) {
            menu.add(Menu.NONE, MENU_ID_COLLECT, Menu.NONE, R.string.action_add_expert).setActionView(R.layout.menu_bookmark).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        } else {
            menu.add(Menu.NONE, MENU_ID_UNCOLLECT, Menu.NONE, R.string.action_cancel_expert).setActionView(R.layout.menu_bookmark_solid).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        // Order Menu.FIRST (1) puts share after the bookmark item (order NONE, 0); the overflow
        // item uses FIRST + 2 and comes last.
        menu.add(Menu.NONE, shareMenuId, Menu.FIRST, BaseApplication.getStringRes(R.string.share_forum)).setActionView(R.layout.menu_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        if (!isPreview && forumInfo != null && forumInfo.getVForumGroup() != null && forumInfo.getVForumGroup().isAbleToManageForum()) {
            menu.add(Menu.NONE, overflowMenuId, Menu.FIRST + 2, "").setActionView(R.layout.menu_overflow).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_forum_details;
    }

    @Override
    public boolean hasActionBar() {
        return true;
    }

    /**
     * The hide animation sets the panel to gone only when it ends. While it slides out the panel
     * is still visible, so onBackPressed still treats it as open.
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
     * Wires the like and comment buttons in the header after showForumInfo has the data. In
     * preview the like box shows the current state but is disabled. The comment button is left
     * unbound, so commentCountView stays null and count changes reach only forumInfo.
     */
    private void bindFooterButtons() {
        likeCheckBox = headerView.findViewById(R.id.likeBtn);
        likeCheckBox.setChecked(isLikedByCurrentUser());
        likeCheckBox.setText(buildLikeCountText());
        likeCheckBox.setOnClickListener(likeClickListener);
        if (isPreview) {
            likeCheckBox.setEnabled(false);
        } else {
            commentCountView = headerView.findViewById(R.id.commentBtn);
            // Starts the running count from the server's figure.
            this.commentCount = getCommentCount();
            updateCommentCountView(commentCount);
            commentCountView.setOnClickListener(commentClickListener);
        }
    }

    /**
     * The tapped view's tag must hold a user id as an Integer: showForumInfo tags the author
     * avatar with the creator id, and LikeUsersArea receives this listener for liker avatars. A
     * view without a tag throws when the null is unboxed.
     */
    public View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int uid = (Integer) v.getTag();
            PageNavigator.openUserPage(ForumDetailActivity2.this, uid);
        }
    };

    /**
     * Builds a new LikeUsersArea over the header on every call and shows the liker row only for a
     * non-empty list. The list itself reaches displayLikeUser through the row's tag. It is called
     * again after each successful like or unlike to redraw the avatars.
     */
    private void bindLikeUsersArea() {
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
     * Set only on the author's own post, by showForumInfo. After confirmation it deletes the post
     * by forumId behind a loading dialog that is hidden on success and on failure. A non-failure
     * response finishes the screen with TYPE 3 and the post id.
     */
    public View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (isPreview) {
                showPreviewInvalid();
                return;
            }
            DialogUtils.createConfirmDialog(ForumDetailActivity2.this, 0, getString(R.string.case_tip_to_delete_forum_title), getString(R.string.case_tip_to_delete_forum_message), false,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            PageNavigator.showLoading(getSupportFragmentManager(), "DeleteForum");
                            ApiClient.deleteForum(forumId, new ApiCallbackAdapter() {
                                @Override
                                public void onSuccess(String str) {
                                    PageNavigator.hideLoading();
                                    if (!ResponseHelper.isFailure(str)) {
                                        finishWithForumId();
                                    }
                                }

                                @Override
                                public void onFailure() {
                                    super.onFailure();
                                    PageNavigator.hideLoading();
                                }
                            });
                        }
                    }, null).show();
        }
    };

    /**
     * Posts a ForumRefreshEvent on the default bus and does nothing else; the subscribers to that
     * event handle the tap.
     */
    public View.OnClickListener commentClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (isPreview) {
                showPreviewInvalid();
                return;
            }
            EventBus.getDefault().post(new ForumRefreshEvent());
        }
    };

    /**
     * A CheckBox has already flipped when onClick runs, so isChecked is the new wanted state, sent
     * as 1 for like and 0 for unlike. A failure response flips the box back. On success the
     * logged-in user's liker entry is added or removed, then the count text and avatars are
     * redrawn. Any exception while handling the response shows a like-failure toast.
     */
    public View.OnClickListener likeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (isPreview) {
                showPreviewInvalid();
                return;
            }
            final boolean isChecked = ((CheckBox) v).isChecked();
            if (isChecked) {
                // The animation plays only for a like, not for an unlike.
                LikeAnimation.play(headerView.findViewById(R.id.tweetGood), v);
            }

            ApiClient.likeForum(forumId, isChecked ? 1 : 0, new ApiCallbackAdapter() {
                @Override
                public void onSuccess(String response) {
                    // The response can arrive after the activity is gone, so it stops before
                    // touching any view.
                    if (isActivityDestroyed()) {
                        return;
                    }

                    try {
                        if (ResponseHelper.isFailure(response)) {
                            // 更新喜欢按钮的显示
                            likeCheckBox.setChecked(!isChecked);
                            if (ResponseHelper.isAuthError(response)) {
                                if (!isActivityDestroyed()) {
                                    AccountUtil.handleAuthError(ForumDetailActivity2.this, response);
                                }
                            } else {
                                BaseApplication.showToast(ResponseHelper.getMessage(response));
                            }
                        } else {
                            // 更新topic数据
                            List<VForumLiker> likers = forumInfo.getForumLikers();
                            if (isChecked) {
                                // The response carries the new liker record. It is inserted at
                                // index 0 so the newest liker comes first.
                                VForumLiker liker = ResponseHelper.parseForumLiker(response);
                                likers.add(0, liker);
                            } else {
                                for (int i = 0; i < likers.size(); i++) {
                                    if (likers.get(i).getCreateUserID() == AppContext.getInstance().getLoginUid()) {
                                        likers.remove(i);
                                    }

                                }
                            }
                            forumInfo.setForumLikers(likers);

                            // 更新main底部喜欢按钮的显示
                            likeCheckBox.setText(buildLikeCountText());
                            bindLikeUsersArea();
                        }
                    } catch (Exception e) {
                        BaseApplication.showToastRes(R.string.like_fail);
                    }
                }
            });
        }
    };

    /**
     * Returns 0 while nothing is loaded.
     */
    private int getCommentCount() {
        return forumInfo == null ? 0 : forumInfo.getForumCommentCounts();
    }

    /**
     * Formats the size of the liker list, for example three likers give
     * NumberFormatUtils.format(3). A null list gives an empty label; forumInfo itself must be
     * non-null.
     */
    private String buildLikeCountText() {

        if (forumInfo.getForumLikers() == null)
            return "";

        return NumberFormatUtils.format(forumInfo.getForumLikers().size());
    }

    /**
     * Scans the whole liker list for an entry created by the logged-in user. Returns false when
     * nothing is loaded or the list is null. The result sets the like box and the EXTRADATA
     * result.
     */
    private boolean isLikedByCurrentUser() {
        if (forumInfo != null) {
            List<VForumLiker> likers = forumInfo.getForumLikers();
            if (likers != null) {
                boolean isLiked = false;
                for (int i = 0; i < likers.size(); i++) {
                    if (likers.get(i).getCreateUserID() == AppContext.getInstance().getLoginUid()) {
                        isLiked = true;
                    }

                }
                return isLiked;
            }
        }

        return false;
    }

    /**
     * Loads the animations before any data, so toggleCommentPanel has them by the time the
     * fragments exist.
     */
    @Override
    public void initData() {
        initAnimations();
        loadForumFromIntent();
    }

    /**
     * A preview object in the intent is bound at once, with no network call. Otherwise the id from
     * BUNDLE_FORUM_ID (-1 when absent) is stored, a visit is reported without a callback, and the
     * detail is fetched and passed to bindForumInfo. A network failure shows the error state. The
     * error layout's retry calls this again.
     */
    private void loadForumFromIntent() {
        Intent intent = this.getIntent();
        previewForumInfo = (WholeForumInfo) intent.getSerializableExtra("previewWholeCaseInfo");

        if (previewForumInfo != null) {
            isPreview = true;
            setActionBarTitle(R.string.forum_add_preview);
            bindForumInfo(previewForumInfo);
        } else {
            setActionBarTitle(R.string.forum_detail);
            setBackEnabled(true);
            int forumId = intent.getIntExtra("BUNDLE_FORUM_ID", -1);
            this.forumId = forumId;
            ApiClient.addForumVisit(forumId, null);

            ApiClient.getForumDetail(forumId, new ApiCallbackAdapter() {
                @Override
                public void onSuccess(String response) {
                    // Skips binding when the activity was destroyed during the request.
                    if (isActivityDestroyed())
                        return;

                    // A null parse result is shown as a missing post by bindForumInfo.
                    final WholeForumInfo forumDetail = JsonParser.parse(response, WholeForumInfo.class);
                    bindForumInfo(forumDetail);
                }

                @Override
                public void onFailure() {
                    super.onFailure();
                    if (mErrorLayout != null) {
                        mErrorLayout.setErrorType(EmptyLayout.TYPE_ERROR);
                    }
                }
            });
        }
    }

    /**
     * Shows the loading state and sets a tap handler on the layout. Taps while the state is still
     * loading are ignored; a tap in any other state reloads.
     */
    @Override
    public void showLoadError() {
        mErrorLayout.setErrorType(EmptyLayout.TYPE_LOADING);
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mErrorLayout.getErrorState() != EmptyLayout.TYPE_LOADING) {
                    loadForumFromIntent();
                }
            }
        });
    }

    /**
     * Finishes with RESULT_OK, TYPE 3 and the post id; forumInfo and its forum must be non-null.
     * It does nothing once the activity is destroyed, because network callbacks call it.
     */
    private void finishWithForumId() {
        if (!isActivityDestroyed()) {
            Intent intent = new Intent();
            intent.putExtra("ID", forumInfo.getForum().getForumID());
            intent.putExtra("TYPE", 3);
            setResult(android.app.Activity.RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Used by back: a non-preview post is returned through putForumResult, while a preview
     * finishes with whatever result is already set.
     */
    private void finishWithResult() {
        if (!isPreview) {
            putForumResult(forumInfo);
        }
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Back first slides an open reply panel away. Only when the panel is not visible does it set
     * the result and finish.
     */
    @Override
    public void onBackPressed() {
        if (lyvideo_comment.getVisibility() == View.VISIBLE) {
            toggleCommentPanel();
        } else {
            // Super does not handle the event
            finishWithResult();
        }
    }

    /**
     * Creates the handler, registers on the bus and computes the image sizes before
     * super.onCreate, so these exist before the base class builds the screen. itemHeight gives a
     * 4:3 box at full card width.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        messageHandler = new ForumHandler(ForumDetailActivity2.this);
        EventBus.getDefault().register(this);
        screenWidth = ScreenUtils2.getScreenSize(this).x - AccountUtil.dp2px(20);
        itemHeight = (int) (screenWidth * 3f / 4f);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Read after super.onCreate.
        this.commentInfo = (ForumCommentInfo) intent.getSerializableExtra("comment_info");
    }

    private void showPreviewInvalid() {
        BaseApplication.showToast(getString(R.string.preview_mode_this_operation_is_invalid));
    }

    /**
     * A preview gets the fixed preview menu. Otherwise the menu is built from the current state,
     * and onPrepareOptionsMenu builds it again before each display.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (isPreview) {
            getMenuInflater().inflate(R.menu.menu_preview_publish, menu);

        } else {
            buildOptionsMenu(menu);
            MenuUtil.setupMenu(menu, this);
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Matches the registration in onCreate, so the bus stops delivering events to this activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread for each CloseVideoCommentEvent. Every event toggles the reply
     * panel, and an event that carries a comment also passes it to the reply fragment.
     * replyFragment exists only after showForumFragments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultMsg(CloseVideoCommentEvent replyMsg) {
        LogUtils2.debug(TAG, "----打开关闭回复界面 replyMsg=");
        toggleCommentPanel();
        if (replyMsg.hasComment()) {
            replyFragment.setCommentInfo(replyMsg.getComment());
        }
    }

    /**
     * In preview every item is consumed here: home finishes, edit finishes with RESULT_OK, and
     * anything else shows the preview toast. Outside preview the ids from buildOptionsMenu are
     * dispatched; home returns the post through putForumResult before finishing, and the super
     * call still runs for every id.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (isPreview) {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                finish();
            } else if (id == R.id.action_edit) {
                setResult(android.app.Activity.RESULT_OK);
                finish();
            } else {
                showPreviewInvalid();
            }
            return true;

        } else {
            switch (item.getItemId()) {
                case MENU_ID_COLLECT:
                case MENU_ID_UNCOLLECT:
                    toggleCollect();
                    break;
                case shareMenuId:
                    showShareDialog();
                    break;
                // Builds a two-entry sheet whose labels follow the post state. Entry 0 is top or
                // untop, depending on isGroupTop; entry 1 is delete or undo-delete, depending on
                // isDeleted. The chosen index, not the label, picks the action, so the array order
                // must stay top first, then delete.
                case overflowMenuId:
                    // 删除隐藏置顶
                    final WholeForumInfo forumDetail = forumInfo;
                    if (forumDetail != null && forumDetail.getForum() != null) {
                        final VForum forum = forumDetail.getForum();
                        String[] dialogArr = forum.isGroupTop() ? new String[] { BaseApplication.getStringRes(R.string.forum_cancel_topping), (forum.isDeleted() ? BaseApplication.getStringRes(R.string.forum_cancel_delete)
                                                                                                                                       : BaseApplication.getStringRes(R.string.forum_delete)) }
                                                                : new String[] { BaseApplication.getStringRes(R.string.forum_topping),
                                                                                 (forum.isDeleted() ? BaseApplication.getStringRes(R.string.forum_cancel_delete)
                                                                                                    : BaseApplication.getStringRes(R.string.forum_delete)) };
                        DialogUtils.createActionSheet(this, dialogArr, 102, new ActionSheetListener() {
                            @Override
                            public void onItemClick(int which) {
                                switch (which) {
                                    case 0:
                                        // setForumTop reads isGroupTop itself to choose between
                                        // top and untop.
                                        setForumTop(forumInfo);
                                        break;
                                    case 1:
                                        // returnForumResult reads isDeleted itself to choose
                                        // between delete and restore.
                                        returnForumResult(forumInfo);
                                }
                            }
                        }).showSheet();
                    }

                    break;
                case android.R.id.home:
                    putForumResult(forumInfo);
                    finish();
                    break;
                default:
                    break;
            }

            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends collect or uncollect based on isCollected. The flag flips and the menu is rebuilt only
     * after a non-failure response, so the icon changes only when the server accepts. Uncollect
     * reports any failure with a toast; collect passes auth errors to AccountUtil.handleAuthError
     * while the activity is alive.
     */
    private void toggleCollect() {
        final WholeForumInfo forumDetail = forumInfo;
        if (forumDetail == null) {
            return;
        }
        int forumID = forumDetail.getForum().getForumID();
        if (isCollected) {
            ApiClient.cancelCollectForum(forumID, new ResponseCallback() {
                @Override
                public void onResult(String response) {
                    if (!ResponseHelper.isFailure(response)) {
                        setCollected(false);
                        invalidateOptionsMenu();
                        BaseApplication.showToastRes(R.string.cancel_mark_success);
                    } else {
                        BaseApplication.showToastRes(R.string.cancel_mark_fail);
                    }
                }
            });
        } else {
            ApiClient.collectForum(forumID, new ResponseCallback() {
                @Override
                public void onResult(String response) {
                    if (!ResponseHelper.isFailure(response)) {
                        setCollected(true);
                        invalidateOptionsMenu();
                        BaseApplication.showToastRes(R.string.mark_success);
                    } else if (ResponseHelper.isAuthError(response)) {
                        if (!isActivityDestroyed()) {
                            AccountUtil.handleAuthError(ForumDetailActivity2.this, response);
                        }
                    } else {
                        BaseApplication.showToastRes(R.string.mark_fail);
                    }
                }
            });
        }
    }

    /**
     * Sends status 1 to top a post and 0 to untop a topped one, with a one-element id list for the
     * post's group. On success the local VForum flag is set to match, so the next overflow sheet
     * shows the opposite label. A null group or forum throws before any request and is shown as an
     * error toast.
     */
    private void setForumTop(WholeForumInfo forumDetail) {
        List<Integer> forumIds = new ArrayList<>();
        try {
            int GroupId = forumDetail.getVForumGroup().getForumGroupID();
            final VForum forum = forumDetail.getForum();
            int status = forum.isGroupTop() ? 0 : 1; // 如果是是置顶状态，再次点击则取消置顶
            forumIds.add(forum.getForumID());

            PageNavigator.showLoading(getSupportFragmentManager(), "SetGroupForumTopStatus");
            ApiClient.setGroupForumTopStatus(GroupId, forumIds, status, new ApiCallbackAdapter() {

                @Override
                public void onSuccess(String response) {
                    PageNavigator.hideLoading();
                    if (!ResponseHelper.isFailure(response)) {
                        BaseApplication.showToastRes(R.string.update_sucss);
                        try {
                            // For example, a topped post sends status 0 and is stored as not
                            // topped.
                            forum.setGroupTop(status == 0 ? false : true);
                        } catch (Exception e) {
                        }
                    } else {
                        BaseApplication.showToast(ResponseHelper.getMessage(response));
                    }
                }
                @Override
                public void onFailure() {
                    super.onFailure();
                    PageNavigator.hideLoading();
                }
            });
        } catch (Exception e) {
            BaseApplication.showToastRes(R.string.get_user_msg_error);
        }

    }

    /**
     * Status 1 restores a deleted post and 0 deletes it. After a restore the screen stays open and
     * the local deleted flag is cleared; after a delete the screen finishes with TYPE 3 and the
     * post id. Missing group or forum data is caught before the request and shown as an error
     * toast.
     */
    private void returnForumResult(WholeForumInfo forumDetail) {
        List<Integer> forumIds = new ArrayList<>();
        try {
            int GroupId = forumDetail.getVForumGroup().getForumGroupID();
            final VForum forum = forumDetail.getForum();
            forumIds.add(forum.getForumID());
            int status = forum.isDeleted() ? 1 : 0;

            PageNavigator.showLoading(getSupportFragmentManager(), "DelForumWithMutil");
            ApiClient.deleteGroupForums(GroupId, forumIds, status, new ApiCallbackAdapter() {

                @Override
                public void onSuccess(String str) {
                    PageNavigator.hideLoading();
                    if (!ResponseHelper.isFailure(str)) {
                        BaseApplication.showToastRes(R.string.successful_operation);

                        if (status == 1) {
                            try {
                                forum.setDeleted(false);
                            } catch (Exception e) {
                            }
                        } else {
                            finishWithForumId();
                        }
                    } else {
                        BaseApplication.showToast(ResponseHelper.getMessage(str));
                    }
                }
                @Override
                public void onFailure() {
                    super.onFailure();
                    PageNavigator.hideLoading();
                }
            });
        } catch (Exception e) {
            BaseApplication.showToastRes(R.string.get_user_msg_error);
        }

    }

    /**
     * Rebuilds the menu before each display, so changes to isCollected or forumInfo show after
     * invalidateOptionsMenu. In preview the inflated preview menu is left as it is.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (!isPreview) {
            buildOptionsMenu(menu);
            MenuUtil.setupMenu(menu, this);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Needs a loaded post. The share link is built from the post id and the text from its custom
     * title, which is empty when missing. After a share the server is notified, and its response
     * is only logged.
     */
    public void showShareDialog() {
        if (forumInfo == null)
            return;

        ShareDialog dialog = new ShareDialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle(R.string.share_forum_title);
        final String forumWeb = "https://share.example/Share/Forum?ID=" + forumInfo.getForum().getForumID();
        final String forumcustomTitle = forumInfo != null && forumInfo.getForum() != null ? forumInfo.getForum().getCustomTitle() : "";
        dialog.setShareContent(BaseApplication.getStringRes(R.string.share_forum_title), forumcustomTitle, forumWeb);
        dialog.setShareCallback(new ShareDialog.ShareCallback() {

            @Override
            public void onShare() {
                ApiClient.reportShareForum(new ResponseCallback() {

                    @Override
                    public void onResult(String arg0) {
                        Logger.debug("-test", "share forum data " + arg0);
                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * Adds one to the running count, then refreshes forumInfo and the footer.
     */
    public void increaseCommentCount() {
        commentCount++;
        if (commentCount < 0) {
            commentCount = 0;
        }
        updateCommentCountView(commentCount);
    }

    /**
     * Removes one without going below zero: 0 stays 0, and 1 becomes 0, which shows the
     * empty-comments hint.
     */
    public void decreaseCommentCount() {
        commentCount--;
        if (commentCount < 0) {
            commentCount = 0;
        }

        updateCommentCountView(commentCount);
    }

    /**
     * Opening sets the panel visible first and clears any animation still running, so the show
     * animation starts from the beginning. Closing only starts the hide animation; its end
     * listener sets the panel to gone.
     */
    public void toggleCommentPanel() {

        if (lyvideo_comment.getVisibility() == View.VISIBLE) {
            this.lyvideo_comment.startAnimation(hideAnimation);
        } else {
            lyvideo_comment.setVisibility(View.VISIBLE);
            lyvideo_comment.clearAnimation();
            lyvideo_comment.startAnimation(showAnimation);
        }
    }

    /**
     * Fills the header from forumInfo once the detail fragment reports it loaded. Types 0 and 3
     * use the ordinary layout with author, time, description and case text, followed by one video
     * for type 3 or the attachment list for type 0. Type 1 uses the post layout with a WebView,
     * and other types leave both layouts as inflated. The delete button, footer buttons and liker
     * area are handled last for every type.
     */
    private void showForumInfo(WholeForumInfo forumDetail) {

        if (isActivityDestroyed()) {
            return;
        }

        // rootView exists only after showForumFragments has inflated the header.
        if (rootView == null) {
            return;
        }

        rootView.setVisibility(View.VISIBLE);

        VForum forum = forumInfo.getForum();
        //  判断布局区分文章类型
        LinearLayout ordinaryLayout = headerView.findViewById(R.id.oridinaryLayout);
        LinearLayout postLayout = headerView.findViewById(R.id.postLayout);
        //  自定义标题栏
        String customTitleStr = forum.getCustomTitle();
        TextView customTitle = headerView.findViewById(R.id.tv_customTitle);
        // An empty title hides the view rather than showing a blank line.
        if (!TextUtils.isEmpty(customTitleStr)) {
            customTitle.setText(customTitleStr);
        } else {
            customTitle.setVisibility(View.GONE);
        }

        if (forum.getForumType() == 0 || forum.getForumType() == 3) {// 默认文本帖类型||视频
            ordinaryLayout.setVisibility(View.VISIBLE);
            postLayout.setVisibility(View.GONE);
            String userName = forum.getNickname();
            String time = forum.getCreateTime();

            AvatarView avatarView = headerView.findViewById(R.id.icon);
            avatarView.setAvatarUrlThumbnail(this, forum.getAvatar(), true);
            avatarView.setTag(forum.getCreateUserID());
            avatarView.setOnClickListener(avatarClickListener);
            ((TextView) headerView.findViewById(R.id.name)).setText(userName);
            ((TextView) headerView.findViewById(R.id.time)).setText(DateUtils.formatTime(time));

            // 自定义内容绑定
            String customDescription = forum.getCustomDescription();
            TextView custom_description = headerView.findViewById(R.id.custom_description);
            custom_description.setText(customDescription);
            // A description made only of whitespace is hidden.
            if (customDescription.trim().isEmpty()) {
                custom_description.setVisibility(View.GONE);
            } else {
                custom_description.setVisibility(View.VISIBLE);
            }

            TextView tv_info = headerView.findViewById(R.id.textView_case_info);
            TextView tv_des = headerView.findViewById(R.id.textView_case_info_des);
            TextView tv_con = headerView.findViewById(R.id.textView_case_info_con);
            String info;
            String des;
            String con;
            info = forum.getPatientInfo();
            des = forum.getDescriptionInfo();
            con = forum.getConclusionInfo();
            // Each case section shows its heading, a newline and the trimmed text, or is hidden
            // when null or blank. For example, info " fever " shows the heading line, then
            // "fever".
            if (info == null || info.trim().isEmpty()) {
                tv_info.setVisibility(View.GONE);
            } else {
                tv_info.setText(BaseApplication.getStringRes(R.string.patient_info_title_patient_info) + "\n" + info.trim());
                tv_info.setVisibility(View.VISIBLE);
            }
            if (des == null || des.trim().isEmpty()) {
                tv_des.setVisibility(View.GONE);
            } else {
                tv_des.setText(BaseApplication.getStringRes(R.string.patient_info_title_check_description) + "\n" + des.trim());
                tv_des.setVisibility(View.VISIBLE);
            }
            if (con == null || con.trim().isEmpty()) {
                tv_con.setVisibility(View.GONE);
            } else {
                tv_con.setText(BaseApplication.getStringRes(R.string.patient_info_title_check_conclusion) + "\n" + con.trim());
                tv_con.setVisibility(View.VISIBLE);
            }

            // A preview carries a complete video URL, while server data carries a path that is
            // joined to the media host.
            if (forum.getForumType() == 3) {
                if (isPreview) {
                    showVideo(forum.getVideoUrl());
                } else {
                    showVideo("http://media.example" + forum.getVideoUrl());
                }
            } else {
                bindImages();
            }
        } else if (forum.getForumType() == 1) {
            ordinaryLayout.setVisibility(View.GONE);
            postLayout.setVisibility(View.VISIBLE);

            // 添加加载进度条
            final ProgressBar progressBar = headerView.findViewById(R.id.webview_progress_bar);
            //  加载webview内容
            final WebView webView = new WebView(AppContext.getAppContext());
            // The WebView is created in code with the application context and placed first in the
            // post layout. An empty post URL is not loaded.
            postLayout.addView(webView, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (!forum.getPostURL().isEmpty()) {
                webView.loadUrl(forum.getPostURL());
            }
            AccountUtil.setupWebView(webView);
            webView.setWebViewClient(new WebViewClient() {

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // The progress bar is visible from page start until the page finishes.
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                }

                @TargetApi(Build.VERSION_CODES.M)
                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                // Below SDK 26 every link is loaded by this code into the same WebView; from 26
                // on, returning false lets the WebView load the link itself.
                public boolean isLegacySdk() {
                    return Build.VERSION.SDK_INT < 26;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (isLegacySdk()) {
                        view.loadUrl(url);
                        return true;
                    } else {
                        return false;
                    }
                }

            });
        }

        TextView complaintButton = headerView.findViewById(R.id.deleteButton);

        // Only the author of the post sees the delete button.
        if (forum.getCreateUserID() == AppContext.getInstance().getLoginUid()) {
            complaintButton.setVisibility(View.VISIBLE);
            complaintButton.setOnClickListener(deleteClickListener);
        } else {
            complaintButton.setVisibility(View.GONE);
        }

        bindFooterButtons();
        bindLikeUsersArea();
    }

    /**
     * Rebuilds the attachment cards from forumInfo's file URLs. File type 1 gets wrap-content
     * height, and every other type gets the fixed itemHeight. Type 2 becomes a muted, autoplaying
     * player fragment in its own container; all other types load as images with a progress bar.
     * Each card opens the photo viewer at its own position.
     */
    private void bindImages() {
        imageUrls.clear();
        imageThumbUrls.clear();
        imageUrls.addAll(forumInfo.getFilesURL());
        for (int i = 0; i < imageUrls.size(); i++) {
            imageThumbUrls.add(AccountUtil.toThumbnailUrl(imageUrls.get(i)));
        }
        imageListLayout = headerView.findViewById(R.id.forum_image_list);
        // Removes old cards so a repeat call does not duplicate them.
        imageListLayout.removeAllViews();

        for (int j = 0; j < imageUrls.size(); j++) {
            final String url = imageUrls.get(j);
            final String thumbUrl = imageThumbUrls.get(j);
            final int type = FileTypeUtils.getFileType(url);
            // Copied into a final local so the click listener keeps this card's index.
            final int position = j;
            LogBuilder.appendAndLog(new StringBuilder("mScreenWidth=").append(screenWidth).append("  itemHeight="), itemHeight, TAG);
            RelativeLayout cardView = (RelativeLayout) inflater.inflate(R.layout.forum_detail_photo_item_new, null);

            RelativeLayout.LayoutParams lp;
            if (type == 1) {// 根据类型设置高度
                LogUtils2.debug(TAG, "itemHeight= ViewGroup.LayoutParams.WRAP_CONTENT");
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                LogUtils2.debug(TAG, "itemHeight=" + itemHeight + "  mScreenWidth=" + screenWidth);
                lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
            }
            cardView.setLayoutParams(lp);

            FrameLayout videoLayout = cardView.findViewById(R.id.video_player_item);
            ImageView imageView = cardView.findViewById(R.id.image);
            ProgressBar progressBar = cardView.findViewById(R.id.progress);
            if (type == 2) {
                // Gives this card's container a distinct id so the fragment transaction targets
                // it; for example, the third attachment (j = 2) uses video_player_3.
                videoLayout.setId(videoPlayerIds[j]);
                videoLayout.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                // 视频播放 setVideoInfo
                FragmentListener videoPlayer = new FragmentListener();
                LogUtils2.info(TAG, "获取文件video  setVideoInfo  pureUrl=" + thumbUrl);
                videoPlayer.setVideoUrl(thumbUrl);
                videoPlayer.setAutoPlay(true);
                videoPlayer.hideTitleBar();
                videoPlayer.hideBottomBar();
                videoPlayer.setMuted(true);

                // The tag includes the position, so each player fragment has its own tag in the
                // manager.
                getSupportFragmentManager().beginTransaction().replace(videoPlayerIds[j], videoPlayer, "video_player_item" + j).commit();
            } else {

                videoLayout.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                ImageLoader.load(ForumDetailActivity2.this, thumbUrl, imageView, progressBar, screenWidth, 480, 320);

            }
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPhotoDetail(position);
                }
            });
            imageListLayout.addView(cardView);
        }
    }

    /**
     * Removes the list's padding and adds one video card whose height equals screenWidth. An
     * autoplaying, muted player goes into the card's video_player_item container, and a tap opens
     * the full player with the same URL.
     */
    private void showVideo(final String url) {
        imageListLayout = headerView.findViewById(R.id.forum_image_list);
        imageListLayout.setPadding(0, 0, 0, 0);
        LogBuilder.appendAndLog(new StringBuilder("mScreenWidth=").append(screenWidth).append("  itemHeight="), itemHeight, TAG);
        RelativeLayout cardView = (RelativeLayout) inflater.inflate(R.layout.forum_detail_video_item, null);
        LogUtils2.debug(TAG, "itemHeight=" + itemHeight + "  mScreenWidth=" + screenWidth);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
        cardView.setLayoutParams(lp);
        imageListLayout.addView(cardView);

        // 视频播放 setVideoInfo
        FragmentListener videoPlayer = new FragmentListener();
        LogUtils2.info(TAG, "setVideoInfo  pureUrl=" + url);
        videoPlayer.setVideoUrl(url);
        videoPlayer.setAutoPlay(true);
        videoPlayer.hideTitleBar();
        videoPlayer.hideBottomBar();
        videoPlayer.setMuted(true);

        // Uses the layout's fixed container id, because this path adds only one video card.
        getSupportFragmentManager().beginTransaction().replace(R.id.video_player_item, videoPlayer, "video_player_item").commit();

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageNavigator.playVideo(ForumDetailActivity2.this, url);
            }
        });

    }

    /**
     * Opens the viewer at the tapped index over the thumbnail URL list. The save button is hidden
     * only in preview, and the viewer's action bar is always turned off.
     */
    private void openPhotoDetail(int startPosition) {
        Intent intent = new Intent(ForumDetailActivity2.this, PhotoDetailActivity.class);
        intent.putStringArrayListExtra("IMAGE_URL_LIST", imageThumbUrls);
        intent.putExtra("CURRENT_IMAGE_POSITION", startPosition);
        if (isPreview)
            intent.putExtra("IS_SHOW_SAVE_IMAGE_BUTTON", false);
        intent.putExtra("IS_SHOW_ACTION_BAR", false);
        startActivity(intent);
    }

    /**
     * Does nothing before the header exists, or when the header has no hint view.
     */
    private void setNoCommentVisible(boolean visible) {

        if (headerView == null)
            return;

        LinearLayout linearLayout = headerView.findViewById(R.id.ll_none_comment);
        if (linearLayout == null)
            return;

        if (visible) {
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
    }

}
