/*
 * A chat screen between the current user and one replier inside a cooperation. onCreate reads the
 * ids and the replier name from the arguments. The base list fragment loads pages through
 * loadPage, which requests 20 messages for mPage, and parseGrid turns the response into a grid.
 * Sending posts the input text, inserts the returned message at the top of the list and clears the
 * input. A long press on a message with MessageType 0 opens a popup; tapping it deletes the
 * message on the server and removes it from the adapter on success. The send button is enabled
 * only while the input has text.
 */
package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.CooperationMessageChatAdapter;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseListFragment;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.cooperation.CooperationMessage;
import com.zaltator.medicalcloud.bean.cooperation.CooperationMessageEntityGrid;
import com.zaltator.medicalcloud.bean.cooperation.CooperationMessageParam;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.zaltator.medicalcloud.widget.TitlebarLayout;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.util.DensityUtil;
import com.zaltator.medicalcloud.util.KeyboardUtils;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.ToastUtils;
import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.log.Logger;

import java.io.Serializable;

public class CooperationMessageChatFragment extends BaseListFragment<CooperationMessage> {
    @Bind(R.id.confirm_btn)
    public TextView tvSend;
    @Bind(R.id.et_input_message)
    public EditText tvInputMessage;
    public TitlebarLayout titlebar;
    /**
     * Returned by getCacheKeyPrefix, so cached pages are stored under this prefix.
     */
    public final String typeName = "cooperationMessage";

