/*
 * Shows the avatar of the user returned by loadUser and asks the server for nearby users. After a
 * fixed 3000 ms delay it hands the raw response text to AddFriendActivity and closes. The delay
 * runs through RadarHandler, which reaches the activity through a weak reference and skips it if
 * it was collected or is finishing. onDestroy clears queued messages and nulls the handler, so a
 * late response is dropped by the null check in the callback.
 */
package com.zaltator.medicalcloud.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltator.medicalcloud.AppContext;
import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.base.GlobalizationActivity;
import com.zaltator.medicalcloud.widget.AvatarView;

import com.zaltator.medicalcloud.api.ApiClient;
import com.zaltator.medicalcloud.api.response.ResponseCallback;

import java.lang.ref.WeakReference;

/**
 * 搜索周围人，从周围人进入添加好友模块
 *
 */
public class RadarActivity extends GlobalizationActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new RadarHandler(this);
        setContentView(R.layout.activity_radar);
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadarActivity.this.finish();
            }
        });
        AvatarView avatarView = (AvatarView) findViewById(R.id.avatar);
        avatarView.setAvatarUrlThumbnail(this, AppContext.getInstance().loadUser().getAvatar(), true);
        ApiClient.getNearbyUsers(new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Message message = Message.obtain();
                message.obj = response;
                // 200 is the only code RadarHandler acts on; the response string travels in obj.
                message.what = 200;
                if (handler != null) {
                    handler.sendMessageDelayed(message, 3000);
                }
            }
        });
    }

    public class RadarHandler extends Handler {
        public WeakReference<RadarActivity> activityRef;
        public RadarHandler(RadarActivity activity) {
            activityRef = new WeakReference<RadarActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RadarActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case 200:
                    try {
                        activity.navigateToAddFriend((String) msg.obj);
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    }

    public RadarHandler handler;

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing every pending message keeps a delayed navigation from firing after the page
            // is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    private void navigateToAddFriend(String friendsJSon) {
        Intent intent = new Intent(this, AddFriendActivity.class);
        intent.putExtra("tag_add_friend_type", "add_friend_type_near_by");
        intent.putExtra("tag_add_friend_near_by_data", friendsJSon);
        startActivity(intent);
        // Finishing here means back from the friend page does not return to the radar screen.
        finish();
    }
}
