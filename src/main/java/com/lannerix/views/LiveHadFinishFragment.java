/*
 * Shows a live broadcast that has already ended. The arguments bundle supplies a LiveInfo under
 * "live_info", and its title is written into the title view once the view exists. The back button
 * hands off to the host activity's back handling. The share button delegates to a ShareCallback
 * that the host must inject through setShareCallback. An analytics event is reported when the
 * fragment is created.
 */
package com.lannerix.views;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.Bind;
import butterknife.OnClick;

import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.bean.LiveInfo;
import com.zaltator.medicalcloud.bean.UmengEvent;

import com.zaltator.medicalcloud.base.BaseFragment3;
import com.zaltator.medicalcloud.live.share.ShareCallback;

/**
 * 直播结束的fragment
 */
public class LiveHadFinishFragment extends BaseFragment3 {

    public LiveInfo liveInfo;
    @Bind(R.id.show_live_title)
    public View show_live_title;
    @Bind(R.id.live_title)
    public TextView tvLiveTitle;
    public ShareCallback shareCallback;

    @Override
    public int getLayoutId () {
        return R.layout.fragment_live_isfinish;
    }
    @Override
    public void parseArguments(Bundle data) {
        super.parseArguments(data);
        // A missing key leaves liveInfo null, and onViewCreated then leaves the title untouched.
        liveInfo = (LiveInfo) data.getSerializable("live_info");
    }

    @OnClick({R.id.bt_back})
    public void bt_back () {
        FragmentActivity activity = getActivity();
        // getActivity returns null once the fragment is detached, so a late click does nothing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs on every onCreate, so a recreated fragment reports the event again.
        reportEvent(UmengEvent.LIVE,"已经结束的直播");
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (liveInfo != null) {
            tvLiveTitle.setText(liveInfo.getLiveTitle());
        }
    }

    @OnClick(R.id.live_share)
    public void shareLive(){
        // Until setShareCallback has been called, tapping share is a no-op.
        if(shareCallback!=null){
            shareCallback.onShare();
        }
    }

    public void setShareCallback(ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }
}
