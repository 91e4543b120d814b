// Stand-in for XBanner (com.github.xiaohaibin:XBanner), interface
// com.stx.xhb.xbanner.entity.BaseBannerInfo: one banner item, its image and its title.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {

    Object getXBannerUrl();

    String getXBannerTitle();
}