    public int cooperationId;
    public int replierId;
    public int createUserId;
    public String replierName;
    public int screenWidth;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cooperationId = getArguments().getInt("cooperationid_tag");
        replierId = getArguments().getInt("replierid_tag");
        createUserId = getArguments().getInt("create_userid_tag");
        replierName = getArguments().getString("repliername_tag");
        // Width in pixels from the screen size.
        screenWidth = ScreenUtils2.getScreenSize(getContext()).x;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cooperation_message_chat;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        tvSend.setTypeface(AppContext.getInstance().getTypeface());
        mListView.setDivider(null);
        // The cast assumes the host is a SimpleBackActivity. Any other activity throws
        // ClassCastException here.
        titlebar = ((SimpleBackActivity)getActivity()).getTitlebarLayout();
        titlebar.setActivityTitleByText(replierName);
        // Despite its name, cancelTask attaches the watcher that toggles the send button. Until
        // the first text change, the button keeps its layout state.
        cancelTask();
    }

    @OnClick(R.id.confirm_btn)
    public void MessageSend()
    {
        String content = tvInputMessage.getText().toString();
        if (!ScreenUtils2.isNetworkAvailable()) {
            ToastUtils.showToast(getContext(), BaseApplication.getResString(R.string.tip_no_internet));
            return;
        }
        // Only an exactly empty string is skipped. Whitespace-only text is still sent.
        if(!"".equals(content))
        {
            CooperationMessageParam param = new CooperationMessageParam();
            param.content = content;
            param.cooperationID = cooperationId;
            param.replyUserID = replierId;
            // The same value that onItemLongClick checks before offering deletion.
            param.MessageType = 0;
            Logger.debug("onSend", LogBuilder.newBuilder(" content ==").append(param.content.length()).toString());
            ApiClient.addCooperationMessage(param, new ResponseCallback() {
                @Override
                public void onSuccess(String data) {
                    Logger.debug("addCooperationMessage", "cooperation message data ==" + data);
                    try
                    {
                        // Any exception from parsing or from the UI updates below is caught, a
                        // toast is shown and the input text is kept.
                        CooperationMessage addMessage = ResponseHelper.parseCooperationMessage(data);
                        if(addMessage != null)
                        {
                            // Hides the empty/error layout when it is visible, so the inserted
                            // message can be seen.
                            if(getErrorLayout().getVisibility() == View.VISIBLE)
                            {
                                getErrorView().setErrorType(EmptyLayout.TYPE_GONE);
                            }
                            //将新消息插入到列表顶部
                            getListAdapter().addItem(0,addMessage);

                        }

                        // The input is cleared even when the parse returned null without throwing.
                        tvInputMessage.setText("");
                        KeyboardUtils.hideKeyboard(tvInputMessage);

                    }
                    catch (Exception e)
                    {
                        Logger.debug("addCooperationMessage", "cooperation message failed ==" + e);
                        // getContext is null once the fragment is detached, so the toast is
                        // skipped then.
                        if (getContext() != null)
                        {
                            ToastUtils.showToast(getContext(), "消息发送失败");
                        }
                    }

                }
            });
        }

    }

    @Override
    public ItemListAdapter<CooperationMessage> createAdapter() {
        CooperationMessageChatAdapter adapter = new CooperationMessageChatAdapter();
        // The adapter gets createUserId, not the logged-in user id read elsewhere.
        adapter.setCurrentUserId(createUserId);
        // Both footer texts use R.string.text_null.
        adapter.setLoadMoreTextRes(R.string.text_null);
        adapter.setNoMoreTextRes(R.string.text_null);
        return adapter;
    }

    @Override
    public String getCacheKeyPrefix() {
        return typeName;
    }

    @Override
    public Boolean isAutoLoad() {
        return true;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.debug("onItemLongClick", " onItemLongClick ==");
        // mAdapter.getItem uses the raw list position.
        CooperationMessage cooperationMessage = mAdapter.getItem(position);
        if(cooperationMessage.MessageType == 0)
        {
            showDeletePopup(view, cooperationMessage);
        }
        // Returning true consumes the long press, so no normal item click follows it.
        return true;
    }

    //输入为空时禁用发送按钮
    private void cancelTask()
    {
        tvInputMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty input disables the button and any text enables it, including text from
                // setText("") after a send.
                if (s.length() == 0)
                {
                    tvSend.setEnabled(false);
                }
                else
                {
                    tvSend.setEnabled(true);
                }
            }
        });
    }
    @Override
    public EntityGrid<CooperationMessage> parseCache(Serializable cached) {
        // An unchecked cast. A cached object of another type fails with ClassCastException when
        // its elements are used.
        return  (EntityGrid<CooperationMessage>) cached;

    }

    @Override
    public EntityGrid<CooperationMessage> parseGrid(String data) {
        Logger.debug("parseList", "cooperation message data ==" + data);
        return JsonParser.parse(data, CooperationMessageEntityGrid.class);
    }

    @Override
    public void onRefreshSkipped() {
        super.onRefreshSkipped();
        // Requests page mPage with a page size of 20. The 0 argument is passed through unchanged.
        ApiClient.getCooperationMessages(cooperationId, replierId, 0, mPage, 20 ,mCallback);
    }

    @Override
    public void loadPage(boolean refreshing) {
        // The refreshing flag is ignored: a refresh and a next page both issue the same request
        // for the current mPage.
        onRefreshSkipped();
    }

    private void showDeletePopup(View view,CooperationMessage message) {
        View popupContentView = this.getActivity().getLayoutInflater().inflate(R.layout.lgw_popuwindow_delete_layout, null);
        // A focusable popup of 150 by 45 dp.
        PopupWindow window= new PopupWindow(popupContentView,DensityUtil.dpToPx(150f,getContext()),DensityUtil.dpToPx(45f,getContext()),true);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        // A background drawable is set so the outside-touch setting dismisses the popup.
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Centers the popup horizontally below the item. For example, with a 1080 px screen and
        // 150 dp equal to 450 px, the x offset is (1080 - 450) / 2 = 315.
        window.showAsDropDown(view, (ScreenUtils2.getScreenSize(getContext()).x - DensityUtil.dpToPx(150f,getContext())) / 2, 0);
        window.getContentView().setOnClickListener(new DeleteClickListener(this, window,message));
    }

    /**
     * getErrorView and getErrorLayout both return mErrorLayout.
     */
    private EmptyLayout getErrorView()
    {
        return this.mErrorLayout;
    }

    private EmptyLayout getErrorLayout()
    {
        return this.mErrorLayout;
    }

    /**
     * getListAdapter and getAdapter both return mAdapter, as a raw ItemListAdapter.
     */
    public ItemListAdapter getListAdapter()
    {
        return this.mAdapter;
    }
    public ItemListAdapter getAdapter()
    {
        return this.mAdapter;
    }

    /**
     * A static nested class that holds the fragment, the popup and the chosen message through
     * explicit fields.
     */
    public static class DeleteClickListener implements View.OnClickListener {
        public final CooperationMessageChatFragment fragment;
        public final PopupWindow window;
        public final CooperationMessage message;
        public DeleteClickListener(CooperationMessageChatFragment fragment, PopupWindow window, CooperationMessage message) {
            this.fragment = fragment;
            this.window=window;
            this.message=message;
        }
        @Override
        public void onClick(View view) {
            // The popup closes first, even when the request below is not sent.
            window.dismiss();
            /*判断当前网络是否可用*/
            if (!ScreenUtils2.isNetworkAvailable()) {
                ToastUtils.showToast(fragment.getContext(), BaseApplication.getResString(R.string.tip_no_internet));
                return;
            }
            //调用删除消息的接口
            ApiClient.deleteCooperationMessage(message.CooperationMessageID, new DeleteCallback(this));
        }

        /**
         * Handles the delete response for the message held by its listener.
         */
        public static class DeleteCallback extends ResponseCallback {
            public final DeleteClickListener listener;

            public DeleteCallback(DeleteClickListener listener) {
                this.listener = listener;
            }

            @Override
            public void onSuccess(String data) {
                Logger.debug("delCooperationMessage", " data ==" + data);
                // The item is removed by object only when ResponseHelper does not report the
                // response as failed. Otherwise the list stays unchanged without any message.
                if (!ResponseHelper.isFailed(data)) {
                    //如果删除成功，则需要隐藏掉
                    listener.fragment.getAdapter().removeItem(listener.message);
                }
            }

        }
    }
}
