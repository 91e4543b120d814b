/*
 * Holds one video's record for display and playback: its media URLs, size and length, the
 * uploader's display fields, counts of likes, comments and watches, its forum group, and the like,
 * collect and pay flags with price and coupon. Most accessors only read or write one public field;
 * the two that compute are getPayStatus, which forces 0 when Price is 0, and getTryTimeLength,
 * which scales the stored value through AccountUtil. Code that reads the public fields directly
 * skips both rules, so read those two through their getters.
 */
package com.zaltator.medicalcloud.bean;

import com.lzy.okserver.bean.VideoTabInfo;
import com.zaltator.medicalcloud.bean.base.EntitySelect;
import com.zaltator.medicalcloud.bean.coupon.CardCoupon;

import com.zaltator.medicalcloud.util.AccountUtil;

import java.util.List;

public class VideoInfo extends EntitySelect {

    public String CreateTime;
    public String VideoFaceUrl;
    /**
     * VideoSize is a String, so it is kept as given and not parsed into a number here.
     */
    public String VideoSize;
    public String VideoDesc;
    public String VideoName;
    public String FirstName;
    public boolean IsAudited;
    public String Nickname;
    public int LikeCount;
    public String CurrentTime;
    public int ShareMode;
    public boolean IsUltraExpert;
    public String DeleteTime;
    public String Avatar;
    public boolean IsHideOnMain;
    public int ForumGroupID;
    public int VideoID;
    public boolean IsDeleted;
    public String LastName;
    public int CreateUserID;
    public boolean IsEssential;
    public String GroupName;
    public int CommentCount;
    public String VideoCategory;
    public int WatchCount;
    /**
     * The total length is returned as stored, unlike TryTimeLength, which getTryTimeLength may
     * scale by 60.
     */
    public int VideoTimeLength;
    public String VideoUrl;
    /**
     * An int; only the zero case matters to this class, through getPayStatus.
     */
    public int Price;
    /**
     * CouponData and HasCoupon are set independently, so CouponData may be null even when
     * HasCoupon is true; check CouponData for null rather than relying on HasCoupon alone.
     */
    public CardCoupon CouponData;
    public boolean HasCoupon;
    public boolean IsLiked;
    public boolean IsCollected;
    /**
     * IsPayed and PayStatus are separate fields; getPayStatus looks only at Price and PayStatus,
     * never at IsPayed.
     */
    public boolean IsPayed;
    public int PayStatus;
    /**
     * Raw value as delivered; read it through getTryTimeLength, which applies the unit rule.
     */
    public int TryTimeLength;
    /**
     * Tab entries use VideoTabInfo from the okserver library; the list is stored by reference and
     * may be null.
     */
    public List<VideoTabInfo> VideoTabList;

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getVideoFaceUrl() {
        return VideoFaceUrl;
    }

    public void setVideoFaceUrl(String VideoFaceUrl) {
        this.VideoFaceUrl = VideoFaceUrl;
    }

    public String getVideoSize() {
        return VideoSize;
    }

    public void setVideoSize(String VideoSize) {
        this.VideoSize = VideoSize;
    }

    public String getVideoDesc() {
        return VideoDesc;
    }

    public void setVideoDesc(String VideoDesc) {
        this.VideoDesc = VideoDesc;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String VideoName) {
        this.VideoName = VideoName;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String FirstName) {
        this.FirstName = FirstName;
    }

    /**
     * Accessor names differ: isIsAudited and isIsDeleted keep the Is prefix, while isHideOnMain,
     * isEssential, isCollected and isPayed drop it, so bean-style property names match the fields
     * in different ways.
     */
    public boolean isIsAudited() {
        return IsAudited;
    }

    public void setIsAudited(boolean IsAudited) {
        this.IsAudited = IsAudited;
    }

    public String getNickname() {
        return Nickname;
    }

    public void setNickname(String Nickname) {
        this.Nickname = Nickname;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int LikeCount) {
        this.LikeCount = LikeCount;
    }

    public String getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(String CurrentTime) {
        this.CurrentTime = CurrentTime;
    }

    public int getShareMode() {
        return ShareMode;
    }

    public void setShareMode(int ShareMode) {
        this.ShareMode = ShareMode;
    }

    public boolean isUltraExpert() {
        return IsUltraExpert;
    }

