/*
 * Shows a live room's chat as an up-fetch list. History pages are requested from ApiClient through
 * attachCallback, and new messages arrive from LiveHelper through onChatMessage. A listener
 * callback never touches the list directly: it posts a delayed MSG_ADD_ITEM to UiHandler, which
 * appends the item on the handler's thread and scrolls to the end. The LiveHelper and activity
 * handler must be set before the view is built, because initView reads the helper to show or hide
 * controls and onViewCreated registers the listener. onDestroyView unregisters the listener and
 * drops queued messages.
 */
package com.zaltator.medicalcloud.ui.fragment.livechat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.livechat.LiveChatAdapter;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseUpFetchListFragment;
import com.zaltator.medicalcloud.bean.ChatCurPageGrid;
import com.zaltator.medicalcloud.bean.LiveChatItemInfo;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.ui.activity.LiveHostStatementAddActivity;
import com.zaltator.medicalcloud.ui.dialog.DialogforUserDetail;
import com.zaltator.medicalcloud.widget.ClickSmallImage;
import com.zaltator.medicalcloud.widget.ClickSmallImageForLiveChat;
import com.lannerix.model.LiveCustomMessage;
import com.lannerix.views.LiveActivityNew;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.callback.ChatPageCallback;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.live.helper.LiveHelper;

import java.lang.ref.WeakReference;

