/*
 * Adapts a ForumGroupSliderImage to the XBanner library's banner item interface, supplying its
 * image address and title. Every getter reads the wrapped object, so a null passed to the
 * constructor makes them throw NullPointerException.
 */
package com.zaltator.medicalcloud.bean.forum;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import com.zaltator.medicalcloud.helper.LogBuilder;

/**
 * 论坛广场 banner
 */

public class ForumSquareBannerItem extends SimpleBannerInfo implements BaseBannerInfo {
    public ForumGroupSliderImage sildeImageListBean;


    public ForumSquareBannerItem(ForumGroupSliderImage sildeImageListBean) {
        this.sildeImageListBean = sildeImageListBean;
    }

    public ForumGroupSliderImage getSildeImageListBean() {
        return sildeImageListBean;
    }
    @Override
    public Object getXBannerUrl() {
        // Built from a fixed base address followed by the stored ImageURL; getImageURL produces
        // the same value, so the two must change together.
        return LogBuilder.create("http://pub.cloud.example").append(sildeImageListBean.getImageURL()).toString();
    }

    @Override
    public String getXBannerTitle() {
        return sildeImageListBean.getTitle();
    }
    public String  getLinkURL(){
        return  sildeImageListBean.getLinkURL();
    }

    public String getImageURL() {

        return LogBuilder.create("http://pub.cloud.example").append(sildeImageListBean.getImageURL()).toString();
    }
}
