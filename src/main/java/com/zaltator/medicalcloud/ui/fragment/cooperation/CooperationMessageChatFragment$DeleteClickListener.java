package com.zaltator.medicalcloud.ui.fragment.cooperation;

import android.view.View;
import android.widget.PopupWindow;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.bean.cooperation.CooperationMessage;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.util.ScreenUtils2;
import com.zaltator.medicalcloud.util.ToastUtils;

/**
 * Click handler for the delete popup. It holds the fragment, the popup and the message to delete.
 */
public class CooperationMessageChatFragment$DeleteClickListener implements View.OnClickListener {
    public final CooperationMessageChatFragment fragment;
    public final PopupWindow window;
    public final CooperationMessage message;
    public CooperationMessageChatFragment$DeleteClickListener(CooperationMessageChatFragment fragment, PopupWindow window, CooperationMessage message) {
        this.fragment = fragment;
        this.window=window;
        this.message=message;
    }
    @Override
    public void onClick(View view) {
        // The popup closes before the network check, so it is gone even when nothing is deleted.
        window.dismiss();
        /*判断当前网络是否可用*/
        if (!ScreenUtils2.isNetworkAvailable()) {
            ToastUtils.showToast(fragment.getContext(), BaseApplication.getResString(R.string.tip_no_internet));
            return;
        }
        //调用删除消息的接口
        ApiClient.deleteCooperationMessage(message.CooperationMessageID, new CooperationMessageChatFragment$DeleteClickListener$DeleteCallback(this));
    }

}
