/*
 * Shows the chat messages of one work order as a list and lets the user add text messages and
 * start picking photos. Setting an order id refreshes the list. Chats are requested for that id in
 * onRefreshSkipped, and results are shown by showResult, which scrolls to the newest entry on the
 * first load and after a successful send. Each send goes from a lazily built input dialog to the
 * API with a weakly held callback. The reply becomes a success or failure signal for the dialog.
 * The photo button checks storage and camera permissions before opening the photo editor, whose
 * image URLs come back through onActivityResult.
 */
package com.zaltator.medicalcloud.ui.fragment.WorkOrder;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.adapter.WorkOrderChatAdapter;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseListFragment;
import com.zaltator.medicalcloud.bean.EntityGrid;
import com.zaltator.medicalcloud.bean.WorkOrder.UltraWorkOrderChat;
import com.zaltator.medicalcloud.bean.WorkOrder.WorkOrderChat;
import com.zaltator.medicalcloud.bean.WorkOrder.WorkOrderChatGrid;
import com.zaltator.medicalcloud.ui.activity.PhotoEditActivity;
import com.zaltator.medicalcloud.ui.empty.EmptyLayout;
import com.lannerix.views.customviews.InputTextMsgDialog;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.callback.ApiCallbackAdapter;
import com.zaltator.medicalcloud.api.response.ResponseHelper;
import com.zaltator.medicalcloud.base.ItemListAdapter;
import com.zaltator.medicalcloud.util.DialogUtils;
import com.zaltator.medicalcloud.log.Logger;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class WorkOrderChatResultFragment extends BaseListFragment<UltraWorkOrderChat> {

    /**
     * 工单ID
     */
    public int workOrderId = 0;

    /**
     * Set only after a successful send and cleared by the next showResult, so the result that
     * follows a send scrolls to the newest message.
     */
    public boolean scrollOnLoad = false;
    /**
     * True until the first result arrives, so the first list shown opens at its last row.
     */
    public boolean firstLoad = true;

    @Bind(R.id.input_comment_bar)
    public RelativeLayout mRLInputBar;
    @Bind(R.id.confirm_btn)
    public TextView tvSend;
    /**
     * Built on the first tap of the input bar and reused after that; it stays null until then,
     * which loadData and onSendResult check.
     */
    public InputTextMsgDialog inputDialog;

    /**
     * Created in onCreate and passed to every send, so each send reply reaches onSendResult or
     * loadData.
     */
    public WeakFragmentCallback callback;

    /**
     * Replaced, not appended to, on each OK activity result.
     */
    public ArrayList<String> imageUrls = new ArrayList<String>();

    /**
     * 设置工单ID
     * @param workOrderId
     */
    public void setWorkOrderId(int workOrderId) {
        // The id is stored before onRefresh, so the refresh and getCacheKeyPrefix both see the new
        // order.
        this.workOrderId = workOrderId;
        onRefresh();
    }

    public final int initialId = 0;

    @Override
    public ItemListAdapter createAdapter() {
        return new WorkOrderChatAdapter();
    }

    public String cacheKeyPrefix = "work_order_chat";

    @Override
    public String getCacheKeyPrefix() {
        // For example, id 42 gives "work_order_chat42", and id 0 gives the bare prefix, which
        // keeps the cached chats of each order apart.
        if (workOrderId != 0) return cacheKeyPrefix + workOrderId;
        else return cacheKeyPrefix;
    }

    @Override
    public int getLayoutId() {
        return R.layout.work_order_chat_result;
    }

    @Override
    public EntityGrid<UltraWorkOrderChat> parseGrid(String responseString) {
        // The response is parsed as WorkOrderChatGrid and returned through a raw EntityGrid cast,
        // so its entries are treated as UltraWorkOrderChat without a check.
        return (EntityGrid) JsonParser.fromJson(responseString, WorkOrderChatGrid.class);
    }

    @Override
    public EntityGrid<UltraWorkOrderChat> parseCache(Serializable serializable) {
        // The cached object is cast as is, so the cache under this prefix must hold an EntityGrid.
        return (EntityGrid) serializable;
    }

    /**
     * 显示结果
     * @param entities
     * @param totalCount
     */
    @Override
    public void showResult(List<UltraWorkOrderChat> entities, int totalCount) {
        // Without an adapter the list is not set up yet, so the result is dropped.
        if (mAdapter == null) {
            return;
        }

        // A null list counts as empty, so the empty-state check and the scroll still run.
        if (entities == null) {
            entities = new ArrayList<>();
        }

        mTotal = totalCount;

        if (mErrorLayout != null) mErrorLayout.setErrorType(EmptyLayout.TYPE_GONE);
        // Page 1 replaces the list, and any other page appends to it.
        if (mPage == 1) {
            mAdapter.clear();
        }

        // Each result marks the adapter as STATE_NO_MORE before its rows are added.
        mAdapter.setState(ItemListAdapter.STATE_NO_MORE);
        mAdapter.addData(entities);

        checkEmptyState();

        // Because of the else, a scrollOnLoad set before the first result stays set and scrolls
        // the following result too.
        if (firstLoad) {
            firstLoad = false;
            scrollToBottom();
        } else if (scrollOnLoad) {
            scrollOnLoad = false;
            scrollToBottom();
        }
    }

    private void scrollToBottom() {
        // This jumps only when the last row is off screen. For example, with 10 rows and row 6
        // last visible, adapter item 9 is selected; with row 9 visible, nothing moves.
        if (mListView.getLastVisiblePosition() < mListView.getCount() - 1)
            mListView.setSelection(mAdapter.getCount() - 1);
    }

    @Override
    public Boolean isAutoRefresh() {
        return true;
    }

    @Override
    public void onRefreshSkipped() {
        // Nothing is requested while the id is 0. The reply goes to the list callback mCallback,
        // not to the send callback.
        if (workOrderId != 0)
            ApiClient.getWorkOrderChats(workOrderId, mCallback);
    }

    private void loadData() {
        // Tells the dialog that the send failed; this covers both an error reply and a transport
        // failure.
        if (inputDialog != null) {
            inputDialog.OnSendError();
        }
    }

    /**
     * Only hides the bar. WorkOrderInfoFragment calls this for finished and cancelled orders, so
     * no new messages can be typed.
     */
    public void cancelTask() {
        // hide the input
        mRLInputBar.setVisibility(View.GONE);
    }

    private void onSendResult(String responseString) {
        // Only an error-free reply tells the dialog the send succeeded and refreshes the list and
        // scrolls it. An error reply shows its message and is reported to the dialog as a failed
        // send, which keeps the typed text.
        if (!ResponseHelper.hasError(responseString)) {
            if (inputDialog != null) {
                inputDialog.OnSendSucc();
            }
            // Set before onRefresh, so the result of this very refresh scrolls to the new message.
            scrollOnLoad = true;
            onRefresh();
        } else {
            BaseApplication.showToastText(ResponseHelper.getErrorMessage(responseString));
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The send label gets the app typeface, and list dividers are removed between chat rows.
        tvSend.setTypeface(AppContext.getInstance().getTypeface());
        mListView.setDivider(null);
    }

    /**
     * show dialog of input text
     */
    @OnClick(R.id.input_comment_bar)
    public void showInputDialog() {
        if (inputDialog == null) {
            // The dialog and its listener are built once; later taps only show it again.
            inputDialog = DialogUtils.createInputDialog(getActivity(), BaseApplication.string(R.string.work_order_hint_input_comment),
                    new InputTextMsgDialog.SendMsgTextListener() {
                        @Override
                        public void onSendContentText(String content, InputTextMsgDialog dialog) {
                            // Each send builds a new message marked as from the user. The order id
                            // is read at send time, so after setWorkOrderId the same dialog sends
                            // to the new order.
                            WorkOrderChat chat = new WorkOrderChat();
                            chat.setChatContent(content);
                            chat.setIsUser(true);
                            chat.setUltraWorkOrderID(workOrderId);

                            ApiClient.sendWorkOrderChat(chat, callback);
                        }
                    });
            inputDialog.setEnableWaitProgress(true);
        }
        inputDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK replaces imageUrls with the "IMAGE_URL_LIST" extra;
        // other result codes leave the list unchanged.
        if (resultCode == getActivity().RESULT_OK) {
            ArrayList<String> urls = data.getStringArrayListExtra("IMAGE_URL_LIST");
            imageUrls.clear();
            imageUrls.addAll(urls);
            for (String url : imageUrls)
            {
                Logger.log("-test"," url " + url);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The callback holds this fragment only weakly, so a pending reply does not keep it alive;
        // replies that arrive after it is collected are dropped.
        callback = new WeakFragmentCallback(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Routes send replies to the fragment while it is still reachable; onSuccess passes the raw
     * reply to onSendResult, and onFailure reports a failed send.
     */
    public static class WeakFragmentCallback extends ApiCallbackAdapter {
        public WeakReference<WorkOrderChatResultFragment> fragmentRef;

        public WeakFragmentCallback(WorkOrderChatResultFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(String rawResult) {
            WorkOrderChatResultFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onSendResult(rawResult);
            }
        }

        @Override
        public void onFailure() {
            // The adapter's own failure handling runs first, then the dialog is told the send
            // failed.
            super.onFailure();
            WorkOrderChatResultFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.loadData();
            }
        }
    }

    @OnClick(R.id.sendPhoto)
    public void popPhoto()
    {
        Logger.log("-test","work order chat pop photo in " );
        goToPhotoEditActivityWithPermissions();
    }

    /**
     * The annotation makes EasyPermissions call this method again once request 123 is granted, so
     * the same code must be passed to requestPermissions below.
     */
    @AfterPermissionGranted(123)
    private void goToPhotoEditActivityWithPermissions() {
        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Both storage read and camera permissions are needed; if either is missing, a request is
        // shown with the explanation string.
        if (EasyPermissions.hasPermissions(getContext(), permissions))
        {
            launchPhotoEditor();
        }else {
            EasyPermissions.requestPermissions(this,getResources().getString(R.string.permissions_request_exstorge_camera),123, permissions);
        }
    }

    private void launchPhotoEditor() {
        try{
            Intent intent = new Intent(getActivity(), PhotoEditActivity.class);
            intent.putExtra("caseaddfragment_photo_from", "from_work_order");
            intent.putExtra("FIRST_IS_EMPTY",true);
            // Request code 0; onActivityResult does not check it.
            startActivityForResult(intent, 0);
        }catch(Exception Ex){
            // Any exception while starting the editor shows the storage permission error toast
            // instead.
            Toast.makeText(getContext(), R.string.permissions_error_read_external_storage, Toast.LENGTH_LONG).show();
        }
    }

}
