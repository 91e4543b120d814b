/*
 * Receives responses from the WeChat share and login SDK. Every response is logged field by field;
 * responses other than authorization go to the base callback activity, while authorization
 * responses are posted as an AuthEvent on the default EventBus, after which this screen finishes.
 */
package com.zaltator.medicalcloud.wxapi;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import com.zaltator.medicalcloud.event.AuthEvent;
import com.zaltator.medicalcloud.util.LogUtils2;
import com.zaltator.medicalcloud.helper.LogBuilder;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends WXCallbackActivity{
    /**
     * Tag for the debug log in onReq.
     */
    public String logTag = LogBuilder.buildTag(WXEntryActivity.class, LogBuilder.newBuilder("----"));

    @Override
    public void onReq(BaseReq baseReq) {
        // The request is handled by the base class first and logged afterwards.
        super.onReq(baseReq);
        LogUtils2.debug(logTag,"onReq："+baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //调试日志
        LogUtils2.info("------------", "baseResp " + baseResp);
        LogUtils2.info("------------", "openId " + baseResp.openId);
        LogUtils2.info("------------", "errStr " + baseResp.errStr);
        LogUtils2.info("------------", "transaction " + baseResp.transaction);
        LogUtils2.info("------------", "errCode " + baseResp.errCode);
        LogUtils2.info("------------", "checkArgs " + baseResp.checkArgs());
        LogUtils2.info("------------", "getType  " + baseResp.getType());
        //判断请求类型
        if (baseResp.getType()!= ConstantsAPI.COMMAND_SENDAUTH){
            // Non-authorization responses are handled entirely by the base class.
            super.onResp(baseResp);
            return;
        }
        //请求回调结果处理
        LogBuilder.newBuilder("请求回调结果处理 onResp code：").append(baseResp.errCode).toString();
        // Subscribers to AuthEvent get the raw response, including errCode, and decide success
        // themselves. super.onResp is not called for this type.
        EventBus.getDefault().post(new AuthEvent(baseResp));
        finish();
    }
}