public class LiveChatFragment
        extends BaseUpFetchListFragment<ChatCurPageGrid>
        implements LiveHelper.LiveHelperListener
{
    public static final String TAG = "----LiveChatFragment";
    public static final int PAGE_SIZE = 20;
    /**
     * Room id used in the chat request unless readArguments finds a LiveInfo. Only -1 makes
     * onViewCreated show the empty state instead of fetching.
     */
    public int liveId = 5233;
    public int contentWidth;
    public LiveChatAdapter adapter;
    public DialogforUserDetail userDetailDialog;
    public int imageWidth;
    public boolean living = false;

    public LiveHelper liveHelper;

    public void setLiveHelper(LiveHelper liveHelper) {
        this.liveHelper = liveHelper;
    }

    public LiveActivityNew.LiveMessageHandler activityHandler;

    public void setActivityHandler(LiveActivityNew.LiveMessageHandler activityHandler) {
        this.activityHandler = activityHandler;
    }

    @Bind(R.id.show_input_dialog)
    public View show_input_dialog;

    /**
     * Opening the input is left to the hosting activity through message code 302. With no handler
     * set, the tap does nothing.
     */
    @OnClick(R.id.show_input_dialog)
    public void showInputDialog() {
        if (activityHandler!=null) {
            activityHandler.sendEmptyMessage(302);
        }
    }

    @Bind(R.id.add_custom_msg)
    public ImageView addCustomMsg;

    @OnClick(R.id.add_custom_msg)
    public void addCustomMsg(){
        // The launch is gated by a static check on the helper, which receives null when
        // setLiveHelper was never called.
        if (LiveHelper.canAddStatement(liveHelper)){
            LiveHostStatementAddActivity.launch(liveHelper,getContext(),liveId);
        }
    }


    @Bind(R.id.confirm_btn)
    public TextView tvSend;

    // 点击小图片
    public ClickSmallImage clickSmallImage = new ClickSmallImageForLiveChat(this);

    @Override
    public void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // A missing "live_info" argument leaves liveId and living at their field defaults.
        LiveInfo mLiveInfo = (LiveInfo) bundle.getSerializable("live_info");
        if (mLiveInfo != null) {
            this.liveId = mLiveInfo.getLiveID();
            living = mLiveInfo.isLiving();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_chat;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The input trigger stays visible only when a helper exists and reports input enabled. The
        // helper is read once here, so a helper set after view creation does not change this.
        if (liveHelper==null || !liveHelper.isInputEnabled()){
            show_input_dialog.setVisibility(View.GONE);
        }

        tvSend.setTypeface(AppContext.getInstance().getTypeface());
        LogUtils2.info("--------------","mLiveHelper="+liveHelper);
        if (liveHelper!=null){
            LogUtils2.info("--------------","isSelfPresenter="+liveHelper.isSelfPresenter());
        }
        // The custom-message button is shown only when the helper reports the presenter; with no
        // helper it is hidden.
        if (liveHelper!=null && liveHelper.isSelfPresenter()) {
            addCustomMsg.setVisibility(View.VISIBLE);
        }else {
            addCustomMsg.setVisibility(View.GONE);
        }

    }


    @Override
    public BaseQuickAdapter createAdapter() {
         // Passes null as the initial data, along with the widths computed in onCreate, so those
         // must be set before this is called.
         adapter = new LiveChatAdapter(
                 this,
                R.layout.chatitem,
                null,
                imageWidth,
                contentWidth, clickSmallImage);

        return adapter;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils2.debug(TAG, "onItemClick=" + position);
        // Negative positions are dropped before the adapter's data is indexed.
        if (position < 0) return;
        LiveChatItemInfo item = (LiveChatItemInfo) adapter.getData().get(position);
        if (item != null) {
            LogUtils2
                    .debug(TAG, "ChatListAdapter发弹幕人的id=" + item.getUserId());
            if (!TextUtils.isEmpty(item.getUserId()))
                try {
                    int user_id = Integer.parseInt(item.getUserId());
                    // A dialog opens only for a positive id, and not while a previous one is
                    // visible, so repeated taps on messages do not stack dialogs.
                    if (user_id > 0 && (userDetailDialog == null || !userDetailDialog.isVisible())) {
                        userDetailDialog = new DialogforUserDetail();
                        userDetailDialog.setCancelable(false);
                        userDetailDialog.setUserId(user_id);
                        userDetailDialog.show(getFragmentManager(),
                                "DialogforUserDetails");

                    }
                } catch (Exception e) {
                    // A non-numeric user id (NumberFormatException) or any failure while showing
                    // the dialog ends in this toast.
                    BaseApplication.showToast(R.string.get_user_msg_error);
                }
        }
    }

    @Override
    public void attachCallback(ChatPageCallback callback) {
        // Requests the base class's currentPage of PAGE_SIZE rows, ordered by CreateTime
        // ascending. The response goes to the supplied callback rather than being handled here.
        ApiClient.requestChatList(liveId, "CreateTime", "asc", currentPage, PAGE_SIZE, 0, "", callback);
    }

    @Override
    public Class<ChatCurPageGrid> getItemClass() {
        return ChatCurPageGrid.class;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With the default or a read liveId, the first page is fetched at once; -1 shows the
        // no-data state.
        if (liveId != -1) {
            startUpFetch();
        } else {
            showNoData();
        }

        // Recreates the handler when the view comes back after onDestroyView nulled it, so chat
        // messages are queued again for the new view.
        if (uiHandler == null) {
            uiHandler = new UiHandler(this);
        }
        if (liveHelper!=null) {
            liveHelper.addListener(this);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, so the handler exists before any base-class setup. It is
        // bound to the Looper of the thread running onCreate.
        uiHandler = new UiHandler(this);
        super.onCreate(savedInstanceState);
        int leftRightMargin = getResources().getDimensionPixelSize(R.dimen.space_50);

        int allWidth = AppContext.screenWidthPx;

        // Image width is three fifths of the screen, halved. For a 1080 px screen: 1080*3 = 3240,
        // /5 = 648, /2 = 324 px.
        imageWidth = (int) (allWidth * 3 / 5.0f / 2.0f);

        // Content width is the screen width minus one space_50 margin on each side.
        contentWidth = allWidth - leftRightMargin * 2;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering and clearing the handler stops work for the destroyed view: queued adds
        // are removed, and onChatMessage skips posting while uiHandler is null.
        if (liveHelper != null) {
            liveHelper.removeListener(this);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 101, the value of MSG_SCROLL_TO_BOTTOM, is not passed to the superclass;
        // every other result is.
        if (requestCode != MSG_SCROLL_TO_BOTTOM) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static final int MSG_SCROLL_TO_BOTTOM = 101;

    // Scrolls the list to the newest message
    private void startUpFetchIfEnabled(){
        // Both the list view and the base adapter must exist; otherwise the scroll is skipped.
        if (mRecyclerView != null && mAdapter != null) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    public UiHandler uiHandler;

    @Override
    public void onChatMessage(MessageInfo msg, LiveChatItemInfo customMessage) {
        if (uiHandler != null) {
            // The handler was created on the main thread, so listener callbacks from
            // any thread are applied there. Items show 200 ms later, in arrival order.
            Message message = Message.obtain();
            message.what = UiHandler.MSG_ADD_ITEM;
            // Only the parsed LiveChatItemInfo is carried; the raw MessageInfo is not used.
            message.obj = customMessage;
            uiHandler.sendMessageDelayed(message, 200);
        }
    }

    private static void addItemFromHandler(LiveChatFragment liveChatFragment, LiveChatItemInfo liveChatItemInfo) {
        liveChatFragment.addChatItem(liveChatItemInfo);
    }
    /**
     * Appends at the end of the data, matching the ascending history order, then scrolls so the
     * new item is visible. Nothing happens before createAdapter has run.
     */
    private void addChatItem(LiveChatItemInfo liveChatItemInfo) {
        if (adapter != null) {
            adapter.addData(liveChatItemInfo);
            startUpFetchIfEnabled();
        }
    }

    /**
     * Custom and group system messages leave the chat list unchanged.
     */
    @Override
    public void onCustomMessage(MessageInfo msg, LiveChatItemInfo chatEntity, LiveCustomMessage customMessage) {

    }

    @Override
    public void onGroupSystemMessage(MessageInfo msg, TIMGroupSystemElem groupSystemElem) {

    }

    /**
     * Static, so it holds no implicit reference to the fragment. The fragment is reached only
     * through a weak reference, so queued messages do not keep it reachable.
     */
    public static class UiHandler extends Handler {

        public WeakReference<LiveChatFragment> fragmentWeakReference;

        public static final int MSG_ADD_ITEM = 100;
        /**
         * Same value, 101, as the fragment's constant of this name.
         */
        public static final int MSG_SCROLL_TO_BOTTOM = 101;
        public UiHandler(LiveChatFragment liveChatFragment) {
            fragmentWeakReference = new WeakReference<LiveChatFragment>(liveChatFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LiveChatFragment liveChatFragment = fragmentWeakReference.get();
            // If the fragment has been collected, the message is dropped.
            if (liveChatFragment == null) return;
            // Failures while applying a message, such as an obj of the wrong type, are logged
            // rather than thrown on the handler's thread.
            try {
                switch (msg.what) {
                    case MSG_ADD_ITEM:
                        addItemFromHandler(liveChatFragment,(LiveChatItemInfo) msg.obj);
                        break;
                    case MSG_SCROLL_TO_BOTTOM:
                        scrollToLatestFromHandler(liveChatFragment);
                        break;
                }
            } catch (Exception e) {
                LogUtils2.debug(TAG, "handleMessage  e:" + e);
            }
        }



    }

    /**
     * Routes the scroll message to the same method addChatItem uses after appending.
     */
    private static void scrollToLatestFromHandler(LiveChatFragment liveChatFragment) {
        liveChatFragment.startUpFetchIfEnabled();
    }

}
