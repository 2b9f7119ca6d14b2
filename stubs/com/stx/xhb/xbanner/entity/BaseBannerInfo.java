// Stand-in for XBanner 1.6 (com.stx.xhb.xbanner): what a banner model offers.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
