/*
 * Carries the details of one live session as a plain data object: identity and room numbers,
 * title, cover, location, schedule, host and participant lists, counters, pricing and payment,
 * invitation-code state and the current user's role in it. Almost every accessor reads or writes
 * its field directly. The exceptions are getPayStatus, which reports 0 for any session whose Price
 * is 0, and getInvitationCode, which turns a null or empty code into an empty string. Because the
 * fields are public and the setters add no checks, writing a field directly has the same effect as
 * calling its setter. toString lists a chosen subset of fields.
 */
package com.zaltator.medicalcloud.bean;

import android.text.TextUtils;

import com.zaltator.medicalcloud.bean.liveschool.LiveVideoTabInfo;

import java.util.ArrayList;
import java.util.List;

public class LiveInfo extends Entity {
    /**
     * Codes for how the current user takes part in the session; MyTypeInLive starts at 0, which
     * equals AUDIENCE_TYPE_LIVE.
     */
    public static final int AUDIENCE_TYPE_HOST = 3;
    public static final int AUDIENCE_TYPE_IN_ROOM = 1;
    public static final int AUDIENCE_TYPE_LIVE = 0;
    public static final int AUDIENCE_TYPE_VIDEO = 2;
    /**
     * Distinct codes in the 101 to 106 and 204 to 205 ranges; none of them equals any
     * AUDIENCE_TYPE_ value, so the two groups never collide if compared numerically.
     */
    public static final int LIVE_APPOINTMENT = 105;
    public static final int LIVE_CLASSIC_HISTORY = 204;
    public static final int LIVE_HISTORY = 106;
    public static final int LIVE_MYLIVE = 104;
    public static final int LIVE_PREVIEW = 102;
    public static final int LIVE_RECORD = 103;
    public static final String LIVE_TYPE_KEY = "live_type_key";
    // 默认为空值
    public static final int NO_LIVEID = -1;
    public static final int ONLINE_GUIDE = 205;
    public static final int WONDERFUL_LIVE = 101;

    public String Address;

    /**
     * 喝彩数
     */
    public int AdmireCount;

    /**
     * 预约数量
     */
    public int AppointCount = 0;

    public String Avatar;

    public int ChatRoomID;

    public String CreateTime;

    /**
     * 嘉宾列表
     */
    public ArrayList<UserItem> GuestUser;

    public int HostUserID;

    public boolean IsAdminAllow;

    /**
     * 是否预约了这个直播
     */
    public boolean IsAppoint;

    /**
     * 是否删除了这个直播
     */
    public boolean IsDeleted;

    /**
     * 是否是直播中的状态
     */
    public boolean IsLiving;

    /**
     * 成员总数是否展示
     */
    public boolean IsMemberCountShow;

    /**
     * 是否为私密直播
     */
    public boolean IsPrivate;

    /**
     * 是否已支付
     */
    public boolean IsPayed;

    /**
     * 是否为超级专家
     */
    public boolean IsUltraExpert;

    /**
     * 邀请码
     */
    public String InvitationCode;

    /**
     * 邀请码是否已经校验通过
     */
    public boolean IsCodeHasVerify;

    /**
     * 是否是旁观者
     */
    public Boolean IsOnLooker;

    /**
     * 直播回顾视频列表
     */
    public List<LiveVideoBean> LiveVideo;

    /**
     * 直播价格；0为不收费
     */
    public int Price;

    /**
     * 试看时长
     */
    public int TryTimeLength;

    /**
     * 支付状态
     */
    public int PayStatus;

    /**
     * 直播内容类型
     */
    public int liveContentType = 1;

    /**
     * 日期的类型
     */
    public int liveDateType;

    /**
     * 是否显示更多时间段的时间
     */
    public boolean isShowMoreDate = false;

    /**
     * 更多时间段列表
     */
    public LiveVideoTabInfo LiveVideoTab;

    /**
     * 性别
     */
    public int Sex;

    /**
     * 名字和昵称
     */
    public String LastName;
    public String FirstName;
    public String Nickname;

    /**
     * 分享的链接的地址
     */
    public String ShareLink = "";

    /**
     * 主讲人用户列表
     */
    public ArrayList<UserItem> PresenterUser;

    /**
     * 观看数
     */
    public int WatchCount;

    /**
     * 直播标题,直播封面的地址
     */
    public String LiveTitle, LiveCover;

    /**
     * 直播位置的经纬度
     */
    public double Longitude, Latitude;

    /**
     * 直播ID和直播间ID
     */
    public int LiveID, LiveRoomID;

    /**
     * 直播分类和描述
     */
    public String LiveCategory, LiveDescription;

    /**
     * 开始直播的时间
     */
    public String LiveBeginDatetime;
    public String PushFlowURL;
    public int TimeSpan;

    /**
     * Separate from liveContentType and liveDateType; each has its own accessor pair and none is
     * derived from another.
     */
    public int LiveType;

    /**
     * Returns the list held by this object, not a copy, and null when nothing was set; the getters
     * for PresenterUser and GuestUser behave the same way.
     */
    public List<LiveVideoBean> getLiveVideo() {
        return LiveVideo;
    }

