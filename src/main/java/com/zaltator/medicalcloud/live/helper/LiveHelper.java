/*
 * Holds the live info and answers role questions from it. joinRoom starts a loop on a main-thread
 * handler: each run fetches the newest chat rows and schedules the next run from the response's
 * onFinish, until leave or release stops it. lastRecordId is shared by polling and by the send
 * paths, and only rows above it are delivered, so a sent message shown at once by deliverOwn is
 * skipped when a later poll returns it. release is one-way: afterwards joinRoom and sends fail and
 * the listeners are gone.
 */
package com.zaltator.medicalcloud.live.helper;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.lannerix.model.LiveCustomMessage;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.bean.ChatCurPageGrid;
import com.zaltator.medicalcloud.bean.ChatItemSendInfo;
import com.zaltator.medicalcloud.bean.ChatItemSendInfoResult;
import com.zaltator.medicalcloud.bean.LiveChatItemInfo;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.UserItem;
import com.zaltator.medicalcloud.live.callback.JoinRoomCallback;
import com.zaltator.medicalcloud.live.callback.SendCallback;
import com.zaltator.medicalcloud.live.callback.SendResultCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 一场直播的聊天室：当前用户在直播中的身份，发言（文字、带图片的发言），以及新发言的通知。
 * <p>
 * 发言存在服务器上（sendLiveChat）；加入聊天室后每 {@link #POLL_INTERVAL_MS} 毫秒向服务器取一次最新的发言，
 * 把新发言（包括自己刚发出的）交给监听者（{@link LiveHelperListener#onChatMessage}）。
 */
public class LiveHelper {

    /** 取新发言的间隔 */
    public static final long POLL_INTERVAL_MS = 3000;
    /**
     * Each poll asks for page 1 of this many rows, newest first.
     */
    private static final int POLL_PAGE_SIZE = 20;

    /** 发言的类型：普通文字 */
    public static final int CHAT_TYPE_TEXT = 0;

    /**
     * Iteration works on a snapshot, so a listener may remove itself inside onChatMessage.
     */
    private final List<LiveHelperListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Tied to the main looper, so the poll runnable runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LiveInfo liveInfo;
    /**
     * Set by release and never reset.
     */
    private boolean released;
    /**
     * Gates both running a poll and scheduling the next one.
     */
    private boolean joined;
    /** 已交给监听者的最新一条发言的 id；-1 表示还没有取过 */
    private int lastRecordId = -1;

    /**
     * A single instance, so removeCallbacks(poll) drops every queued run.
     */
    private final Runnable poll = new Runnable() {
        @Override
        public void run() {
            fetchNewMessages();
        }
    };

    // ---------------------------------------------------------------- 直播与身份

    public void setLiveInfo(LiveInfo liveInfo) {
        this.liveInfo = liveInfo;
    }

    public LiveInfo getLiveInfo() {
        return liveInfo;
    }

    /** 直播的 id；没有直播信息时为 -1 */
    public int getLiveId() {
        return liveInfo == null ? -1 : liveInfo.getLiveID();
    }

    /** 当前用户在直播中的身份（LiveInfo.AUDIENCE_TYPE_*） */
    public int getRoleType() {
        // Without live info the role defaults to AUDIENCE_TYPE_LIVE.
        return liveInfo == null ? LiveInfo.AUDIENCE_TYPE_LIVE : liveInfo.getMyTypeInLive();
    }

    private static int me() {
        return AppContext.getInstance().getUserId();
    }

    /** 直播间开着：直播正在进行，或当前用户是主播或在直播间中（嘉宾、主持人、旁观者）；否则直播间显示已结束 */
    public boolean isHost() {
        // False without live info; otherwise true if the live is running, the user is the host by
        // role or by id, or the role is AUDIENCE_TYPE_IN_ROOM.
        return liveInfo != null && (liveInfo.isLiving() || isHostUser()
                || liveInfo.getMyTypeInLive() == LiveInfo.AUDIENCE_TYPE_IN_ROOM);
    }

    /** 当前用户是主播 */
    private boolean isHostUser() {
        if (liveInfo == null) {
            return false;
        }
        // A host id of 0 never counts as a match, so only the role can make the user host in that
        // case.
        return liveInfo.getMyTypeInLive() == LiveInfo.AUDIENCE_TYPE_HOST
                || (liveInfo.getHostUserID() != 0 && liveInfo.getHostUserID() == me());
    }

    /** 当前用户是主播或主持人，可以发表带图片的发言 */
    public boolean isSelfPresenter() {
        if (isHostUser()) {
            return true;
        }
        if (liveInfo == null || liveInfo.getPresenterUser() == null) {
            return false;
        }
        int me = me();
        // Linear search of the presenters; null entries are skipped.
        for (UserItem u : liveInfo.getPresenterUser()) {
            if (u != null && u.getUserID() == me) {
                return true;
            }
        }
        return false;
    }

    /** 正在直播时可以发言 */
    public boolean isInputEnabled() {
        // After release, input stays disabled even while the live is running.
        return !released && liveInfo != null && liveInfo.isLiving();
    }

    public static boolean isAlive(LiveHelper helper) {
        return helper != null && !helper.released;
    }

    public static boolean isAvailable(LiveHelper helper) {
        return isAlive(helper);
    }

    public static boolean canAddStatement(LiveHelper helper) {
        // isAlive is checked first, so a released helper refuses statements even for a presenter.
        return isAlive(helper) && helper.isSelfPresenter();
    }

    // ---------------------------------------------------------------- 聊天室

    public void addListener(LiveHelperListener listener) {
        // Null and already-present listeners (by equals) are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(LiveHelperListener listener) {
        listeners.remove(listener);
    }

    /** 加入聊天室：开始取新发言 */
    public void joinRoom(JoinRoomCallback callback) {
        // Fails with code -1 and leaves joined as it was.
        if (released || liveInfo == null) {
            if (callback != null) {
                callback.onJoinFailed(-1, "没有直播信息");
            }
            return;
        }
        joined = true;
        // Removing a queued run first keeps repeated joinRoom calls from queuing a second run
        // beside it.
        handler.removeCallbacks(poll);
        // The first poll runs on the next main-loop turn instead of waiting POLL_INTERVAL_MS.
        handler.post(poll);
        if (callback != null) {
            callback.onJoinSuccess();
        }
    }

    /** 离开直播间的聊天室（直播本身在开播的设备上结束） */
    public void stopLive() {
        leave();
    }

    private void leave() {
        // Clearing joined also stops onFinish of a request still in flight from scheduling another
        // run.
        joined = false;
        handler.removeCallbacks(poll);
    }

    /** 退出直播页时调用：不再取发言，监听者清空 */
    public void release() {
        released = true;
        leave();
        // Listeners must be added again if a new helper is used.
        listeners.clear();
    }

    private void fetchNewMessages() {
        // Guards runs that fire after leave or release, and the case where setLiveInfo set the
        // info to null.
        if (released || !joined || liveInfo == null) {
            return;
        }
        ApiClient.requestChatList(liveInfo.getLiveID(), "CreateTime", "desc", 1, POLL_PAGE_SIZE, 0, "",
                new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String data) {
                        // A null page or missing rows delivers nothing; the loop still continues
                        // through onFinish.
                        ChatCurPageGrid page = JsonParser.fromJson(data, ChatCurPageGrid.class);
                        if (page != null && page.getRows() != null) {
                            deliverNew(page.getRows());
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The next run is scheduled only here, 3 s after this response, so a new
                        // request starts only after the previous one has finished.
                        if (joined && !released) {
                            handler.postDelayed(poll, POLL_INTERVAL_MS);
                        }
                    }
                });
    }

    /** 把比已交出的更新的发言按时间顺序交给监听者；第一次只记下位置（之前的发言由页面自己读） */
    private void deliverNew(List<LiveChatItemInfo> rows) {
        // Sorts a copy, so the server's list keeps its order.
        List<LiveChatItemInfo> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<LiveChatItemInfo>() {
            @Override
            public int compare(LiveChatItemInfo a, LiveChatItemInfo b) {
                // Ascending by record id, so messages go out in id order and lastRecordId ends at
                // the largest id.
                return a.getLiveChatRecordsID() - b.getLiveChatRecordsID();
            }
        });
        if (lastRecordId < 0) {
            // The first response only sets the baseline: ids 40..59 give 59 and deliver nothing;
            // an empty room gives 0, so every later row with a positive id counts as new.
            lastRecordId = sorted.isEmpty() ? 0 : sorted.get(sorted.size() - 1).getLiveChatRecordsID();
            return;
        }
        for (LiveChatItemInfo item : sorted) {
            // With baseline 59, a poll returning 45..64 delivers 60..64 in that order.
            if (item.getLiveChatRecordsID() > lastRecordId) {
                deliver(item);
            }
        }
    }

    private void deliver(LiveChatItemInfo item) {
        // Only ever raised, never lowered.
        if (item.getLiveChatRecordsID() > lastRecordId) {
            lastRecordId = item.getLiveChatRecordsID();
        }
        // The message counts as the user's own when its user id string equals the current user's
        // id.
        item.isSelf(String.valueOf(me()).equals(item.getUserId()));
        MessageInfo msg = new MessageInfo();
        msg.setId(String.valueOf(item.getLiveChatRecordsID()));
        msg.setFromUser(item.getUserId());
        msg.setMsgType(item.getType());
        msg.setSelf(item.isSelf());
        msg.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
        // The time is the local receipt time, not the row's send time.
        msg.setMsgTime(System.currentTimeMillis());
        msg.setExtra(item.getChatContent());
        for (LiveHelperListener l : listeners) {
            l.onChatMessage(msg, item);
        }
    }

    /** 自己的发言：服务器存下后马上显示（带上服务器给的记录 id，之后取发言时不会重复） */
    private void deliverOwn(ChatItemSendInfoResult result, List<String> images) {
        // A failed send shows nothing.
        if (result == null) {
            return;
        }
        LiveChatItemInfo item = new LiveChatItemInfo();
        item.setLiveChatRecordsID(result.LiveChatRecordsID);
        item.setLiveID(result.LiveID);
        // A UserID of 0 from the server falls back to the current user's id.
        item.setUserId(String.valueOf(result.UserID == 0 ? me() : result.UserID));
        item.setUserRole(result.UserRole);
        item.setChatContent(result.ChatContent);
        item.setType(result.Type);
        item.setSendTime(result.CreateTime);
        item.setName(AppContext.getInstance().getNickname());
        item.setAvatar(AppContext.getInstance().getAvatar());
        if (images != null) {
            item.setImagesList(images);
        }
        // Delivering raises lastRecordId to this id, so the poll that later returns the same row
        // skips it.
        if (result.LiveChatRecordsID > lastRecordId) {
            deliver(item);
        }
    }

    // ---------------------------------------------------------------- 发言

    private interface SendResult {
        /**
         * result is null on every failure path, and the callers below branch on result alone.
         */
        void done(ChatItemSendInfoResult result, String error);
    }

    private void send(final ChatItemSendInfo info, final SendResult out) {
        // After release, the send fails at once without a request.
        if (released) {
            out.done(null, "已离开直播间");
            return;
        }
        ApiClient.sendLiveChat(info, new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String json) {
                // An error reported in the response body becomes a failure carrying the server's
                // message.
                if (ResponseHelper.isError(json)) {
                    out.done(null, ResponseHelper.getErrorMessage(json));
                    return;
                }
                ChatItemSendInfoResult result = JsonParser.fromJson(ResponseHelper.getData(json), ChatItemSendInfoResult.class);
                out.done(result, result == null ? "发送失败" : null);
            }

            @Override
            public void onFailure() {
                out.done(null, "发送失败");
            }
        });
    }

    /** 观众或主播的文字发言 */
    public void sendChatMessage(Activity activity, ChatItemSendInfo info, final SendResultCallback callback) {
        send(info, new SendResult() {
            @Override
            public void done(ChatItemSendInfoResult result, String error) {
                if (result != null) {
                    // The message is shown before the caller's success callback runs.
                    deliverOwn(result, null);
                    if (callback != null) {
                        callback.onSendSuccess();
                    }
                } else if (callback != null) {
                    callback.onSendError();
                }
            }
        });
    }

    /** 主持人的文字发言；showNow 为 true 时发出后立即显示在聊天中 */
    public void sendChatItem(Activity activity, final ChatItemSendInfo info, final boolean showNow, final SendCallback callback) {
        send(info, new SendResult() {
            @Override
            public void done(ChatItemSendInfoResult result, String error) {
                if (result != null) {
                    // With showNow false the message is not shown here; while joined, it appears
                    // when a later poll returns it above lastRecordId.
                    if (showNow) {
                        deliverOwn(result, null);
                    }
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    // Failure is reported through onResult with a null result and a null message.
                    callback.onResult(info, null, null);
                }
            }
        });
    }

    /**
     * 带图片的发言的第一步：先发出文字，结果（含记录 id，失败时为 null）交给 callback.onResult，
     * 图片再按这个记录 id 上传，最后用 {@link #sendUploadResult} 显示。
     */
    public void sendMediaChatItem(Activity activity, final ChatItemSendInfo info, final SendCallback callback) {
        send(info, new SendResult() {
            @Override
            public void done(ChatItemSendInfoResult result, String error) {
                if (callback != null) {
                    MessageInfo msg = null;
                    // The message is built only on success; on failure the callback still runs,
                    // with result and msg both null.
                    if (result != null) {
                        msg = new MessageInfo();
                        msg.setId(String.valueOf(result.LiveChatRecordsID));
                        msg.setSelf(true);
                        msg.setStatus(MessageInfo.MSG_STATUS_SEND_SUCCESS);
                        msg.setExtra(result.ChatContent);
                    }
                    callback.onResult(info, result, msg);
                }
            }
        });
    }

    /** 带图片的发言的图片都已上传：显示这条发言 */
    public void sendUploadResult(ChatItemSendInfoResult result, SendCallback callback) {
        // The image urls come from the result. With a null result nothing is shown, yet onSuccess
        // still runs.
        deliverOwn(result, result == null ? null : result.uploadUrlList);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** 直播聊天室的消息 */
    public interface LiveHelperListener {

        /** 一条发言 */
        void onChatMessage(MessageInfo msg, LiveChatItemInfo chatItem);

        /** 自定义消息（如连麦请求） */
        void onCustomMessage(MessageInfo msg, LiveChatItemInfo chatItem, LiveCustomMessage customMessage);

        /** 群系统消息 */
        void onGroupSystemMessage(MessageInfo msg, TIMGroupSystemElem groupSystemElem);
    }
}
