/*
 * Drives the home screen. It fetches the banner list and caches the raw reply under
 * cache_home_banner, so loadDataFromCache can show banners without a request. It also looks up the
 * device location, shows it, stores it on the current user and uploads it. Results go to the
 * IHomePageView given at construction.
 */
package com.norbetro.print.presenter.impl;

import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.HomeBannerResponse;
import com.norbetro.print.bean.base.LocationInfo;
import com.norbetro.print.presenter.IHomePagePresenter;
import com.norbetro.print.service.LocationService;
import com.norbetro.print.ui.home.IHomePageView;
import com.norbetro.print.utils.Urls;
import com.norbetro.print.utils.cache.CacheUtil;

public class HomePagePresenterImpl extends BasePresenterImpl implements IHomePagePresenter {

    private IHomePageView mHomePageView;

    public HomePagePresenterImpl(IHomePageView view) {
        mHomePageView = view;
    }

    @Override
    public void loadBanner() {
        final String url = Urls.getHomeBannerInfo();

        request(url, this, new OnStringResponse() {
            @Override
            public void onResponse(String response) {
                // 写入缓存
                CacheUtil.writeInCache("cache_home_banner", response);

                HomeBannerResponse result = parseJson(response, HomeBannerResponse.class);
                if (mHomePageView != null) {
                    mHomePageView.showBanner(result);
                }
            }
        });
    }

    @Override
    public void loadDataFromCache() {
        // 从缓存中读取
        String bannerInfo = CacheUtil.getFromCache("cache_home_banner");

        // Null or malformed cache content parses to null and is skipped, as is a parsed reply with
        // no list.
        HomeBannerResponse result = parseJson(bannerInfo, HomeBannerResponse.class);
        if (result != null && result.getList() != null) {
            mHomePageView.showBanner(result);
        }
    }

    @Override
    public void loadLocation() {
        LocationService service = new LocationService();
        service.getLocationInfo(YDApplication.getInstance().getApplicationContext(), new LocationService.LocationListener() {
            @Override
            public void onResponseLocation(LocationInfo locationInfo) {

                mHomePageView.showLocation(locationInfo);

                String province = locationInfo.getProvince();
                String city = locationInfo.getCity();
                String latitude = String.valueOf(locationInfo.getLatitude());
                String longitude = String.valueOf(locationInfo.getLongitude());

                //缓存位置信息
                YDApplication.getCurrentUser().setLatitude(latitude);
                YDApplication.getCurrentUser().setLongitude(longitude);

                //上传位置数据给服务器
                String url = Urls.commitLocationInfo(latitude, longitude, province, city);

                // Here this is the anonymous listener, not the presenter, so cancelRequest() does
                // not cancel the upload. The null listener leaves the reply only logged.
                request(url, this, null);
            }
        });
    }

    /**
     * Cancels the requests tagged with this presenter, which includes the one from loadBanner.
     */
    public void cancelRequest() {
        super.cancelRequest(this);
    }


    @Override
    public void initDocumentTab() {
        mHomePageView.initDocumentTab();
    }

}