    public void setLiveVideo(List<LiveVideoBean> liveVideo) {
        LiveVideo = liveVideo;
    }

    /**
     * 当前用户在直播中的身份
     */
    public int MyTypeInLive = 0;

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setUltraExpert(boolean ultraExpert) {
        IsUltraExpert = ultraExpert;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String nickname) {
        Nickname = nickname;
    }

    public int getLiveType() {
        return LiveType;
    }

    public void setLiveType(int liveType) {
        this.LiveType = liveType;
    }

    /**
     * Defaults to 0; the class does not check it against the AUDIENCE_TYPE_ codes, so any int set
     * here is returned unchanged.
     */
    public int getMyTypeInLive() {
        return MyTypeInLive;
    }

    public void setMyTypeInLive(int myTypeInLive) {
        this.MyTypeInLive = myTypeInLive;
    }

    public int getHostUserID() {
        return HostUserID;
    }

    public void setHostUserID(int liveUserID) {
        this.HostUserID = liveUserID;
    }

    public int getLiveDateType() {
        return liveDateType;
    }

    public void setLiveDateType(int liveDateType) {
        this.liveDateType = liveDateType;
    }

    /**
     * Java keeps fields and methods in separate namespaces, so this method and the field
     * isShowMoreDate can share one name; the field starts as false.
     */
    public boolean isShowMoreDate() {
        return isShowMoreDate;
    }

    public void setShowMoreDate(boolean showMoreDate) {
        isShowMoreDate = showMoreDate;
    }

    public LiveVideoTabInfo getLiveVideoTab() {
        return LiveVideoTab;
    }

    public void setLiveVideoTab(LiveVideoTabInfo liveVideoTab) {
        LiveVideoTab = liveVideoTab;
    }

    /**
     * Returns 1 for a fresh object, because the field is initialised to 1 rather than left at 0.
     */
    public int getLiveContentType() {
        return liveContentType;
    }

    public void setLiveContentType(int liveContentType) {
        this.liveContentType = liveContentType;
    }

