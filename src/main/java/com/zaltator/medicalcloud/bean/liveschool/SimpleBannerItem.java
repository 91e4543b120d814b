/*
 * Wraps one SildeImageListBean so the XBanner library can show it: getXBannerTitle returns the
 * bean's title and getXBannerUrl its face URL, read from the bean on each call.
 */
package com.zaltator.medicalcloud.bean.liveschool;

import com.stx.xhb.xbanner.entity.BaseBannerInfo;
import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class SimpleBannerItem extends SimpleBannerInfo implements BaseBannerInfo {

    public LiveSchoolHomePageInfo.SildeImageListBean sildeImageListBean;

    /**
     * The bean must be non-null, since both overrides read it without a check.
     */
    public SimpleBannerItem(LiveSchoolHomePageInfo.SildeImageListBean sildeImageListBean) {
        this.sildeImageListBean = sildeImageListBean;
    }

    public LiveSchoolHomePageInfo.SildeImageListBean getSildeImageListBean() {
        return sildeImageListBean;
    }

    @Override
    public String getXBannerTitle() {
        return sildeImageListBean.getTitle();
    }

    @Override
    public Object getXBannerUrl() {
        return sildeImageListBean.getFaceUrl();
    }
}
