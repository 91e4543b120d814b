/*
 * Receives WeChat SDK callbacks through the Umeng callback activity. Requests are forwarded to the
 * base class and logged. Each response is logged field by field; a response of type 1 is posted on
 * the default EventBus as an AuthEvent and the activity finishes, while any other type goes to the
 * base class handling.
 */
package com.zaltator.medicalcloud.debug.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.event.AuthEvent;
import com.zaltator.medicalcloud.util.LogUtils2;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调
 */
public class WXEntryActivity extends WXCallbackActivity {

    public String logTag = LogBuilder.withClassName(WXEntryActivity.class, LogBuilder.builder("----"));

    @Override
    public void onReq(BaseReq baseReq) {
        super.onReq(baseReq);
        LogUtils2.debug(logTag, "onReq：" + baseReq);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtils2.info("------------", "baseResp " + baseResp);
        LogUtils2.info("------------", "openId " + baseResp.openId);
        LogUtils2.info("------------", "errStr " + baseResp.errStr);
        LogUtils2.info("------------", "transaction " + baseResp.transaction);
        LogUtils2.info("------------", "errCode " + baseResp.errCode);
        LogUtils2.info("------------", "checkArgs " + baseResp.checkArgs());
        LogUtils2.info("------------", "getType  " + baseResp.getType());

        // A type 1 response never reaches super.onResp, so only EventBus subscribers to AuthEvent
        // see it.
        if (baseResp.getType() != 1) {
            super.onResp(baseResp);
            return;
        }
        LogBuilder.builder("请求回调结果处理 onResp code：").append(baseResp.errCode).toString();
        //EventBus发一下 通知页面处理
        EventBus.getDefault().post(new AuthEvent(baseResp));
        finish();
    }
}
