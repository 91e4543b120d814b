/*
 * Drives the owner's side of a coupon request end to end against the test server. The test seeds a
 * fan who follows the logged-in owner, a priced video, a request from the fan for that video and a
 * coupon bound to the owner. It then walks the UI from the my tab to the request list and the send
 * page, confirms a coupon for the fan, and checks both the stored coupon row and the request's new
 * status in the history list.
 */
package com.zaltator.medicalcloud.coupon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import com.zaltator.medicalcloud.R;
import com.zaltator.medicalcloud.ServerTest;
import com.zaltator.medicalcloud.bean.general.SimplePopMenu;
import com.zaltator.medicalcloud.ui.fragment.my.SendVideoCouponFragment;
import com.zaltator.medicalcloud.ui.page.MyCardCouponFragment;
import com.zaltator.medicalcloud.ui.activity.MainActivity;
import com.zaltator.medicalcloud.ui.activity.SimpleBackActivity;

import org.junit.Test;

/** Cards and coupons. */
public class CouponJobsTest extends ServerTest {

    @Test
    public void answerACouponRequestThenTheFanHoldsTheCoupon() throws Exception {
        MainActivity main = loginToMain("owner57", "13700000057", "secret57");
        int fan = server.registerUser("fan57", "13700000157", "secret");
        // The follow row makes the fan a follower of the owner; the send page's recipient list is
        // expected to offer the fan's name at the click on "fan57" below.
        server.seed("follows", "UserFollowerID", "{\"FollowerUserID\":" + fan + ",\"FollowingUserID\":" + me + ",\"IsBlack\":false}");
        int video = server.seed("videos", "VideoID", "{\"VideoName\":\"心超入门\",\"CreateUserID\":" + me + ",\"Price\":30,\"IsDeleted\":false}");
        // The pending request links the fan, the owner and the seeded video, and is what the
        // request list shows as a row.
        server.seed("couponRequests", "CouponRequestID", "{\"CreateUserID\":" + fan + ",\"ObjectUserID\":" + me + ",\"ResourceID\":" + video
                + ",\"ResourceType\":1,\"RequestStatus\":0,\"IsDeleted\":false}");
        server.seed("coupons", "CouponID", "{\"BindUserID\":" + me + ",\"CouponTitle\":\"直播券\",\"CouponDescription\":\"任一直播\",\"CouponValue\":\"50\",\"CouponStatus\":2,"
                + "\"StartTime\":\"2026-12-01 00:00:00\",\"ExpirationTime\":\"2099-12-31 00:00:00\",\"IsDeleted\":false}");

        openMyTab(main).getView().findViewById(R.id.mali_coupon).performClick();
        // The coupon list renders title and value joined by two spaces, so the seeded coupon must
        // appear as exactly this text.
        waitFor(startNext().getWindow().getDecorView(), "直播券  50");
        openMyTab(main).getView().findViewById(R.id.my_card_coupon).performClick();
        SimpleBackActivity coupons = (SimpleBackActivity) startNext();
        waitFor(coupons.getWindow().getDecorView(), "直播券");

        shadowOf(coupons).clickMenuItem(MyCardCouponFragment.MENU_COUPON_REQUEST);
        SimpleBackActivity requests = (SimpleBackActivity) startNext();
        // The request row shows the video name followed by its status, separated by two spaces.
        clickRow(waitFor(requests.getWindow().getDecorView(), "心超入门  待审核"));
        SimpleBackActivity send = (SimpleBackActivity) startNext();
        waitFor(send.getWindow().getDecorView(), "心超入门");
        // Opening the send page from a request must preselect the requested video, checked by its
        // id rather than by the shown name.
        assertTrue(((SendVideoCouponFragment) send.fragmentRef.get()).chosenVideo.getVideoID() == video);
        clickRow(waitFor(send.getWindow().getDecorView(), "fan57"));
        shadowOf(send).clickMenuItem(R.id.confirm);
        waitUntil(() -> send.isFinishing());
        // The message passes the whole coupons table dump, so a failure shows what was actually
        // stored; the expected fragment ties the new coupon to the fan, the offering owner and the
        // video in that key order.
        assertTrue(server.rows("coupons"), server.rows("coupons").contains("\"BindUserID\":" + fan + ",\"OffeUserID\":" + me + ",\"VideoID\":" + video));
        shadowOf(requests).clickMenuItem(SimplePopMenu.MENU_COUPON_REQUEST_HISTORY.getValue());
        // After sending, the same request appears in the history list with its status text
        // changed.
        waitFor(startNext().getWindow().getDecorView(), "心超入门  已通过");
    }
}
