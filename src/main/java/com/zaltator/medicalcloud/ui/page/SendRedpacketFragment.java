/*
 * Shows the grab page and, when its button is tapped, asks the server for the daily credit packet.
 * It then writes either the credits won or the server's error message into the result text.
 * initView fills the result and button fields, and the request callbacks read them later, checking
 * each for null first. The button stays disabled from the tap until the callback's onFinish turns
 * it back on.
 */
package com.zaltator.medicalcloud.ui.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.JsonParser;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.base.BaseApplication;
import com.zaltator.medicalcloud.base.BaseFragment2;

/**
 * 抢麦粒 (page SEND_REDPAKET): the daily credit red packet; the button grabs it
 * (ApiClient.requestGrabGrain) and the page shows how many credits came out of it.
 */
public class SendRedpacketFragment extends BaseFragment2 {

    /**
     * Set in initView and read by the callbacks, which check it for null before writing.
     */
    public TextView result;
    public View button;

    @Override
    public int getLayoutId() {
        return R.layout.page_grab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.page_grab, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wires the result text and the button only once the inflated view exists.
        initView(view);
    }

    @Override
    public void initView(View view) {
        result = (TextView) view.findViewById(R.id.page_grab_result);
        button = view.findViewById(R.id.page_grab_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                grab();
            }
        });
    }

    public void grab() {
        // Disabled for the length of the request; onFinish is the only place that enables it
        // again.
        button.setEnabled(false);
        ApiClient.requestGrabGrain(new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                JsonObject got = JsonParser.fromJson(data, JsonObject.class);
                // A reply that doesn't parse, or that has no "Credits" field, counts as 0 credits.
                // For example, {"Credits":5} fills the page_grab_got string with 5.
                int credits = got != null && got.has("Credits") ? got.get("Credits").getAsInt() : 0;
                if (result != null) {
                    result.setText(result.getContext().getString(R.string.page_grab_got, credits));
                }
            }

            @Override
            public void onError(String code, String message) {
                // An empty message leaves the earlier result text in place, but the toast below is
                // shown either way.
                if (result != null && !TextUtils.isEmpty(message)) {
                    result.setText(message);
                }
                BaseApplication.showToast(message);
            }

            @Override
            public void onFinish() {
                if (button != null) {
                    button.setEnabled(true);
                }
            }
        });
    }
}
