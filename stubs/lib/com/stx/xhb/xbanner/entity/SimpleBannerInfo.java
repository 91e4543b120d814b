// Stand-in for XBanner (com.github.xiaohaibin:XBanner), class
// com.stx.xhb.xbanner.entity.SimpleBannerInfo: a banner item base with no title by default.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {

    @Override
    public String getXBannerTitle() {
        return null;
    }
}
