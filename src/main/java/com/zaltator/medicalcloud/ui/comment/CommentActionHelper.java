/*
 * Static helpers that fill BaseViewHolder rows from beans and carry out the actions offered on
 * comment rows; no state is kept between calls. The comment bind methods all go through
 * bindComment. It fills the texts, the like state and the attached files, and puts one click
 * listener on the like, reply, replies and delete views. A click goes to onCommentRowChildClick,
 * which finds the enclosing RecyclerView and adapter and turns the holder position into a data
 * index. It then calls either the adapter's own child listener or onChildClick, which dispatches
 * to toggleLike, confirmDelete, replyToComment or openReplies. Each network action picks the
 * ApiClient call by comment subclass and, on success, changes the bean in place and refreshes its
 * row, adding the adapter's header count.
 */
package com.zaltator.medicalcloud.ui.comment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.forum.ForumCommentImageAdapter;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.BaseCommentFile;
import com.zaltator.medicalcloud.bean.BaseCommentInfo;
import com.zaltator.medicalcloud.bean.BasicForumInfo;
import com.zaltator.medicalcloud.bean.ForumGroupMemberInfo;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.UserMember;
import com.zaltator.medicalcloud.bean.VForum;
import com.zaltator.medicalcloud.bean.VForumGroup;
import com.zaltator.medicalcloud.bean.VideoInfo;
import com.zaltator.medicalcloud.bean.coupon.CouponRequestInfo;
import com.zaltator.medicalcloud.bean.forum.ForumCommentInfo;
import com.zaltator.medicalcloud.bean.forum.VForumGroupBlack;
import com.zaltator.medicalcloud.bean.livehistory.LiveHistoryCommentInfo;
import com.zaltator.medicalcloud.bean.liveschool.VideoCommentInfo;
import com.zaltator.medicalcloud.event.comment.CloseVideoCommentEvent;
import com.zaltator.medicalcloud.event.comment.LiveHistoryReplyEvent;
import com.zaltator.medicalcloud.ui.fragment.CommentReplyDetailFragment;
import com.zaltator.medicalcloud.ui.preview.ImagePreview;
import com.zaltator.medicalcloud.util.AccountUtil;
import com.zaltator.medicalcloud.util.DateUtils;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.util.PageNavigator;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.FileTypeUtils;
import com.zaltator.medicalcloud.util.image.ImageLoader;
import com.zaltator.medicalcloud.widget.AvatarView;
import com.zaltator.medicalcloud.widget.ClickSmallImage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the app's comment rows and the list rows that share their look (members, videos, lives,
 * circles, posts, coupon requests), and does what the comment rows offer: reply, like, delete and
 * open the replies, on posts (ForumCommentInfo), videos (VideoCommentInfo) and live replays
 * (LiveHistoryCommentInfo), through ApiClient.
 * <p>
 * Views looked up by id (a row layout may leave any of them out; an absent view is skipped):
 * <ul>
 * <li>comment rows (item_comment, layout_item_base_comment_reply_list): icon (AvatarView), name,
 * time, content, tv_msg_counts_tips (the "all replies" count above the replies of the comment at
 * the top of a reply list), btn_ly ("view the N replies"), btn_like, btn_comment (reply),
 * comment_delete (own comments only), comment_images (a RecyclerView of the comment's photos and
 * videos, rows widgets_item_comment_image);</li>
 * <li>person rows: cb_select, icon, name, content, time;</li>
 * <li>media rows (videos, lives, circles, posts): cb_select, iv_cover, tv_title, tv_name, tv_time,
 * tv_price;</li>
 * <li>photo rows: image, iv_video_play, btn_delete_file.</li>
 * </ul>
 * A click on a child view of a comment row goes to the list's OnItemChildClickListener when the
 * list has one (the reply panels pick their own action for btn_comment and hand the rest to
 * {@link #handleItemChildClick}); otherwise it is handled here.
 */
public class CommentActionHelper {

    /**
     * The flag values that the three like endpoints receive.
     */
    private static final int LIKE = 1;
    private static final int UNLIKE = 0;

    // ================================================================ sizes

    /** Width of a cell in the two-column video / live grids: half the screen less the margins. */
    public static int getItemWidth() {
        // Example: on a 1080 px screen at density 3, 36 dp is 108 px, so the cell is (1080 - 108)
        // / 2 = 486 px.
        return (ScreenUtils2.getScreenWidth() - (int) ScreenUtils2.dpToPx(36.0F)) / 2;
    }

    /** Height of a grid cell's cover: 16:9 of {@link #getItemWidth()}. */
    public static int getItemHeight() {
        // Integer arithmetic: 486 * 9 / 16 = 273 px.
        return getItemWidth() * 9 / 16;
    }

    // ================================================================ comment rows

    /** A row of a comment list (the comments under a post, a replay, a user's answers). */
    public static void bind(Fragment fragment, Context context, BaseViewHolder helper, BaseCommentInfo item,
                            int userId, int coverHeight) {
        // Content width is the screen less 62 dp. Example: 1080 - 186 = 894 px at density 3, with
        // a single-image height of 894 * 3 / 4 = 670 px. inReplyList is false, so the "view
        // replies" button can show.
        int contentWidth = ScreenUtils2.getScreenWidth() - (int) ScreenUtils2.dpToPx(62.0F);
        bindComment(fragment, context, helper, item, userId, null, contentWidth * 3 / 4, contentWidth,
                coverHeight, false);
    }

    /**
     * A row of a reply list: the comment replied to ({@code replyTo}) heads the list, its replies
     * follow.
     */
    public static void bind(Fragment fragment, Context context, BaseViewHolder helper, BaseCommentInfo item,
                            int userId, BaseCommentInfo replyTo, int itemHeight, int itemWidth, int coverHeight) {
        // Reply lists pass true, which keeps the "view the N replies" button hidden on every row.
        bindComment(fragment, context, helper, item, userId, replyTo, itemHeight, itemWidth, coverHeight, true);
    }

    /** The comment shown alone on its detail page. */
    public static void bindCommentItem(Fragment fragment, Context context, BaseViewHolder helper,
                                       BaseCommentInfo item, int userId, BaseCommentInfo topComment,
                                       int imageHeight, int contentWidth, int coverHeight) {
        // Like a comment list row (inReplyList false), but with the caller's sizes and a top
        // comment for the reply-name check.
        bindComment(fragment, context, helper, item, userId, topComment, imageHeight, contentWidth, coverHeight,
                false);
    }

    private static void bindComment(final Fragment fragment, Context context, final BaseViewHolder helper,
                                    final BaseCommentInfo item, int userId, BaseCommentInfo replyTo,
                                    int imageHeight, int contentWidth, int coverHeight, boolean inReplyList) {
        // A null item sets nothing, so a recycled row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        if (context == null) {
            context = helper.itemView.getContext();
        }
        bindAvatar(context, helper, item.getAvatar(), item.getCreateUserID());
        setText(helper, R.id.name, displayName(item.getNickname(), item.getFirstName(), item.getLastName()));
        setText(helper, R.id.time, DateUtils.friendlyTime(item.getCreateTime()));

        // A reply to a reply names whom it answers; a reply to the comment at the top does not.
        CharSequence content = item.getContent() == null ? "" : item.getContent();
        // Top-level comments (RelativeCommentID 0) never get the prefix. Example: the comment at
        // the top is by user 5. A reply whose ReplyUserID is 5 shows plain text, and one whose
        // ReplyUserID is 8 gets the reply-to prefix. With replyTo null, every reply that names a
        // user gets it.
        boolean answersSomeoneElse = item.getRelativeCommentID() != 0 && item.isIsReply()
                && item.getReplyUserID() != 0
                && (replyTo == null || item.getReplyUserID() != replyTo.getCreateUserID());
        if (answersSomeoneElse) {
            String who = displayName(item.getReplyNickname(), item.getReplyFirstName(), item.getReplyLastName());
            String prefix = context.getString(R.string.comment_reply_to, who);
            SpannableStringBuilder text = new SpannableStringBuilder(prefix).append(content);
            // Only the prefix is grey; the comment text keeps the row's colour.
            text.setSpan(new ForegroundColorSpan(Color.GRAY), 0, prefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content = text;
        }
        setText(helper, R.id.content, content);

        // The count above the replies, on the comment that heads a reply list.
        if (item.isShowAllRelativeCommentCountTips()) {
            setText(helper, R.id.tv_msg_counts_tips,
                    context.getString(R.string.widget_comment_all_replies, item.getAllRelativeCommentCountTips()));
            // setGone shows the view when passed true and hides it when passed false.
            setGone(helper, R.id.tv_msg_counts_tips, true);
        } else {
            setGone(helper, R.id.tv_msg_counts_tips, false);
        }
        // "View the N replies" under a comment of a comment list.
        if (!inReplyList && item.getRelativeCommentID() == 0 && item.getReplyCount() > 0) {
            setText(helper, R.id.btn_ly, context.getString(R.string.widget_comment_view_replies, item.getReplyCount()));
            setGone(helper, R.id.btn_ly, true);
        } else {
            setGone(helper, R.id.btn_ly, false);
        }

        showLike(context, helper, item);
        setText(helper, R.id.btn_comment, context.getString(R.string.reply));
        setText(helper, R.id.comment_delete, context.getString(R.string.delete));
        // Delete shows only on the current user's own comments. A userId of 0 hides it on every
        // row, including rows whose CreateUserID is 0.
        setGone(helper, R.id.comment_delete, userId != 0 && item.getCreateUserID() == userId);

        bindCommentFiles(fragment, context, helper, item.getCommentFileList(), contentWidth, imageHeight, coverHeight);

        // A new listener is set on each bind, replacing the one a recycled row had. Only the four
        // ids below get it.
        View.OnClickListener childClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCommentRowChildClick(fragment, helper, v);
            }
        };
        for (int id : new int[]{R.id.btn_like, R.id.btn_comment, R.id.btn_ly, R.id.comment_delete}) {
            View v = helper.getView(id);
            if (v != null) {
                v.setOnClickListener(childClick);
            }
        }
    }

    /**
     * The like view may be a plain view, a Checkable and/or a TextView. Each kind gets what it
     * supports: selected state, checked state, and for a TextView the count (or the plain label at
     * 0) and orange or grey by liked state.
     */
    private static void showLike(Context context, BaseViewHolder helper, BaseCommentInfo item) {
        View like = helper.getView(R.id.btn_like);
        if (like == null) {
            return;
        }
        like.setSelected(item.isIsLiked());
        if (like instanceof Checkable) {
            ((Checkable) like).setChecked(item.isIsLiked());
        }
        if (like instanceof TextView) {
            ((TextView) like).setText(item.getLikeCount() > 0
                    ? context.getString(R.string.widget_comment_like_count, item.getLikeCount())
                    : context.getString(R.string.forum_likes));
            ((TextView) like).setTextColor(item.isIsLiked() ? Color.parseColor("#fc420f") : Color.GRAY);
        }
    }

    /** The photos and videos of a comment: one shown large, several as a column of covers. */
    private static void bindCommentFiles(Fragment fragment, Context context, BaseViewHolder helper,
                                         List<BaseCommentFile> files, int contentWidth, int imageHeight,
                                         int coverHeight) {
        View view = helper.getView(R.id.comment_images);
        // Rows without a RecyclerView under comment_images skip the files altogether.
        if (!(view instanceof RecyclerView)) {
            return;
        }
        RecyclerView list = (RecyclerView) view;
        if (files == null || files.isEmpty()) {
            list.setVisibility(View.GONE);
            // The adapter is cleared so that a recycled row does not keep the previous comment's
            // images.
            list.setAdapter(null);
            return;
        }
        list.setVisibility(View.VISIBLE);
        // The layout manager is set only once per view and kept across recycling.
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(context));
        }
        // The adapter gets its own copy of the file list, so later changes to the comment's list
        // do not reach it.
        ForumCommentImageAdapter adapter = new ForumCommentImageAdapter(context,
                R.layout.widgets_item_comment_image, new ArrayList<>(files), false);
        // One file uses the content width and image height. Several use 4:3 covers: a coverHeight
        // of 120 gives 160 x 120. Values that are not positive leave the adapter's defaults in
        // place.
        if (files.size() == 1) {
            adapter.imageWidth = contentWidth > 0 ? contentWidth : adapter.imageWidth;
            adapter.imageHeight = imageHeight > 0 ? imageHeight : adapter.imageHeight;
        } else if (coverHeight > 0) {
            adapter.imageHeight = coverHeight;
            adapter.imageWidth = coverHeight * 4 / 3;
        }
        final Fragment owner = fragment;
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                // a.getData() is the adapter's copy, whose order matches the positions it reports.
                openFile(owner, v, (List<BaseCommentFile>) a.getData(), position);
            }
        });
        list.setAdapter(adapter);
    }

    /** A tap on a photo opens the photo viewer on it; on a video plays it. */
    private static void openFile(Fragment fragment, View view, List<BaseCommentFile> files, int position) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= files.size()) {
            return;
        }
        BaseCommentFile file = files.get(position);
        // A video needs an Activity to start the player; without one, or without a URL, the tap
        // does nothing.
        if (file.isVideoType()) {
            Activity activity = activityOf(fragment, view);
            if (activity != null && !TextUtils.isEmpty(file.getFileUrl())) {
                PageNavigator.playVideo(activity, file.getFileUrl());
            }
            return;
        }
        // The photo viewer goes through ClickSmallImage, which needs the fragment.
        if (fragment == null) {
            return;
        }
        // Only photos go to the viewer, and index counts the photos before the tapped one.
        // Example: files [photo A, video, photo B], tapping B (position 2) gives urls [A, B] and
        // index 1.
        List<String> urls = new ArrayList<>();
        int index = 0;
        for (BaseCommentFile f : files) {
            if (!f.isVideoType()) {
                if (f == file) {
                    index = urls.size();
                }
                urls.add(f.getFileUrl());
            }
        }
        // ClickSmallImage reads the viewer's list and start index from this tag on the tapped
        // view.
        view.setTag(new ImagePreview.ImageInfo(urls, index, false));
        new ClickSmallImage(fragment).onClick(view);
    }

    // ================================================================ clicks on comment rows

    private static void onCommentRowChildClick(Fragment fragment, BaseViewHolder helper, View view) {
        // Row binders do not receive the list, so it is found by walking up from the row.
        RecyclerView recyclerView = recyclerViewOf(helper.itemView);
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof BaseQuickAdapter)) {
            return;
        }
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        int position = helper.getAdapterPosition();
        // A holder being removed, or awaiting a layout pass, has no position, so the tap is
        // dropped.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Adapter positions include header rows. Example: with one header, holder position 3 is
        // data index 2.
        position -= adapter.getHeaderLayoutCount();
        // A list that has its own child listener takes over every child click, including like and
        // delete.
        if (adapter.getOnItemChildClickListener() != null) {
            adapter.getOnItemChildClickListener().onItemChildClick(adapter, view, position);
        } else {
            onChildClick(fragment, recyclerView, adapter, view, position);
        }
    }

    private static void onChildClick(Fragment fragment, RecyclerView recyclerView, BaseQuickAdapter adapter,
                                     View view, int position) {
        // A null item or a row that is not a comment ends the click.
        Object item = adapter.getItem(position);
        if (!(item instanceof BaseCommentInfo)) {
            return;
        }
        BaseCommentInfo comment = (BaseCommentInfo) item;
        int id = view.getId();
        if (id == R.id.btn_like) {
            toggleLike(adapter, comment);
        } else if (id == R.id.comment_delete) {
            confirmDelete(fragment, view, adapter, comment);
        } else if (id == R.id.btn_comment) {
            // The reply button's position 0 marks the row at the top of the list.
            replyToComment(fragment, recyclerView, adapter, view, comment, position == 0);
        } else if (id == R.id.btn_ly) {
            openReplies(fragment, view, comment);
        } else if (id == R.id.icon) {
            PageNavigator.openUserDetail(view.getContext(), comment.getCreateUserID());
        }
    }

    /**
     * A click on a child view of a reply list row (anything but the reply button, which the list
     * handles itself): like, delete, the author's page.
     */
    public static void handleItemChildClick(Fragment fragment, BaseQuickAdapter adapter, View view, int position,
                                            boolean inReplyList) {
        if (adapter == null || view == null || position < 0) {
            return;
        }
        // The RecyclerView comes from the adapter, so this entry point works without a view
        // holder.
        onChildClick(fragment, adapter.getRecyclerView(), adapter, view, position);
    }

    public static void handleItemChildClick(Fragment fragment, BaseQuickAdapter adapter, View view, int position,
                                            Object extra, boolean inReplyList) {
        handleItemChildClick(fragment, adapter, view, position, inReplyList);
    }

    public static void handleChildClick(Fragment fragment, BaseQuickAdapter adapter, View view, int position,
                                        boolean inReplyList) {
        handleItemChildClick(fragment, adapter, view, position, inReplyList);
    }

    /** The replies of a comment: the host's reply panel when it has one, else the comment's own page. */
    private static void openReplies(Fragment fragment, View view, BaseCommentInfo comment) {
        EventBus bus = EventBus.getDefault();
        // The reply panel is used only while some screen subscribes to its event. Otherwise the
        // comment's own reply page opens.
        if (comment instanceof ForumCommentInfo && bus.hasSubscriberForEvent(CloseVideoCommentEvent.class)) {
            bus.post(new CloseVideoCommentEvent(true, (ForumCommentInfo) comment));
        } else if (comment instanceof LiveHistoryCommentInfo && bus.hasSubscriberForEvent(LiveHistoryReplyEvent.class)) {
            bus.post(new LiveHistoryReplyEvent(true, (LiveHistoryCommentInfo) comment));
        } else {
            // The fragment's context is preferred; the tapped view's context is used when the
            // fragment has none.
            Context context = fragment != null && fragment.getContext() != null ? fragment.getContext() : view.getContext();
            CommentReplyDetailFragment.start(context, comment);
        }
    }

    // ================================================================ reply

    /**
     * Asks for the text of a reply to {@code comment} and sends it. The reply joins the thread of
     * the comment at the top (the comment itself when it is one, else the one it answers); in a
     * reply list it is added at the end once the whole list is shown, and the count at the top goes
     * up.
     */
    public static void replyToComment(final Fragment fragment, final RecyclerView recyclerView,
                                      final BaseQuickAdapter adapter, View view, final BaseCommentInfo comment,
                                      boolean isTopComment) {
        // A null comment, as replyToPosition passes for a non-comment row, ends with an error
        // toast and no dialog.
        if (comment == null) {
            BaseApplication.showToast(R.string.get_user_msg_error);
            return;
        }
        final Context context = contextOf(fragment, recyclerView, view);
        if (context == null) {
            return;
        }
        // A new input is made for each dialog, so no text carries over between replies.
        final EditText input = new EditText(context);
        input.setHint(R.string.input_comment_content);
        input.setMinLines(2);
        String who = displayName(comment.getNickname(), comment.getFirstName(), comment.getLastName());
        DialogUtils.newBuilder(context)
                .setTitle(context.getString(R.string.comment_reply_to, who))
                .setView(input)
                .setNegativeButton(R.string.widget_cancel, null)
                .setPositiveButton(R.string.reply, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so input that is only spaces counts as empty and is
                        // not sent.
                        String content = input.getText().toString().trim();
                        if (TextUtils.isEmpty(content)) {
                            BaseApplication.showToast(R.string.comment_can_not_empty);
                            return;
                        }
                        sendReply(context, recyclerView, adapter, comment, content);
                    }
                })
                .show();
    }

    /** Reply to the reply at {@code position} of a reply list. */
    public static void replyToPosition(Fragment fragment, RecyclerView recyclerView, BaseQuickAdapter adapter,
                                       View view, int position) {
        // A null adapter or a row that is not a comment becomes a null comment, which
        // replyToComment rejects.
        Object item = adapter == null ? null : adapter.getItem(position);
        replyToComment(fragment, recyclerView, adapter, view,
                item instanceof BaseCommentInfo ? (BaseCommentInfo) item : null, position == 0);
    }

    public static void replyToCommentAt(Fragment fragment, RecyclerView recyclerView, BaseQuickAdapter adapter,
                                        View view, int position) {
        replyToPosition(fragment, recyclerView, adapter, view, position);
    }

    /** Reply to the post comment at the top of a reply list. */
    public static void showReplyInput(Fragment fragment, RecyclerView recyclerView, BaseQuickAdapter adapter,
                                      View view, ForumCommentInfo comment, boolean isTopComment) {
        replyToComment(fragment, recyclerView, adapter, view, comment, isTopComment);
    }

    private static void sendReply(final Context context, final RecyclerView recyclerView,
                                  final BaseQuickAdapter adapter, final BaseCommentInfo comment, String content) {
        // The thread is the top comment. Example: replying to top comment 40 (relative 0) gives
        // 40. Replying to reply 57, whose relative comment is 40, also gives 40. The reply is
        // addressed to the author of the comment tapped.
        final int threadId = comment.getRelativeCommentID() != 0 ? comment.getRelativeCommentID() : comment.getCommentID();
        ApiCallbackAdapter callback = new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String json) {
                if (ResponseHelper.isError(json)) {
                    showError(context, json);
                    return;
                }
                BaseApplication.showToast(R.string.comment_success);
                // The reply is parsed into the same subclass as the comment it answers, so it can
                // join that list.
                BaseCommentInfo reply = JsonParser.fromJson(ResponseHelper.getData(json), comment.getClass());
                onReplyAdded(recyclerView, adapter, threadId, comment.getClass(), reply);
            }

            @Override
            public void onError() {
                BaseApplication.showToast(R.string.comment_fail);
            }
        };
        if (comment instanceof ForumCommentInfo) {
            // The three endpoints take the same values, but the forum call puts the content before
            // the resource id. For any other comment subclass no request is sent.
            ApiClient.addForumComment(content, comment.getResouceID(), true, comment.getCreateUserID(), threadId, callback);
        } else if (comment instanceof VideoCommentInfo) {
            ApiClient.addVideoComment(comment.getResouceID(), content, true, comment.getCreateUserID(), threadId, callback);
        } else if (comment instanceof LiveHistoryCommentInfo) {
            ApiClient.addLiveHistoryComment(comment.getResouceID(), content, true, comment.getCreateUserID(), threadId,
                    callback);
        }
    }

    private static void onReplyAdded(RecyclerView recyclerView, BaseQuickAdapter adapter, int threadId,
                                     Class<?> type, BaseCommentInfo reply) {
        if (adapter == null) {
            return;
        }
        List data = adapter.getData();
        // The head of the thread is found by subclass and id. No match leaves the list as it is.
        for (int i = 0; i < data.size(); i++) {
            Object o = data.get(i);
            if (!type.isInstance(o) || ((BaseCommentInfo) o).getCommentID() != threadId) {
                continue;
            }
            BaseCommentInfo top = (BaseCommentInfo) o;
            top.setReplyCount(top.getReplyCount() + 1);
            if (top.isShowAllRelativeCommentCountTips()) {
                // The top of a reply list: the new reply shows at the end when no page is left to load.
                top.setAllRelativeCommentCountTips(top.getAllRelativeCommentCountTips() + 1);
                // The new reply goes after the last loaded item only while no load-more view is
                // present. The scroll target counts headers and footers as well.
                if (reply != null && adapter.getLoadMoreViewCount() == 0) {
                    adapter.addData(reply);
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }
            }
            // The head row is redrawn, with the header offset, to show its new counts.
            adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
            return;
        }
    }

    // ================================================================ like

    private static void toggleLike(final BaseQuickAdapter adapter, final BaseCommentInfo comment) {
        // The wanted state is the opposite of the current one. It is applied only after a reply
        // that is not an error.
        final boolean like = !comment.isIsLiked();
        ApiCallbackAdapter callback = new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String json) {
                if (ResponseHelper.isError(json)) {
                    showError(null, json);
                    return;
                }
                comment.setIsLiked(like);
                // Local estimate, clamped at 0: unliking at 0 likes stays 0. countIn uses the
                // server's number when the reply carries one.
                int local = Math.max(0, comment.getLikeCount() + (like ? 1 : -1));
                comment.setLikeCount(countIn(json, local));
                notifyItem(adapter, comment);
            }

            @Override
            public void onError() {
                BaseApplication.showToast(R.string.like_fail);
            }
        };
        int flag = like ? LIKE : UNLIKE;
        if (comment instanceof ForumCommentInfo) {
            ApiClient.likeForumComment(comment.getCommentID(), flag, callback);
        } else if (comment instanceof VideoCommentInfo) {
            ApiClient.likeVideoComment(comment.getCommentID(), flag, callback);
        } else if (comment instanceof LiveHistoryCommentInfo) {
            ApiClient.likeLiveHistoryComment(comment.getCommentID(), flag, callback);
        }
    }

    // ================================================================ delete

    private static void confirmDelete(Fragment fragment, View view, final BaseQuickAdapter adapter,
                                      final BaseCommentInfo comment) {
        // Context comes from the fragment's activity, else from the tapped view.
        final Context context = contextOf(fragment, null, view);
        if (context == null) {
            return;
        }
        DialogUtils.confirmDialog(context, context.getString(R.string.widget_comment_delete_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delete(context, adapter, comment);
                    }
                }, null).show();
    }

    private static void delete(final Context context, final BaseQuickAdapter adapter, final BaseCommentInfo comment) {
        ApiCallbackAdapter callback = new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String json) {
                if (ResponseHelper.isError(json)) {
                    showError(context, json);
                    return;
                }
                BaseApplication.showToast(R.string.delete_success);
                // Removing the row and updating the head happen only after the server confirms.
                onDeleted(adapter, comment);
            }

            @Override
            public void onError() {
                BaseApplication.showToast(R.string.delete_fail);
            }
        };
        if (comment instanceof ForumCommentInfo) {
            ApiClient.deleteForumComment(comment.getCommentID(), callback);
        } else if (comment instanceof VideoCommentInfo) {
            ApiClient.deleteVideoComment(comment.getCommentID(), callback);
        } else if (comment instanceof LiveHistoryCommentInfo) {
            ApiClient.deleteLiveHistoryComment(comment.getCommentID(), callback);
        }
    }

    /** The comment leaves the list; the comment it answered counts one reply less. */
    private static void onDeleted(BaseQuickAdapter adapter, BaseCommentInfo comment) {
        // The bean is marked deleted before it leaves the list, so anything else holding the same
        // object sees it.
        comment.setIsDeleted(true);
        List data = adapter.getData();
        int index = data.indexOf(comment);
        if (index >= 0) {
            // adapter.remove updates both the data and the shown rows.
            adapter.remove(index);
        }
        // Only replies (RelativeCommentID not 0) have a head whose counts go down. A top-level
        // comment stops here.
        int threadId = comment.getRelativeCommentID();
        if (threadId == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            Object o = data.get(i);
            // Unlike onReplyAdded, this needs the exact same class, not just an instance of it.
            if (o != null && o.getClass() == comment.getClass() && ((BaseCommentInfo) o).getCommentID() == threadId) {
                BaseCommentInfo top = (BaseCommentInfo) o;
                // Both counts are clamped at 0 so they never go negative.
                top.setReplyCount(Math.max(0, top.getReplyCount() - 1));
                if (top.isShowAllRelativeCommentCountTips()) {
                    top.setAllRelativeCommentCountTips(Math.max(0, top.getAllRelativeCommentCountTips() - 1));
                }
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                return;
            }
        }
    }

    // ================================================================ person rows

    /** A member of a circle (member list, selectable). */
    public static void bind(Fragment fragment, Context context, BaseViewHolder helper, ForumGroupMemberInfo item,
                            boolean isAllSelected, VForumGroup forumGroup) {
        if (item == null) {
            return;
        }
        context = context != null ? context : helper.itemView.getContext();
        // In select-all mode every row shows a ticked box; otherwise only picked rows show one,
        // ticked.
        bindSelect(helper, isAllSelected || item.isSelected(), isAllSelected || item.isSelected());
        bindAvatar(context, helper, item.getAvatar(), item.getUserID());
        // UserNickname is used first, then the nickname or first and last name.
        String name = !TextUtils.isEmpty(item.getUserNickname()) ? item.getUserNickname()
                : displayName(item.getNickname(), item.getFirstName(), item.getLastName());
        setText(helper, R.id.name, name);
        // Only one label shows, in this order: creator, manager, not yet approved (only in a
        // circle that needs approval), then member level.
        String role;
        if (item.isCreator()) {
            role = context.getString(R.string.widget_member_creator);
        } else if (item.isManager()) {
            role = context.getString(R.string.widget_member_manager);
        } else if (!item.isIsAuthorized() && forumGroup != null && forumGroup.isNeedVerify()) {
            role = context.getString(R.string.item_not_check);
        } else {
            role = context.getString(R.string.widget_member_level, item.getMemberLevel());
        }
        setText(helper, R.id.content, role);
        setText(helper, R.id.time, DateUtils.formatDate(item.getJoinTime()));
    }

    /** A user on the blacklist of a circle (selectable). */
    public static void bind(Fragment fragment, Context context, BaseViewHolder helper, VForumGroupBlack item,
                            boolean isAllSelected, VForumGroup forumGroup) {
        if (item == null) {
            return;
        }
        context = context != null ? context : helper.itemView.getContext();
        bindSelect(helper, isAllSelected || item.isSelected(), isAllSelected || item.isSelected());
        bindAvatar(context, helper, item.getAvatar(), item.getBlackUserID());
        setText(helper, R.id.name, displayName(item.getNickname(), item.getFirstName(), item.getLastName()));
        setText(helper, R.id.content, context.getString(R.string.widget_member_black));
        // The time is cleared so that a recycled row shows no leftover text.
        setText(helper, R.id.time, "");
    }

    /** A user offered in a picker (a circle's first members). */
    public static void bind(Fragment fragment, Context context, BaseViewHolder helper, UserMember item) {
        // The fragment is not needed, so this forwards to the context-only version.
        bind(context, helper, item);
    }

    /** A user offered in a picker (whom to send a video coupon). */
    public static void bind(Context context, BaseViewHolder helper, UserMember item) {
        if (item == null) {
            return;
        }
        context = context != null ? context : helper.itemView.getContext();
        bindAvatar(context, helper, item.getAvatarUrl(), item.getUserId());
        setText(helper, R.id.name, item.getName());
        // An empty string clears the text for users who are not ultra experts.
        setText(helper, R.id.content, item.isUltraExpert() ? context.getString(R.string.widget_ultra_expert) : "");
        setText(helper, R.id.time, "");
    }

    /**
     * A request for a video coupon: the other user (whom I asked, or who asked me), the video, and
     * the state in its colour.
     */
    public static void bind(Context context, BaseViewHolder helper, CouponRequestInfo item, int userId, int mode,
                            int coverWidth, int coverHeight, String[] statusNames, String[] statusColors) {
        if (item == null) {
            return;
        }
        context = context != null ? context : helper.itemView.getContext();
        boolean mine = item.getCreateUserID() == userId;
        if (mine) {
            bindAvatar(context, helper, item.getObjectAvatar(), item.getObjectUserID());
            setText(helper, R.id.name, displayName(item.getObjectNickname(), item.getObjectFirstName(),
                    item.getObjectLastName()));
        } else {
            bindAvatar(context, helper, item.getAvatar(), item.getCreateUserID());
            setText(helper, R.id.name, item.getNickname());
        }
        VideoInfo video = item.getVideoInfo();
        SpannableStringBuilder content = new SpannableStringBuilder(video != null && video.VideoName != null
                ? video.VideoName : "");
        int status = item.getRequestStatus();
        // The status indexes statusNames; a value out of range shows only the video name. Colours
        // are optional and parsed by Color.parseColor, for example "#ff0000".
        if (statusNames != null && status >= 0 && status < statusNames.length) {
            if (content.length() > 0) {
                // Two spaces separate the video name from the status, added only when a name is
                // there.
                content.append("  ");
            }
            SpannableString state = new SpannableString(statusNames[status]);
            if (statusColors != null && status < statusColors.length && statusColors[status] != null) {
                state.setSpan(new ForegroundColorSpan(Color.parseColor(statusColors[status])), 0, state.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            content.append(state);
        }
        setText(helper, R.id.content, content);
        setText(helper, R.id.time, DateUtils.friendlyTime(item.getCreateTime()));
        if (video != null) {
            loadCover(context, helper, video.VideoFaceUrl, coverWidth, coverHeight);
        }
    }

    // ================================================================ photo rows

    /** A photo or video of a post or a comment; the delete button shows while editing. */
    public static void bind(boolean editable, BaseViewHolder helper, BaseCommentFile item, Context context,
                            int imageWidth, int imageHeight) {
        if (item == null) {
            return;
        }
        context = context != null ? context : helper.itemView.getContext();
        View view = helper.getView(R.id.image);
        if (view instanceof ImageView) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            // The size is forced only when both sizes are positive; otherwise the layout's own
            // size stays.
            if (lp != null && imageWidth > 0 && imageHeight > 0) {
                lp.width = imageWidth;
                lp.height = imageHeight;
                view.setLayoutParams(lp);
            }
            // A video shows its face image as the thumbnail when it has one, else the file URL.
            String url = item.isVideoType() && !TextUtils.isEmpty(item.getFaceUrl()) ? item.getFaceUrl() : item.getFileUrl();
            ImageLoader.load(context, url, (ImageView) view, imageWidth, imageHeight);
        }
        setGone(helper, R.id.iv_video_play, item.isVideoType());
        setGone(helper, R.id.btn_delete_file, editable);
        if (editable) {
            // addOnClickListener sends delete taps to the adapter's child click listener.
            helper.addOnClickListener(R.id.btn_delete_file);
        }
    }

    // ================================================================ media rows

    /** A video offered for a coupon (cover, title, author, price). */
    public static void bind(Context context, BaseViewHolder helper, VideoInfo item, int userId, int coverWidth,
                            int coverHeight) {
        if (item == null) {
            return;
        }
        context = context != null ? context : helper.itemView.getContext();
        loadCover(context, helper, item.VideoFaceUrl, coverWidth, coverHeight);
        setText(helper, R.id.tv_title, item.VideoName);
        setText(helper, R.id.tv_name, displayName(item.Nickname, item.FirstName, item.LastName));
        setText(helper, R.id.tv_time, DateUtils.formatDate(item.CreateTime));
        setText(helper, R.id.tv_price, priceText(context, item, userId));
    }

    /** A video of my lists (mine, bought, collected): share mode or price, selectable. */
    public static void bindMyVideoItem(Context context, BaseViewHolder helper, VideoInfo item, int viewMode,
                                       boolean multiSelect, boolean isShareMode, String[] shareModes,
                                       int itemWidth, int itemHeight) {
        if (item == null) {
            return;
        }
        context = context != null ? context : helper.itemView.getContext();
        bindSelect(helper, multiSelect, item.isSelected());
        loadCover(context, helper, item.VideoFaceUrl, itemWidth, itemHeight);
        setText(helper, R.id.tv_title, item.VideoName);
        setText(helper, R.id.tv_name, displayName(item.Nickname, item.FirstName, item.LastName));
        setText(helper, R.id.tv_time, DateUtils.formatDate(item.CreateTime));
        int mode = item.ShareMode;
        // In share mode the share-mode name shows when ShareMode is in range; otherwise the price
        // text is used.
        if (isShareMode && shareModes != null && mode >= 0 && mode < shareModes.length) {
            setText(helper, R.id.tv_price, shareModes[mode]);
        } else {
            setText(helper, R.id.tv_price, priceText(context, item, AppContext.getInstance().getUserId()));
        }
    }

    /** A video of a series (grid cell). */
    public static void bindVideoSeriesItem(Context context, BaseViewHolder helper, VideoInfo item, int itemWidth,
                                           int itemHeight) {
        if (item == null) {
            return;
        }
        context = context != null ? context : helper.itemView.getContext();
        loadCover(context, helper, item.VideoFaceUrl, itemWidth, itemHeight);
        setText(helper, R.id.tv_title, item.VideoName);
        setText(helper, R.id.tv_name, displayName(item.Nickname, item.FirstName, item.LastName));
        setText(helper, R.id.tv_time, context.getString(R.string.widget_watch_count, item.WatchCount));
        setText(helper, R.id.tv_price, priceText(context, item, AppContext.getInstance().getUserId()));
    }

    /** A recorded live of a series (grid cell). */
    public static void bindLiveSeriesItem(Context context, BaseViewHolder helper, LiveInfo item, int itemWidth,
                                          int itemHeight) {
        if (item == null) {
            return;
        }
        context = context != null ? context : helper.itemView.getContext();
        loadCover(context, helper, item.getLiveCover(), itemWidth, itemHeight);
        setText(helper, R.id.tv_title, item.getLiveTitle());
        setText(helper, R.id.tv_name, displayName(item.getNickname(), item.getFirstName(), item.getLastName()));
        setText(helper, R.id.tv_time, DateUtils.formatDate(item.getLiveBeginDatetime()));
        // Example: price 30, not paid, gives video_apply_for_grain with "30". A free or paid live
        // shows nothing.
        setText(helper, R.id.tv_price, item.getPrice() > 0 && !item.isPayed()
                ? context.getString(R.string.video_apply_for_grain, String.valueOf(item.getPrice())) : "");
    }

    /**
     * A live (preview, on air, replay): cover, title, host, state and the count that goes with it.
     * {@code userId} is the current user: his own lives show no price.
     */
    public static void bindLiveItem(Context context, BaseViewHolder helper, LiveInfo item, int userId,
                                    int contentWidth, int coverWidth, boolean compact) {
        if (item == null) {
            return;
        }
        context = context != null ? context : helper.itemView.getContext();
        // The cover is 16:9 of the chosen width: for example 320 px wide gives 180 px high.
        int width = compact ? coverWidth : contentWidth;
        loadCover(context, helper, item.getLiveCover(), width, width * 9 / 16);
        setText(helper, R.id.tv_title, item.getLiveTitle());
        setText(helper, R.id.tv_name, displayName(item.getNickname(), item.getFirstName(), item.getLastName()));
        String state;
        String count;
        // A live that is on air wins over the type check; type 2 is a preview, and anything else
        // is a replay. The count stays empty when isMemberCountShow is false.
        if (item.isLiving()) {
            state = context.getString(R.string.Live_on_live);
            count = item.isMemberCountShow() ? context.getString(R.string.widget_watch_count, item.getWatchCount()) : "";
        } else if (item.getLiveType() == 2) {
            state = context.getString(R.string.live_preview);
            count = item.isMemberCountShow() ? context.getString(R.string.widget_appoint_count, item.getAppointCount()) : "";
        } else {
            state = context.getString(R.string.live_history);
            count = item.isMemberCountShow() ? context.getString(R.string.widget_watch_count, item.getWatchCount()) : "";
        }
        String time = DateUtils.formatDateTime(item.getLiveBeginDatetime());
        // Compact cells leave out the start time.
        setText(helper, R.id.tv_time, compact ? state + "  " + count : state + "  " + time + "  " + count);
        setText(helper, R.id.tv_price, item.getPrice() > 0 && !item.isPayed() && item.getHostUserID() != userId
                ? context.getString(R.string.video_apply_for_grain, String.valueOf(item.getPrice())) : "");
    }

    /** A circle of mine: icon, name, members and posts. */
    public static void bindMyCircle(Fragment fragment, Context context, BaseViewHolder helper, VForumGroup item,
                                    int coverWidth, int avatarSize) {
        if (item == null) {
            return;
        }
        context = context != null ? context : helper.itemView.getContext();
        // The group icon is loaded as a square of avatarSize.
        loadCover(context, helper, item.getGroupIcon(), avatarSize, avatarSize);
        setText(helper, R.id.tv_title, item.getGroupName());
        setText(helper, R.id.tv_name, item.getGroupProfile());
        setText(helper, R.id.tv_time, context.getString(R.string.widget_circle_members, item.getMemberSum(),
                item.getForumSum()));
        setText(helper, R.id.tv_price, item.isCreator() ? context.getString(R.string.widget_member_creator) : "");
    }

    /** A post in the hot discussions: title, author, time, likes and comments. */
    public static void bindHotDiscussion(Fragment fragment, Context context, BaseViewHolder helper,
                                         BasicForumInfo item) {
        // Not selectable and with a cover width of 0; the labels come from the app's strings.
        bindForumSimple(helper, context, item, false, 0,
                BaseApplication.getString(R.string.str_read_simple), BaseApplication.getString(R.string.forum_likes),
                BaseApplication.getString(R.string.forum_comments));
    }

    /** A post in a short list (selectable): cover, title, author, and reads / likes / comments. */
    public static void bindForumSimple(BaseViewHolder helper, Context context, BasicForumInfo item,
                                       boolean isAllSelected, int coverWidth, String readText, String likesText,
                                       String commentsText) {
        if (item == null) {
            return;
        }
        context = context != null ? context : helper.itemView.getContext();
        // The box is shown in select-all mode or for a picked row, and ticked in either case.
        bindSelect(helper, isAllSelected, isAllSelected || item.isSelected());
        VForum forum = item.getVForum();
        // Without a VForum only the check box is updated, and the rest of the row keeps its old
        // content.
        if (forum == null) {
            return;
        }
        String cover = forum.getVideoFaceUrl();
        // Without a video face, the cover is the play URL of the first attached file.
        if (TextUtils.isEmpty(cover) && item.getForumFileList() != null && !item.getForumFileList().isEmpty()) {
            cover = FileTypeUtils.getPlayUrl(item.getForumFileList().get(0).getFileUrl());
        }
        View coverView = helper.getView(R.id.iv_cover);
        if (coverView != null) {
            coverView.setVisibility(TextUtils.isEmpty(cover) ? View.GONE : View.VISIBLE);
        }
        if (!TextUtils.isEmpty(cover)) {
            // The cover height is 3/4 of its width.
            loadCover(context, helper, cover, coverWidth, coverWidth * 3 / 4);
        }
        setText(helper, R.id.tv_title, !TextUtils.isEmpty(forum.getCustomTitle()) ? forum.getCustomTitle()
                : forum.getCustomDescription());
        setText(helper, R.id.tv_name, displayName(forum.getNickname(), forum.getFirstName(), forum.getLastName()));
        // Example output: "read 120  likes 4  comments 2", with two spaces between the groups.
        setText(helper, R.id.tv_time, readText + " " + forum.getPageViews() + "  " + likesText + " "
                + item.getLikerCount() + "  " + commentsText + " " + item.getCommentCount());
        setText(helper, R.id.tv_price, DateUtils.friendlyTime(forum.getCreateTime()));
    }

    // ================================================================ small parts

    private static String priceText(Context context, VideoInfo item, int userId) {
        // Order: free videos and the user's own videos show nothing, then "paid", then "coupon",
        // and otherwise the price.
        if (item.Price <= 0 || item.CreateUserID == userId) {
            return "";
        }
        if (item.IsPayed) {
            return context.getString(R.string.widget_paid);
        }
        if (item.HasCoupon) {
            return context.getString(R.string.mali_coupon);
        }
        return context.getString(R.string.video_apply_for_grain, String.valueOf(item.Price));
    }

    private static void bindAvatar(Context context, BaseViewHolder helper, String url, int userId) {
        View view = helper.getView(R.id.icon);
        if (view instanceof AvatarView) {
            AvatarView avatar = (AvatarView) view;
            avatar.setAvatarUrlThumbnail(context, url, true);
            // Only positive user ids make the avatar open the user's page.
            if (userId > 0) {
                avatar.setOnClickToUserDetailActivity(userId);
            }
        } else if (view instanceof ImageView) {
            ImageLoader.load(context, url, (ImageView) view);
        }
    }

    private static void loadCover(Context context, BaseViewHolder helper, String url, int width, int height) {
        View view = helper.getView(R.id.iv_cover);
        if (view instanceof ImageView) {
            ImageLoader.load(context, url, (ImageView) view, width, height);
        }
    }

    /** The check box shows in selection mode, ticked for a picked row. */
    private static void bindSelect(BaseViewHolder helper, boolean visible, boolean checked) {
        View box = helper.getView(R.id.cb_select);
        if (box == null) {
            return;
        }
        // Passing checked alone is enough to show the box.
        box.setVisibility(visible || checked ? View.VISIBLE : View.GONE);
        if (box instanceof Checkable) {
            ((Checkable) box).setChecked(checked);
        }
    }

    /** The name a user goes by: the nickname, else first and last name. */
    public static String displayName(String nickname, String firstName, String lastName) {
        // The nickname wins. Otherwise the last name comes before the first name with no space:
        // last "Wang" and first "Li" give "WangLi". If all are empty the result is "".
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        StringBuilder name = new StringBuilder();
        if (!TextUtils.isEmpty(lastName)) {
            name.append(lastName);
        }
        if (!TextUtils.isEmpty(firstName)) {
            name.append(firstName);
        }
        return name.toString();
    }

    private static void setText(BaseViewHolder helper, int id, CharSequence text) {
        View view = helper.getView(id);
        // Views that are not TextViews are left alone; null text becomes "".
        if (view instanceof TextView) {
            ((TextView) view).setText(text == null ? "" : text);
        }
    }

    private static void setGone(BaseViewHolder helper, int id, boolean visible) {
        View view = helper.getView(id);
        if (view != null) {
            // true shows the view; false makes it GONE.
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private static void notifyItem(BaseQuickAdapter adapter, Object item) {
        if (adapter == null) {
            return;
        }
        // A bean no longer in the list is not redrawn.
        int index = adapter.getData().indexOf(item);
        if (index >= 0) {
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
        }
    }

    /** The number that a reply carries in resultData, else {@code fallback}. */
    private static int countIn(String json, int fallback) {
        String data = ResponseHelper.getData(json);
        if (data == null) {
            return fallback;
        }
        try {
            // The value is parsed as a double and truncated: "12" and "12.0" both give 12. An
            // empty or non-numeric value throws and uses the fallback.
            return (int) Double.parseDouble(data.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void showError(Context context, String json) {
        // An expired login goes to AccountUtil with the given context, or the app context when
        // there is none. Any other error shows the server's message.
        if (ResponseHelper.isLoginExpired(json)) {
            AccountUtil.handleLoginExpired(context != null ? context : AppContext.getContext(), json);
        } else {
            BaseApplication.showToast(ResponseHelper.getErrorMessage(json));
        }
    }

    private static RecyclerView recyclerViewOf(View itemView) {
        ViewParent parent = itemView.getParent();
        while (parent != null && !(parent instanceof RecyclerView)) {
            parent = parent.getParent();
        }
        // Null when the row is not inside a RecyclerView.
        return (RecyclerView) parent;
    }

    private static Context contextOf(Fragment fragment, View first, View second) {
        // Preference order: the fragment's activity, then the first view's context, then the
        // second view's, else null.
        if (fragment != null && fragment.getActivity() != null) {
            return fragment.getActivity();
        }
        if (first != null) {
            return first.getContext();
        }
        return second != null ? second.getContext() : null;
    }

    private static Activity activityOf(Fragment fragment, View view) {
        if (fragment != null && fragment.getActivity() != null) {
            return fragment.getActivity();
        }
        Context context = view.getContext();
        // A context that is not an Activity gives null, and the video then does not play.
        return context instanceof Activity ? (Activity) context : null;
    }
}