    public void setUltraExpert(boolean UltraExpert) {
        IsUltraExpert = UltraExpert;
    }

    public String getDeleteTime() {
        return DeleteTime;
    }

    public void setDeleteTime(String DeleteTime) {
        this.DeleteTime = DeleteTime;
    }

    public String getAvatar() {
        return Avatar;
    }

    public void setAvatar(String Avatar) {
        this.Avatar = Avatar;
    }

    public boolean isHideOnMain() {
        return IsHideOnMain;
    }

    public void setHideOnMain(boolean HideOnMain) {
        IsHideOnMain = HideOnMain;
    }

    public int getForumGroupID() {
        return ForumGroupID;
    }

    public void setForumGroupID(int ForumGroupID) {
        this.ForumGroupID = ForumGroupID;
    }

    public int getVideoID() {
        return VideoID;
    }

    public void setVideoID(int VideoID) {
        this.VideoID = VideoID;
    }

    public boolean isIsDeleted() {
        return IsDeleted;
    }

    public void setIsDeleted(boolean IsDeleted) {
        this.IsDeleted = IsDeleted;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String LastName) {
        this.LastName = LastName;
    }

    public int getCreateUserID() {
        return CreateUserID;
    }

    public void setCreateUserID(int CreateUserID) {
        this.CreateUserID = CreateUserID;
    }

    public boolean isEssential() {
        return IsEssential;
    }

    public void setEssential(boolean Essential) {
        IsEssential = Essential;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int CommentCount) {
        this.CommentCount = CommentCount;
    }

    public String getVideoCategory() {
        return VideoCategory;
    }

    public void setVideoCategory(String VideoCategory) {
        this.VideoCategory = VideoCategory;
    }

    public int getWatchCount() {
        return WatchCount;
    }

    public void setWatchCount(int WatchCount) {
        this.WatchCount = WatchCount;
    }

    public int getVideoTimeLength() {
        return VideoTimeLength;
    }

    public void setVideoTimeLength(int VideoTimeLength) {
        this.VideoTimeLength = VideoTimeLength;
    }

    public String getVideoUrl() {
        return VideoUrl;
    }

    public void setVideoUrl(String VideoUrl) {
        this.VideoUrl = VideoUrl;
    }

    public int getPrice() {
        return Price;
    }

    public void setPrice(int Price) {
        this.Price = Price;
    }

    public CardCoupon getCouponData() {
        return CouponData;
    }

    public void setCouponData(CardCoupon CouponData) {
        this.CouponData = CouponData;
    }

    public boolean isHasCoupon() {
        return HasCoupon;
    }

    public void setHasCoupon(boolean HasCoupon) {
        this.HasCoupon = HasCoupon;
    }


    public boolean isIsLiked() {
        return IsLiked;
    }

    public void setIsLiked(boolean isLiked) {
        IsLiked = isLiked;
    }

    public boolean isCollected() {
        return IsCollected;
    }

    public void setCollected(boolean collected) {
        IsCollected = collected;
    }

    public boolean isPayed() {
        return IsPayed;
    }

    public void setPayed(boolean payed) {
        IsPayed = payed;
    }

    /**
     * A free video always reports 0 whatever PayStatus holds; for example Price 0 with PayStatus 2
     * gives 0, while Price 30 with PayStatus 2 gives 2. Any nonzero Price, negative ones included,
     * passes PayStatus through.
     */
    public int getPayStatus() {
        if (Price==0) return 0;
        return PayStatus;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

    /**
     * When AccountUtil.isTryTimeInSeconds() is true the stored value is returned unchanged, else
     * it is multiplied by 60: a stored 3 gives 3 or 180. The check runs on every call, not once at
     * construction. Stored values above 35791394 overflow int when multiplied.
     */
    public int getTryTimeLength() {
        // otherwise the stored value is in minutes
        return AccountUtil.isTryTimeInSeconds()?TryTimeLength:TryTimeLength*60;
    }

    /**
     * Stores the raw value; no unit conversion happens on the way in, only on the way out.
     */
    public void setTryTimeLength(int tryTimeLength) {
        TryTimeLength = tryTimeLength;
    }

    public List<VideoTabInfo> getVideoTabList() {
        return VideoTabList;
    }

    public void setVideoTabList(List<VideoTabInfo> videoTabList) {
        VideoTabList = videoTabList;
    }
}