    /**
     * Derives the reported status from two fields: a Price of 0 overrides PayStatus, so Price 0
     * with PayStatus 2 reports 0, while Price 30 with PayStatus 2 reports 2. Only exactly 0 counts
     * as free; a negative Price falls through to PayStatus. The stored PayStatus field is never
     * changed by this check.
     */
    public int getPayStatus() {
        //0的时候是不收费
        if (Price == 0) {
            return 0;
        }
        return PayStatus;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

    public int getTryTimeLength() {
        return TryTimeLength;
    }

    public void setTryTimeLength(int tryTimeLength) {
        TryTimeLength = tryTimeLength;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int price) {
        Price = price;
    }

    /**
     * Reads IsPayed only; getPayStatus never consults it, and this class does not keep the two in
     * step.
     */
    public boolean isPayed() {
        return IsPayed;
    }

    public void setPayed(boolean payed) {
        IsPayed = payed;
    }

    /**
     * Returns the boxed value as stored, which is null until set; unboxing it straight into a
     * boolean throws NullPointerException, so check for null or compare with Boolean.TRUE.
     */
    public Boolean getOnLooker() {
        return IsOnLooker;
    }

    public void setOnLooker(Boolean onLooker) {
        IsOnLooker = onLooker;
    }

    public int getTimeSpan() {
        return TimeSpan;
    }

    public void setTimeSpan(int timeSpan) {
        TimeSpan = timeSpan;
    }

    public String getLiveCover() {
        return LiveCover;
    }

    public void setLiveCover(String liveCover) {
        LiveCover = liveCover;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    /**
     * ChatRoomID and LiveRoomID are separate ints, each 0 until set, and neither is derived from
     * LiveID.
     */
    public int getChatRoomID() {
        return ChatRoomID;
    }

    /**
     * Starts as an empty string rather than null, but a null passed to setShareLink is stored as
     * it is.
     */
    public String getShareLink() {
        return ShareLink;
    }

    public void setShareLink(String shareLink) {
        ShareLink = shareLink;
    }

    public void setChatRoomID(int chatRoomID) {
        ChatRoomID = chatRoomID;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public int getLiveRoomID() {
        return LiveRoomID;
    }

    public void setLiveRoomID(int liveRoomID) {
        this.LiveRoomID = liveRoomID;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }

    /**
     * This counter and the current user's own IsAppoint flag are independent; setting one does not
     * change the other.
     */
    public int getAppointCount() {
        return AppointCount;
    }

    public void setAppointCount(int appointCount) {
        AppointCount = appointCount;
    }

    public boolean isAppoint() {
        return IsAppoint;
    }

    public void setAppoint(boolean appoint) {
        IsAppoint = appoint;
    }

    /**
     * TextUtils.isEmpty is true for both null and zero length, so callers always receive a
     * non-null string; a code made only of spaces is not empty and is returned unchanged.
     */
    public String getInvitationCode() {
        if (TextUtils.isEmpty(InvitationCode)) {
            return "";
        }
        return InvitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        InvitationCode = invitationCode;
    }

    public boolean isCodeHasVerify() {
        return IsCodeHasVerify;
    }

    public void setCodeHasVerify(boolean codeHasVerify) {
        IsCodeHasVerify = codeHasVerify;
    }

    public boolean isLiving() {
        return IsLiving;
    }

    public void setLiving(boolean living) {
        IsLiving = living;
    }

    public boolean isMemberCountShow() {
        return IsMemberCountShow;
    }

    public void setMemberCountShow(boolean memberCountShow) {
        IsMemberCountShow = memberCountShow;
    }

    public boolean isAdminAllow() {
        return IsAdminAllow;
    }

    public void setAdminAllow(boolean adminAllow) {
        IsAdminAllow = adminAllow;
    }

    public ArrayList<UserItem> getPresenterUser() {
        return PresenterUser;
    }

    public void setPresenterUser(ArrayList<UserItem> presenterUser) {
        PresenterUser = presenterUser;
    }

    public boolean isPrivate() {
        return IsPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        IsPrivate = aPrivate;
    }

    public int getAdmireCount() {
        return AdmireCount;
    }

    public void setAdmireCount(int admireCount) {
        this.AdmireCount = admireCount;
    }

    public int getWatchCount() {
        return WatchCount;
    }

    public void setWatchCount(int watchCount) {
        this.WatchCount = watchCount;
    }

    public String getLiveCategory() {
        return LiveCategory;
    }

    public void setLiveCategory(String liveCategory) {
        this.LiveCategory = liveCategory;
    }

    public String getLiveDescription() {
        return LiveDescription;
    }

    public void setLiveDescription(String liveDescription) {
        this.LiveDescription = liveDescription;
    }

    /**
     * Both coordinates default to 0.0, so an unset location cannot be told apart here from a real
     * position at latitude 0, longitude 0.
     */
    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getLiveBeginDatetime() {
        return LiveBeginDatetime;
    }

    public void setLiveBeginDatetime(String liveBeginDatetime) {
        LiveBeginDatetime = liveBeginDatetime;
    }

    public int getLiveID() {
        return LiveID;
    }

    public void setLiveID(int liveID) {
        LiveID = liveID;
    }

    public String getPushFlowURL() {
        return PushFlowURL;
    }

    public void setPushFlowURL(String pushFlowURL) {
        PushFlowURL = pushFlowURL;
    }

    public ArrayList<UserItem> getGuestUser() {
        return GuestUser;
    }

    public void setGuestUser(ArrayList<UserItem> guestUser) {
        GuestUser = guestUser;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getLiveTitle() {
        return LiveTitle;
    }

    public void setLiveTitle(String liveTitle) {
        LiveTitle = liveTitle;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String avatar) {
        Avatar = avatar;
    }

    public double getLatitude() {
        return Latitude;
    }

    /**
     * Reads a field declared after these accessors; declaration order does not matter for instance
     * fields in Java. Whether the count is shown is governed separately by IsMemberCountShow,
     * which this getter does not check.
     */
    public int getMemberCount() {
        return MemberCount;
    }

    public void setMemberCount(int memberCount) {
        MemberCount = memberCount;
    }

    /**
     * 成员总数
     */
    public int MemberCount;

    /**
     * Builds a single-line summary of 23 fields in a fixed order. String fields are wrapped in
     * single quotes, and null fields print as null through StringBuilder.append. Pricing, payment,
     * the flags other than IsOnLooker, the lists and counts such as MemberCount are left out.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LiveInfo{");
        sb.append("Address='").append(Address).append('\'');
        sb.append(", LiveID=").append(LiveID);
        sb.append(", LiveTitle='").append(LiveTitle).append('\'');
        sb.append(", LiveCover='").append(LiveCover).append('\'');
        sb.append(", HostUserID=").append(HostUserID);
        sb.append(", Longitude=").append(Longitude);
        sb.append(", Latitude=").append(Latitude);
        sb.append(", LiveRoomID=").append(LiveRoomID);
        sb.append(", ChatRoomID=").append(ChatRoomID);
        sb.append(", AdmireCount=").append(AdmireCount);
        sb.append(", WatchCount=").append(WatchCount);
        sb.append(", TimeSpan=").append(TimeSpan);
        sb.append(", CreateTime='").append(CreateTime).append('\'');
        sb.append(", FirstName='").append(FirstName).append('\'');
        sb.append(", LastName='").append(LastName).append('\'');
        sb.append(", Sex=").append(Sex);
        sb.append(", Avatar='").append(Avatar).append('\'');
        sb.append(", Nickname='").append(Nickname).append('\'');
        sb.append(", LiveDescription='").append(LiveDescription).append('\'');
        sb.append(", LiveBeginDatetime='").append(LiveBeginDatetime).append('\'');
        // IsOnLooker is boxed, and appending it as an object prints null rather than throwing when
        // it is unset.
        sb.append(", IsOnLooker=").append(IsOnLooker);
        sb.append(", PushFlowURL='").append(PushFlowURL).append('\'');
        sb.append(", MyTypeInLive=").append(MyTypeInLive);
        sb.append('}');
        return sb.toString();
    }
}
