/*
 * Declares three display callbacks a home page view implements: location, banner response and
 * document tab setup.
 */
package com.norbetro.print.ui.home;

import com.norbetro.print.bean.HomeBannerResponse;
import com.norbetro.print.bean.base.LocationInfo;

public interface IHomePageView {
    void showLocation(LocationInfo locationInfo);

    void showBanner(HomeBannerResponse response);

    void initDocumentTab();
}
