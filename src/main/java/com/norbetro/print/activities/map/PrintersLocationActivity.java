/*
 * Shows a map of printers around the user, lets them follow or unfollow a printer, and searches
 * for places on the map. The user's location comes from the launching intent or from
 * LocationService. That location feeds both the printer-marker request (loadPrinterConfigInfo) and
 * the nearby-printer ticker (loadPrinterNearby, then MyCount). Tapping a printer marker fills the
 * bottom info panel from the bean stored on the marker. The follow button then calls the follow or
 * unfollow API, updates that bean and the button, and reloads all printer markers so their icons
 * match the new state.
 */
package com.norbetro.print.activities.map;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.bean.AppConfigBean;
import com.norbetro.print.bean.PrinterListResp;
import com.norbetro.print.bean.base.CommonResponse;
import com.norbetro.print.bean.base.LocationInfo;
import com.norbetro.print.bean.map.AttentionPrinterResp;
import com.norbetro.print.bean.map.PrinterNearByResp;
import com.norbetro.print.service.LocationService;
import com.norbetro.print.service.UMStatsService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.ui.map.AttentionPrintersActivity;
import com.norbetro.print.utils.Tools;
import com.norbetro.print.utils.UrlsDotNet;
import com.norbetro.print.utils.api.ApiMap;
import com.norbetro.print.view.YDAttentionSuccessDialog;
import com.norbetro.print.view.base.WithDelEditText;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class PrintersLocationActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.layout_title)
    RelativeLayout layoutTitle;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tvSchool)
    TextView tvSchool;
    @BindView(R.id.imgPrinter)
    ImageView imgPrinter;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvDistance)
    TextView tvDistance;
    @BindView(R.id.layoutPrinterInfo)
    View layoutPrinterInfo;
    @BindView(R.id.ed_search)
    WithDelEditText edSearch;
    @BindView(R.id.layout_search)
    RelativeLayout layoutSearch;
    @BindView(R.id.tv_ink)
    TextView tvInk;
    @BindView(R.id.tvPaper)
    TextView tvPaper;
    @BindView(R.id.btn_attention)
    Button btnAttention;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.iv_printer_state)
    ImageView ivPrinterState;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.iv_attention_toast)
    ImageView ivAttentionToast;
    @BindView(R.id.iv_xiaole)
    ImageView ivXiaole;
    /**
     * Taken from the MapView once in initMap; every marker, camera and listener call goes through
     * it.
     */
    private AMap aMap;
    /**
     * Last marker the user tapped, or the own-location marker right after displayMyLocation;
     * attention() reads the printer bean from it first.
     */
    private Marker currentMarker;
    /**
     * Location that drives printer loading, taken from the "data" intent extra or from the
     * LocationService callback; onResume reloads markers only once it is set.
     */
    private LocationInfo mInfo;
    /**
     * Marker icons for printers the user does not follow and does follow, chosen in addMarkers by
     * getFollowPrinterId.
     */
    private BitmapDescriptor bmPrinterNormal;
    private BitmapDescriptor bmPinterAttention;
    private PoiSearch poiSearch = null;
    private UiSettings uiSettings;
    /**
     * Last printer list from the server, kept so onActivityResult can find the bean for a printer
     * chosen on the follow-list screen.
     */
    private List<PrinterListResp.ListBean> mPrinterList;
    /**
     * Bean shown in the info panel; attention() falls back to it when currentMarker is null.
     */
    private PrinterListResp.ListBean mCurrentMarkerInfo;
    /**
     * Set by displayMyLocation and used as the camera target and the POI search centre; it differs
     * from mInfo only in when it is assigned.
     */
    private LocationInfo mLocationInfo;
    private MyCount myCount;
    /**
     * Printer markers only, so removeAllMarkers clears printers without removing the own-location
     * marker.
     */
    private final List<Marker> mPrinterMarkers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printers_location);
        ButterKnife.bind(this);
        // Marker icons and the search listener are prepared before the map so the first loaded
        // markers already have their bitmaps.
        initResource();
        initMap(savedInstanceState);
        mInfo = (LocationInfo) getIntent().getSerializableExtra("data");
        // With a location passed in, printers are shown at once; otherwise the location is fetched
        // first and showPrinters runs from its callback.
        if (mInfo != null) {
            showPrinters(mInfo);
        } else {
            loadLocation();
        }
        showXiaoLe();
    }

    private void initResource() {
        tvTitle.setText("去哪印");
        bmPrinterNormal = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_printer_normal));
        bmPinterAttention = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_printer_attention));
        // Pressing the keyboard's search action runs a POI search; returning false leaves the
        // editor's own handling of the action in place.
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    UMStatsService.functionStats(PrintersLocationActivity.this, "printer_search");
                    doSearchQuery();
                }
                return false;
            }
        });
    }

    /**
     * The MapView must get its onCreate with the saved bundle before getMap is used, and the later
     * lifecycle overrides forward the matching calls.
     */
    private void initMap(Bundle bundle) {
        //创建地图
        mapView.onCreate(bundle);
        //获取地图控制引用
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        aMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Printer markers carry their ListBean via setObject, while the own-location
                // marker carries none; that difference picks the branch.
                PrinterListResp.ListBean info = (PrinterListResp.ListBean) marker.getObject();
                if (info != null) {
                    if (currentMarker != null) {
                        currentMarker.hideInfoWindow();
                    }
                    currentMarker = marker;
                    displayMarkersInfo(info);
                    // Returning true consumes the tap, so the map's default info window is not
                    // shown for printer markers.
                    return true;
                } else {
                    currentMarker = marker;
                    // Returning false lets the map apply its default handling, such as the "您的位置"
                    // title window of the own-location marker.
                    return false;
                }
            }
        });
        // Any touch on the map hides the printer info panel until another marker is tapped.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
                layoutPrinterInfo.setVisibility(View.GONE);
            }
        });
        uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setScaleControlsEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Markers are reloaded on each resume so follow changes made elsewhere, such as on the
        // follow-list screen, show up in the icons.
        if (mInfo != null) {
            loadPrinterConfigInfo(mInfo);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops the ticker so its onTick no longer updates tvTop after the activity is destroyed.
        if (myCount != null) {
            myCount.cancel();
        }
    }

    private void loadLocation() {
        LocationService service = new LocationService();
        // The callback stores the location in mInfo before showPrinters, because showPrinters
        // passes the field, not its argument, to loadPrinterNearby.
        service.getLocationInfo(YDApplication.getInstance().getApplicationContext(), new LocationService.LocationListener() {
            @Override
            public void onResponseLocation(LocationInfo info) {
                mInfo = info;
                loadPrinterConfigInfo(info);
                showPrinters(info);
            }
        });
    }

    /**
     * Centres on the user, then either shows tvTop once when the config flag is set (clearing the
     * flag) or starts the nearby-printer ticker; the two branches never both run in one call.
     */
    private void showPrinters(LocationInfo info) {
        displayMyLocation(info);
        AppConfigBean configBean = new AppConfigBean();
        boolean isShowTop = configBean.isShowMapTop();
        if (isShowTop) {
            tvTop.setVisibility(View.VISIBLE);
            configBean.setShowMapTop(false);
        } else {
            loadPrinterNearby(mInfo);
        }
    }

    private void displayMyLocation(LocationInfo info) {
        mLocationInfo = info;
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(info.getLatitude(), info.getLongitude()))
                .title("您的位置");
        currentMarker = aMap.addMarker(markerOption);
        moveToYourPosition();
    }

    private void moveToYourPosition() {
        // Camera at zoom 18 with a 30-degree tilt and bearing 0; moveToPosition and the search
        // result use the same framing.
        CameraUpdate u = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(mLocationInfo.getLatitude(), mLocationInfo.getLongitude()), 18f, 30, 0));
        aMap.animateCamera(u);
    }

    private void moveToPosition(double lat, double lng) {
        CameraUpdate u = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(lat, lng), 18f, 30, 0));
        aMap.animateCamera(u);
    }

    /**
     * Fills the info panel from one printer bean; the default logo is set first so a printer
     * without an image, or one whose load has not finished, does not keep the previous printer's
     * picture.
     */
    private void displayMarkersInfo(PrinterListResp.ListBean info) {
        mCurrentMarkerInfo = info;
        layoutPrinterInfo.setVisibility(View.VISIBLE);
        imgPrinter.setImageResource(R.drawable.ic_printer_logo);
        if (!TextUtils.isEmpty(info.getPrinterImg())) {
            loadImg(UrlsDotNet.SERVER_URL + info.getPrinterImg(), imgPrinter, R.drawable.ic_printer_logo);
        }
        tvSchool.setText(info.getSchoolName());
        tvAddress.setText(info.getAddrInfo());
        tvDistance.setText(info.getDistance());
        tvInk.setText(info.getInkPercentage() + "%");
        tvPaper.setText(info.getPrinterPagecount() + "张");
        // Ink below 5 percent and fewer than 30 pages get warning icons; for example ink 4 warns,
        // while ink 5 with 30 pages shows normal icons.
        if (info.getInkPercentage() < 5) {
            Tools.setCompoundDrawablesLeft(this, tvInk, R.drawable.ic_printer_ink_warning);
        } else {
            Tools.setCompoundDrawablesLeft(this, tvInk, R.drawable.ic_printer_ink_normal);
        }
        if (info.getPrinterPagecount() < 30) {
            Tools.setCompoundDrawablesLeft(this, tvPaper, R.drawable.ic_printer_paper_warning);
        } else {
            Tools.setCompoundDrawablesLeft(this, tvPaper, R.drawable.ic_printer_paper_normal);
        }
        // Printer status 3 selects the network-error icon; every other status shows the normal
        // one.
        if (info.getPrinterStatus() == 3) {
            ivPrinterState.setImageResource(R.drawable.ic_map_network_error);
        } else {
            ivPrinterState.setImageResource(R.drawable.ic_map_network_normal);
        }
        // A follow id of 0 means not followed, so the button offers to follow; any other value
        // offers to unfollow with the disabled-looking background.
        btnAttention.setText(info.getFollowPrinterId() == 0 ? "关注" : "取消关注");
        btnAttention.setBackground(info.getFollowPrinterId() == 0 ? AppCompatResources.getDrawable(this, R.drawable.bg_common_btn_blue_oval_normal) : AppCompatResources.getDrawable(this, R.drawable.bg_common_btn_blue_oval_disable));
        AppConfigBean configBean = new AppConfigBean(this);
        boolean isShowAttention = configBean.isShowAttention();
        // The bottom hint appears only the first time the flag is set, because the flag is cleared
        // right after it is shown.
        if (isShowAttention) {
            tvBottom.setVisibility(View.VISIBLE);
            configBean.setShowAttention(false);
        } else {
            tvBottom.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches printers around the given point and rebuilds every printer marker from the response;
     * a failed request or an unsuccessful result leaves the existing markers as they are.
     */
    private void loadPrinterConfigInfo(LocationInfo info) {
        String url = ApiMap.getPrinterInfoUrl(info.getLatitude(), info.getLongitude());
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PrinterListResp resp = parseJson(response, PrinterListResp.class);
                if (resp != null && resp.isResult()) {
                    mPrinterList = resp.getList();
                    // Old printer markers are removed before adding new ones so repeated reloads
                    // (resume, follow, unfollow) do not stack duplicates.
                    removeAllMarkers();
                    for (PrinterListResp.ListBean bean : resp.getList()) {
                        addMarkers(bean);
                    }
                }
            }
        });
    }

    private void addMarkers(PrinterListResp.ListBean bean) {
        MarkerOptions markerOption = new MarkerOptions();
        if (bean.getFollowPrinterId() != 0) {
            markerOption.icon(bmPinterAttention);
        } else {
            markerOption.icon(bmPrinterNormal);
        }
        // Coordinates arrive as strings and are parsed here; the title and snippet come from the
        // bean's school and address fields.
        markerOption
                .position(new LatLng(Double.parseDouble(bean.getLostLat()), Double.parseDouble(bean.getLostLng())))
                .title(bean.getSchoolName())
                .snippet(bean.getPrinterAddrinfo());
        Marker marker = aMap.addMarker(markerOption);
        // Attaching the bean is what lets the marker click listener and attention() get the
        // printer data back from a marker.
        marker.setObject(bean);
        mPrinterMarkers.add(marker);
    }

    /**
     * Searches for the typed keyword around the user's position and moves the camera to the first
     * hit; no markers are added for results.
     */
    protected void doSearchQuery() {
        if (mLocationInfo != null) {
            LatLonPoint lp = new LatLonPoint(mLocationInfo.getLatitude(), mLocationInfo.getLongitude());
            String key = edSearch.getText().toString().trim();
            PoiSearch.Query query = new PoiSearch.Query(key, "", "");
            // With page size 1 and page 0, only the top result is requested, which is the one the
            // camera moves to.
            query.setPageSize(1);// 设置每页最多返回多少条poiitem
            query.setPageNum(0);
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                @Override
                public void onPoiSearched(PoiResult poiResult, int i) {
                    // A null result, a null list or an empty list leaves the camera where it is.
                    if (poiResult == null || poiResult.getPois() == null || poiResult.getPois().isEmpty()) {
                        return;
                    }
                    PoiItem item = poiResult.getPois().get(0);
                    LatLonPoint point = item.getLatLonPoint();
                    if (point != null) {
                        CameraUpdate u = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(point.getLatitude(), point.getLongitude()), 18f, 30, 0));
                        aMap.animateCamera(u);
                    }
                }

                @Override
                public void onPoiItemSearched(PoiItem poiItem, int i) {

                }
            });
            poiSearch.searchPOIAsyn();
        } else {
            // Without a known position, it fetches one, loads printers for it, and then calls
            // doSearchQuery again.
            LocationService service = new LocationService();
            service.getLocationInfo(YDApplication.getInstance().getApplicationContext(), new LocationService.LocationListener() {
                @Override
                public void onResponseLocation(LocationInfo info) {
                    loadPrinterConfigInfo(info);
                    doSearchQuery();
                }
            });
        }
    }

    /**
     * Click handler bound by ButterKnife for the back button, the follow button and the title's
     * operation text.
     */
    @OnClick({R.id.btn_back, R.id.btn_attention, R.id.tv_operation})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                UMStatsService.functionStats(this, "printer_back");
                finish();
                break;
            case R.id.btn_attention:
                attention();
                break;
            case R.id.tv_operation:
                UMStatsService.functionStats(this, "printer_myfollow");
                myAttention();
                break;
        }
    }

    /**
     * Decides between follow and unfollow from the current bean's follow id and records the
     * matching stats event before calling the API.
     */
    private void attention() {
        if (currentMarker != null) {
            if (((PrinterListResp.ListBean) currentMarker.getObject()).getFollowPrinterId() == 0) {
                UMStatsService.functionStats(this, "printer_follow");
                attentionPrinter(((PrinterListResp.ListBean) currentMarker.getObject()).getPrinterId());
            } else {
                UMStatsService.functionStats(this, "printer_unfollow");
                unAttentionPrinter(((PrinterListResp.ListBean) currentMarker.getObject()).getPrinterId());
            }
        } else if (mCurrentMarkerInfo != null) {
            if (mCurrentMarkerInfo.getFollowPrinterId() == 0) {
                UMStatsService.functionStats(this, "printer_follow");
                attentionPrinter(mCurrentMarkerInfo.getPrinterId());
            } else {
                UMStatsService.functionStats(this, "printer_unfollow");
                unAttentionPrinter(mCurrentMarkerInfo.getPrinterId());
            }
        }
    }

    private void myAttention() {
        layoutPrinterInfo.setVisibility(View.GONE);
        Intent intent = new Intent(this, AttentionPrintersActivity.class);
        // Request code 1001 is matched in onActivityResult to handle the printer picked on the
        // follow-list screen.
        startActivityForResult(intent, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the follow list is handled; the camera moves to the chosen
        // printer's string coordinates.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            AttentionPrinterResp.DataBean info = (AttentionPrinterResp.DataBean) data.getSerializableExtra("printer_info");
            moveToPosition(Double.parseDouble(info.getLostLat()), Double.parseDouble(info.getLostLng()));
            if (mPrinterList != null) {
                for (PrinterListResp.ListBean bean : mPrinterList) {
                    if (bean != null && bean.getPrinterId() == info.getId()) {
                        // Clearing currentMarker makes attention() use the bean shown here instead
                        // of a stale tapped marker.
                        currentMarker = null;
                        displayMarkersInfo(bean);
                    }
                }
            }
        }
    }

    /**
     * On success the follow state is updated through attentionSuccess; the progress indicator is
     * hidden on both error and response.
     */
    private void attentionPrinter(int id) {
        showProgress();
        String url = ApiMap.attentionPrinter(id);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                CommonResponse obj = parseJson(response, CommonResponse.class);
                if (obj != null && obj.isResult()) {
                    attentionSuccess();
                }
            }
        });
    }

    private void unAttentionPrinter(int id) {
        showProgress();
        String url = ApiMap.unAttentionPrinter(id);
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgress();
            }

            @Override
            public void onResponse(String response, int id) {
                hideProgress();
                CommonResponse obj = parseJson(response, CommonResponse.class);
                if (obj != null && obj.isResult()) {
                    unAttentionSuccess();
                }
            }
        });
    }

    /**
     * A null location returns without a request; otherwise a successful response starts the
     * rotating top message.
     */
    private void loadPrinterNearby(LocationInfo location) {
        if (location == null) return;
        String url = ApiMap.getNearByPrinters(location.getLatitude(), location.getLongitude());
        OkHttpUtils.get().tag(this).url(url).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                PrinterNearByResp obj = parseJson(response, PrinterNearByResp.class);
                if (obj != null && obj.isResult()) {
                    List<PrinterNearByResp.DataBean> list = obj.getData();
                    showTopMsg(list);
                }
            }
        });
    }

    private void showTopMsg(List<PrinterNearByResp.DataBean> list) {
        if (list != null) {
            // Each item gives 5,000,000 ms of ticker time; for example 2 items give 10,000,000 ms,
            // about 1000 ten-second ticks. An empty list gives 0 ms, so the timer finishes at once
            // without a tick.
            long showTimeInMils = list.size() * 1000 * 1000 * 5;
            myCount = new MyCount(showTimeInMils, 10000, list);
            myCount.start();
        }
    }

    /**
     * 小乐平移动画
     */
    private void showXiaoLe() {
        // Slides ivXiaole in from 100 pixels left of its place over 500 ms.
        TranslateAnimation animation = new TranslateAnimation(-100, 0, 0, 0);
        animation.setDuration(500);
        ivXiaole.startAnimation(animation);
    }

    /**
     * Marks both the tapped marker's bean and the panel bean as followed, shows the dialog only
     * while its one-time flag is set, then rebuilds the markers so this printer gets the followed
     * icon.
     */
    private void attentionSuccess() {
        if (currentMarker != null) {
            ((PrinterListResp.ListBean) currentMarker.getObject()).setFollowPrinterId(1);
        }
        btnAttention.setText("取消关注");
        btnAttention.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_common_btn_blue_oval_disable));
        if (mCurrentMarkerInfo != null) {
            mCurrentMarkerInfo.setFollowPrinterId(1);
        }
        AppConfigBean configBean = new AppConfigBean(this);
        boolean isShowAttention = configBean.isShowAttentionSuccess();
        if (isShowAttention) {
            configBean.setShowAttentionSuccess(false);
            YDAttentionSuccessDialog dialog = new YDAttentionSuccessDialog();
            dialog.show(getSupportFragmentManager(), this);
        }
        removeAllMarkers();
        loadPrinterConfigInfo(mInfo);
    }

    /**
     * Removes only markers recorded in mPrinterMarkers and empties the list so they are not
     * removed twice.
     */
    private void removeAllMarkers() {
        for (Marker m : mPrinterMarkers) {
            m.remove();
        }
        mPrinterMarkers.clear();
    }

    /**
     * Mirrors attentionSuccess with follow id 0 and the normal button, without any dialog.
     */
    private void unAttentionSuccess() {
        if (currentMarker != null) {
            ((PrinterListResp.ListBean) currentMarker.getObject()).setFollowPrinterId(0);
        }
        btnAttention.setText("关注");
        btnAttention.setBackground(AppCompatResources.getDrawable(this, R.drawable.bg_common_btn_blue_oval_normal));
        if (mCurrentMarkerInfo != null) {
            mCurrentMarkerInfo.setFollowPrinterId(0);
        }
        removeAllMarkers();
        loadPrinterConfigInfo(mInfo);
    }

    /**
     * CountDownTimer that rotates through the nearby printers every 10 seconds, fading a message
     * in and out of tvTop.
     */
    private class MyCount extends CountDownTimer {
        List<PrinterNearByResp.DataBean> list;
        private int index = 0;

        public MyCount(long millisInFuture, long countDownInterval, List<PrinterNearByResp.DataBean> list) {
            super(millisInFuture, countDownInterval);
            this.list = list;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            PrinterNearByResp.DataBean info;
            // index is incremented before reading, so after a start at 0 the first tick shows item
            // 1. With 3 items the order is 1, 2, 0, 1, and with 1 item it always resets to 0.
            if ((++index) < list.size()) {
                info = list.get(index);
            } else {
                index = 0;
                info = list.get(0);
            }
            if (info != null) {
                String msg = info.getSchoolName() + info.getPrinterAddInfo() + "的打印机已经维护好啦~，赶紧去打印吧!";
                tvTop.setText(msg);
            }
            showAnimation();
            // The fade-out starts 8700 ms after the fade-in; adding its 1300 ms gives 10000 ms,
            // matching the tick interval so each message is gone before the next one.
            tvTop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideAnimation();
                }
            }, 8700);
        }

        @Override
        public void onFinish() {

        }

        private void showAnimation() {
            AlphaAnimation animation = new AlphaAnimation(0f, 1f);
            animation.setDuration(1300);
            tvTop.startAnimation(animation);
            // Visibility switches to VISIBLE only after the 1300 ms fade-in, so the view's state
            // matches the end of the animation.
            tvTop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvTop.setVisibility(View.VISIBLE);
                }
            }, 1300);
        }

        private void hideAnimation() {
            AlphaAnimation animation = new AlphaAnimation(1f, 0f);
            animation.setDuration(1300);
            tvTop.startAnimation(animation);
            // Setting INVISIBLE rather than GONE after the fade keeps tvTop's space in the layout
            // between messages.
            tvTop.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvTop.setVisibility(View.INVISIBLE);
                }
            }, 1300);
        }
    }

    @Override
    protected void handleIntent(Intent data) {

    }

    private void editMarker(PrinterListResp.ListBean bean) {
    }
}
