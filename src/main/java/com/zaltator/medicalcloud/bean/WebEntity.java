/*
 * Exposes a small bridge to page script in a WebView: the @JavascriptInterface methods return the
 * stored user's phone, nickname, user object and ID, open the red packet page, or run the grab
 * flow. setContext and setFragmentManager must be called before script uses the navigation
 * methods, because mContext and fm are read when those methods run.
 */
package com.zaltator.medicalcloud.bean;

import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentManager;

import com.zaltator.medicalcloud.AppContext;

import com.zaltator.medicalcloud.helper.LogBuilder;
import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;
import com.zaltator.medicalcloud.util.PageNavigator;

import java.util.Timer;
import java.util.TimerTask;

public class WebEntity {

    public int UserID;
    public String MobilePhone;
    public String Nickname;
    public Context mContext;
    public FragmentManager fm;

    @JavascriptInterface
    public void enterRedPaketGroup(String groupId) {
        PageNavigator.showSimpleBack(mContext, null, SimpleBackPage.SEND_REDPAKET.getValue());
    }

    @JavascriptInterface
    public String getMobilePhone(){
        // Loads the user from AppContext on every call rather than caching it, so each call sees
        // whatever is stored at that moment.
        return AppContext.getInstance().loadUser().getMobilePhone();
    }

    @JavascriptInterface
    public String getNickname(){
        return AppContext.getInstance().loadUser().getNickname();
    }

    @JavascriptInterface
    public User getUser(){
        return AppContext.getInstance().loadUser();
    }

    @JavascriptInterface
    public int getUserID(){
        return LogBuilder.getUserId();
    }

    /**
     * Does nothing when no FragmentManager was set. Otherwise it shows the progress dialog, waits
     * 1000 ms, then sends the request. The dialog is closed in onFinish; a grab that succeeded
     * opens the red packet's details (GRAB_GRAIN). Each call starts its own Timer.
     */
    @JavascriptInterface
    public void openGrabGrainDialog(){
        if (fm==null) return;
        PageNavigator.showProgressDialog(fm,"customProgressDialog",false);
        // A fresh Timer per call means two quick calls send two requests, each after its own 1000
        // ms delay.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling first lets the timer's thread end after this single task instead of
                // staying alive waiting for more work.
                timer.cancel();
                // The request is made from the timer's background thread, not the thread that
                // called openGrabGrainDialog.
                ApiClient.requestGrabGrain(new ResponseCallback(){
                    @Override
                    public void onResponse(String response) {
                        PageNavigator.showSimpleBack(mContext, null, SimpleBackPage.GRAB_GRAIN.getValue());
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        PageNavigator.dismissProgressDialog();
                    }
                });
            }
        }, 1000);
    }

    public void setContext(Context context){
        mContext=context;
    }

    public void setFragmentManager(FragmentManager fragmentManager){
        fm=fragmentManager;
    }
}
