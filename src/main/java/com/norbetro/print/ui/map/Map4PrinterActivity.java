/*
 * Shows printers on an AMap 2D map with a bottom sheet listing nearby printers, and lets the user
 * search by POI, follow or unfollow printers, and jump to a printer picked on the
 * followed-printers screen. It starts from a location passed in the intent or, if none was passed,
 * one fetched through LocationService, then asks Map4PrinterPresenter for all printers and for
 * nearby printers; the presenter answers through the IMap4PrinterView callbacks. Each marker
 * carries its PrinterResp.DataBean as its object, which ties marker clicks, icon highlighting and
 * the single-printer sheet together. When the sheet hides, its state listener puts the nearby list
 * back and resets the marker icons. The MapView is forwarded the activity's lifecycle calls.
 */
package com.norbetro.print.ui.map;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.norbetro.print.activities.R;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.adapter.Map4PrinterAdapter;
import com.norbetro.print.bean.base.LocationInfo;
import com.norbetro.print.bean.map.AttentionPrinterResp;
import com.norbetro.print.bean.map.PrinterResp;
import com.norbetro.print.presenter.impl.Map4PrinterPresenter;
import com.norbetro.print.service.LocationService;
import com.norbetro.print.ui.base.BaseActivity;
import com.norbetro.print.utils.ColorUtil;
import com.norbetro.print.view.base.WithDelEditText;
import com.norbetro.print.view.base.YDVerticalRecycleView;
import com.norbetro.print.view.bottomsheet.BottomSheetLayout;

import java.util.ArrayList;
import java.util.List;

public class Map4PrinterActivity extends BaseActivity implements IMap4PrinterView {
    @BindView(R.id.et_search)
    WithDelEditText etSearch;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.bottom_sheet_layout)
    BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.fl_search)
    FrameLayout flSearch;
    @BindView(R.id.fl_bottom)
    FrameLayout flBottom;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Starting location, set from the intent's "data" extra in handleIntent or from the location
     * callback, and passed to both presenter loads.
     */
    private LocationInfo mInfo;
    private AMap mAmap;
    private Marker mCurrentMarker;
    private Map4PrinterPresenter mPresenter;
    // 服务端提供的所有打印机信息
    private List<PrinterResp.DataBean> mAllPrinter;
    // 服务端提供的 附近 打印机
    private List<PrinterResp.DataBean> mData;

    // 全局的printer_info view
    private View printerInfoView;
    /**
     * Marker icons: an in-service and a maintain icon for unselected markers, and a clicked
     * version of each for the selected one; isErrorPrinter picks between the two kinds.
     */
    private BitmapDescriptor bmMaintain;
    private BitmapDescriptor bmInService;
    private BitmapDescriptor bmClickedPrinter;

    private BitmapDescriptor bmClickedMaintain;
    /**
     * Icon for AMap's own location layer, applied in showMyMarker.
     */
    private BitmapDescriptor bmMyLocation;
    /**
     * Set to true by an IME search and cleared when a marker is selected; it is handed to the
     * adapter when nearby results arrive.
     */
    private boolean mIsSearch = false;
    private Map4PrinterAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_4_printer);
        // Views must be bound before any code below touches them.
        ButterKnife.bind(this);

        //设置标题
        tvTitle.setText("去哪印");
        tvOperation.setText("我的关注");

        //初始化Marker使用得bitmap
        bmMaintain = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_printer_under_maintenance));
        bmInService = BitmapDescriptorFactory
                .fromBitmap(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_printer_in_service));
        bmClickedPrinter = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_map_2_printer_clicked));
        bmClickedMaintain = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_map_2_printer_clicked_maintain));
        bmMyLocation = BitmapDescriptorFactory.fromBitmap(
                BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_my_location));

        // Fetched here so mAmap is already set when initMap runs; initMap fetches it again only if
        // this returned null.
        mAmap = mapView.getMap();

        mPresenter = new Map4PrinterPresenter(this);

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a POI search. Returning false leaves the editor's
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String text = etSearch.getText().toString();
                    mPresenter.searchByPoi(text);
                    KeyboardUtils.hideSoftInput(Map4PrinterActivity.this);
                    mIsSearch = true;
                }
                return false;
            }
        });

        // 设置切换监听事件
        bottomSheetLayout.addOnSheetStateChangeListener(new BottomSheetLayout.OnSheetStateChangeListener() {
            @Override
            public void onSheetStateChanged(BottomSheetLayout.State newState) {
                // HIDDEN puts the nearby list back, resets marker icons and fades the bottom bar
                // in; EXPANDED hides the search bar; PEEKED and PREPARING show it. Both of those
                // states fade the bottom bar out.
                switch (newState) {
                    case HIDDEN:
                        // Needed because a marker click replaces the adapter data with a single
                        // printer.
                        mAdapter.setNewData(mData);
                        restorePrinterStatus();
                        // 显示fl——bottom
                        showBottomSlowly();
                        break;
                    case EXPANDED:
                        flSearch.setVisibility(View.GONE);
                        hideBottomSlowly();
                        break;
                    case PEEKED:
                    case PREPARING:
                        flSearch.setVisibility(View.VISIBLE);
                        hideBottomSlowly();
                        break;
                    default:
                        flSearch.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // 准备printer bottom view
        printerInfoView = LayoutInflater.from(this).inflate(
                R.layout.layout_map_bottom, bottomSheetLayout, false);
        // The sheet content is inflated once without being attached; every showWithSheetView call
        // reuses this same view.
        YDVerticalRecycleView rvPrinters = printerInfoView
                .findViewById(R.id.rv_printer);
        mAdapter = new Map4PrinterAdapter();
        // The empty view appears when the adapter has no rows; showBottomView then uses the
        // shorter 150 dp peek.
        mAdapter.setEmptyView(R.layout.empty_view_printer_near_by, (ViewGroup) rvPrinters.getParent());
        mAdapter.setOnButtonClickListener(new Map4PrinterAdapter.OnButtonClickListener() {
            @Override
            public void attention(PrinterResp.DataBean item) {
                mPresenter.attentionPrinter(item.getId());
            }

            @Override
            public void unAttention(PrinterResp.DataBean item) {
                mPresenter.unAttentionPrinter(item.getId());
            }

            @Override
            public void itemClicked(PrinterResp.DataBean item, int position) {
                // Keeps at most one row with its buttons open. Tapping a closed row first closes
                // the first open row found, then opens the tapped one. Tapping the open row closes
                // it.
                if (!item.isBtnVisible()) {
                    // 将之前可见的条目设置为不可见
                    List<PrinterResp.DataBean> data = mAdapter.getData();

                    for (PrinterResp.DataBean datum : data) {
                        boolean btnVisible = datum.isBtnVisible();
                        if (btnVisible) {
                            datum.setBtnVisible(false);
                            mAdapter.notifyItemChanged(data.indexOf(datum));
                            break;
                        }
                    }

                    item.setBtnVisible(true);
                    mAdapter.notifyItemChanged(position);
                } else {
                    item.setBtnVisible(false);
                    mAdapter.notifyItemChanged(position);
                }
            }
        });
        rvPrinters.setAdapter(mAdapter);

        // 初始化地图
        initMap(savedInstanceState);

        // With a location already at hand, both printer sets are loaded, the location layer is
        // turned on and the camera is centred on it. Otherwise only the two loads run, once the
        // location callback fires, with no camera move.
        if (mInfo != null) {
            // 加载所有打印机
            mPresenter.loadAllPrinters(mInfo);
            // 加载附近的打印机
            mPresenter.loadNearByPrintersInfo(mInfo);
            // 展示自己的marker
            showMyMarker(mInfo);

            move2Marker(new LatLonPoint(mInfo.getLatitude(), mInfo.getLongitude()));
        } else {
            // 先定位，再加载所有打印机和附近的打印机
            new LocationService().getLocationInfo(YDApplication.getInstance().getApplicationContext(), new LocationService.LocationListener() {
                @Override
                public void onResponseLocation(LocationInfo info) {
                    // The new position is stored as strings on the current user before the loads
                    // start.
                    String latitude = String.valueOf(info.getLatitude());
                    String longitude = String.valueOf(info.getLongitude());
                    YDApplication.getCurrentUser().setLatitude(latitude);
                    YDApplication.getCurrentUser().setLongitude(longitude);

                    mInfo = info;
                    // 加载所有打印机
                    mPresenter.loadAllPrinters(mInfo);
                    // 加载附近的打印机
                    mPresenter.loadNearByPrintersInfo(mInfo);
                }
            });
        }

        // Any change in soft keyboard height dismisses the sheet.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                hideBottomView();
            }
        });

        //触摸
        etSearch.setOnTouchListener(new WithDelEditText.OnTouchListener() {
            @Override
            public void onTouch() {
                hideBottomView();
            }
        });

        //触摸事件包括 点击事件 和 滑动事件，所以需要判断是点击还是滑动
        flBottom.setOnTouchListener(new View.OnTouchListener() {

            // Raw screen coordinates of the press, compared on release to tell a tap from a drag.
            float startX = 0;
            float startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getRawX();
                        startY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float endY = event.getY();
                        float endX = event.getRawX();
                        float endRawY = event.getRawY();
                        // A release counts as a drag when its local Y is not negative and the
                        // finger moved 50 px or more on either raw axis; any other release opens
                        // the sheet. Example: down at (100, 800) and up at (110, 820) is a move of
                        // 10 and 20 px, so the sheet opens.
                        if (endY >= 0 && (Math.abs(startX - endX) >= 50 || Math.abs(startY - endRawY) >= 50)) {
                        } else {
                            showBottomView();
                        }
                        break;
                }
                // Consuming every event keeps the rest of the press sequence coming to this
                // listener.
                return true;
            }
        });
    }

    @Override
    protected void handleIntent(Intent intent) {
        // Stays null when the extra is absent, which sends onCreate down the location-fetch path.
        mInfo = (LocationInfo) intent.getSerializableExtra("data");
    }

    @OnClick({R.id.btn_back, R.id.tv_operation, R.id.et_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_operation:
                Intent intent = new Intent(this, AttentionPrintersActivity.class);

                // onActivityResult checks for this same request code to read back the chosen
                // printer.
                startActivityForResult(intent, 0X03E9);
                hideBottomView();
                break;
            case R.id.et_search:
                hideBottomView();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0X03E9 && resultCode == Activity.RESULT_OK) {
            // The chosen printer comes back under "printer_info". The camera moves only when both
            // coordinate strings are non-empty, but the marker is highlighted either way.
            AttentionPrinterResp.DataBean extra = (AttentionPrinterResp.DataBean) data.getSerializableExtra
                    ("printer_info");
            if (!TextUtils.isEmpty(extra.getLostLat()) && !TextUtils.isEmpty(extra.getLostLng())) {
                move2Marker(new LatLonPoint(Double.parseDouble(extra.getLostLat()), Double.parseDouble(extra
                        .getLostLng())));
            }
            showMarkerInfoWindow(extra.getId());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to receive the activity's resume, pause and destroy calls, and onCreate
        // in initMap, to manage its own state.
        mapView.onResume();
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
    }

    private void initMap(Bundle savedInstanceState) {
        // Passing savedInstanceState lets the map view restore its own state.
        mapView.onCreate(savedInstanceState);
        if (mAmap == null) {
            mAmap = mapView.getMap();
        }

        UiSettings uiSettings = mAmap.getUiSettings();
        mAmap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {

                // Markers added in showAllPrintersMarker carry their printer, so a click opens
                // that printer's sheet. Returning true marks the click as handled by this
                // listener.
                PrinterResp.DataBean object = (PrinterResp.DataBean) marker.getObject();

                if (object != null) {
                    // 弹出底部信息
                    showMarkerInfoWindow(object.getId());
                    return true;
                } else {
                    // A marker with no printer object toggles its title and snippet info window
                    // instead.
                    if (marker.isInfoWindowShown()) {
                        marker.hideInfoWindow();
                    } else {
                        marker.showInfoWindow();
                    }
                    return true;
                }
            }
        });

        mAmap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent motionEvent) {
            }
        });

        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
    }

    /**
     * Gives the marker whose printer id matches the clicked icon and every other marker its plain
     * icon. It then flags the matching printer as clicked and shows only that printer in the
     * sheet, with its buttons open and a 220 dp peek. It does nothing before any markers exist,
     * and opens no sheet when the id matches no loaded printer.
     */
    private void showMarkerInfoWindow(int printerId) {
        if (mAllMarkers == null) {
            return;
        }

        PrinterResp.DataBean mClickedData = null;

        for (Marker marker : mAllMarkers) {
            PrinterResp.DataBean dataBean = (PrinterResp.DataBean) marker.getObject();
            if (printerId == dataBean.getId()) {
                if (!(isErrorPrinter(dataBean))) {
                    marker.setIcon(bmClickedPrinter);
                } else {
                    marker.setIcon(bmClickedMaintain);
                }
            } else {
                if (!(isErrorPrinter(dataBean))) {
                    marker.setIcon(bmInService);
                } else {
                    marker.setIcon(bmMaintain);
                }
            }
        }

        // 将数据全部恢复
        for (PrinterResp.DataBean printer : mAllPrinter) {
            if (printer.getId() == printerId) {
                mClickedData = printer;
            }

            // Every printer's clicked flag is rewritten, so exactly the matching printer is
            // flagged; a later showAllPrintersMarker would draw it with a clicked icon.
            printer.setClicked(printer.getId() == printerId);
        }

        if (mClickedData != null) {
            List<PrinterResp.DataBean> data = new ArrayList<>();
            mClickedData.setBtnVisible(true);
            data.add(mClickedData);

            // Selecting a marker leaves search mode in both the activity and the adapter before
            // the single row is shown.
            mIsSearch = false;
            mAdapter.setSearch(false);
            mAdapter.setNewData(data);
            bottomSheetLayout.showWithSheetView(printerInfoView);

            bottomSheetLayout.setPeekSheetTranslation(ConvertUtils.dp2px(220));
        }
    }

    /**
     * Runs when the sheet hides. It gives every marker its plain icon, dropping the highlight, but
     * leaves the printers' clicked flags as they are.
     */
    private void restorePrinterStatus() {
        if (mAllMarkers == null) {
            return;
        }

        for (Marker marker : mAllMarkers) {
            PrinterResp.DataBean object = (PrinterResp.DataBean) marker.getObject();
            if (!(isErrorPrinter(object))) {
                marker.setIcon(bmInService);
            } else {
                marker.setIcon(bmMaintain);
            }
        }
    }

    @Override
    public void showMyMarker(LocationInfo info) {
        // The info argument is not read; AMap's own location layer draws the position with this
        // style, which sets a 2000 ms interval.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(ColorUtil.YD_MAP_RADIUS_FILL_COLOR);
        myLocationStyle.strokeColor(ColorUtil.YD_MAP_RADIUS_FILL_COLOR);
        myLocationStyle.interval(2000);
        myLocationStyle.myLocationIcon(bmMyLocation);

        mAmap.setMyLocationStyle(myLocationStyle);
        mAmap.setMyLocationEnabled(true);
    }

    /**
     * Markers built from mAllPrinter in the same order. It stays null until the first
     * showAllPrintersMarker call, and the highlight methods check for that.
     */
    private List<Marker> mAllMarkers;

    @Override
    public void showAllPrintersMarker(List<PrinterResp.DataBean> printerRespData) {
        // The list itself is kept so showMarkerInfoWindow can find and flag the selected printer.
        this.mAllPrinter = printerRespData;

        // Each icon comes from the clicked flag and isErrorPrinter, so a rebuild keeps an earlier
        // selection highlighted.
        mAllMarkers = new ArrayList<>();
        for (PrinterResp.DataBean datum : printerRespData) {
            MarkerOptions options = new MarkerOptions();

            // 设备在服务状态
            if (!isErrorPrinter(datum)) {
                // 是否是被点击的设备
                if (datum.isClicked()) {
                    options.icon(bmClickedPrinter);
                } else {
                    options.icon(bmInService);
                }
            } else {
                // 如果是被点击的设备
                if (datum.isClicked()) {
                    // 设备维护状态
                    options.icon(bmClickedMaintain);
                } else {
                    // 设备不工作状态
                    options.icon(bmMaintain);
                }
            }

            // Unless both coordinate strings are non-null, no position is set on the options.
            if (datum.getLostLat() != null && datum.getLostLng() != null) {
                options.position(new LatLng(Double.parseDouble(datum.getLostLat()),
                        Double.parseDouble(datum.getLostLng())));
            }

            options.title(datum.getSchoolName());
            options.snippet(datum.getPrinterAddInfo());

            Marker marker = mAmap.addMarker(options);
            // Attaching the printer lets marker clicks and the icon loops map a marker back to its
            // data.
            marker.setObject(datum);
            mAllMarkers.add(marker);
        }
    }

    @Override
    public void showNearByPrinterInfo(List<PrinterResp.DataBean> data) {
        // Stored so the sheet's HIDDEN state can restore it. The sheet then opens, and after 500
        // ms the camera scrolls.
        this.mData = data;
        mAdapter.setSearch(mIsSearch);
        mAdapter.setNewData(mData);

        showBottomView();
        moveCameraUp();
    }

    @Override
    public void move2Marker(LatLonPoint point) {
        // Centres on the point at zoom 18 with a 30 degree tilt and bearing 0, animated.
        CameraPosition position =
                new CameraPosition(new LatLng(point.getLatitude(), point.getLongitude()), 18
                        , 30, 0);
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(position);
        mAmap.animateCamera(update);
    }

    /**
     * 设置给定 printer_id 的 printer 状态为已关注
     */
    @Override
    public void attentionSuccess(int printerId) {
        // Only the adapter's current rows are searched, so nothing changes if the printer is not
        // shown. The matching row gets follow flag 1 and keeps its buttons open.
        List<PrinterResp.DataBean> data = mAdapter.getData();

        for (int i = 0; i < data.size(); i++) {
            PrinterResp.DataBean dataBean = data.get(i);
            if (printerId == dataBean.getId()) {
                dataBean.setIsFollowprinter(1);
                dataBean.setBtnVisible(true);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 设置给定 printer_id 的 printer 状态为已取消关注
     */
    @Override
    public void unAttentionSuccess(int printerId) {
        // Same lookup as attentionSuccess, but the follow flag becomes 0; the buttons stay open so
        // the user can follow it again.
        List<PrinterResp.DataBean> data = mAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            PrinterResp.DataBean dataBean = data.get(i);
            if (printerId == dataBean.getId()) {
                dataBean.setIsFollowprinter(0);
                dataBean.setBtnVisible(true);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    @Override
    public void showMsg(String s) {
        super.showMsg(s);
    }

    /**
     * Opens the sheet at a fixed 220 dp peek, whatever the list size.
     */
    private void showMarkerInfo() {
        bottomSheetLayout.showWithSheetView(printerInfoView);
        bottomSheetLayout.setPeekSheetTranslation(ConvertUtils.dp2px(220));
    }

    private void showBottomView() {
        bottomSheetLayout.showWithSheetView(printerInfoView);

        // An empty list peeks 150 dp; otherwise the peek is half the screen height, for example
        // 960 px on a screen 1920 px tall.
        if (mAdapter.getData().size() == 0) {
            bottomSheetLayout.setPeekSheetTranslation(ConvertUtils.dp2px(150));
        } else {
            bottomSheetLayout.setPeekSheetTranslation(ScreenUtils.getScreenHeight() / 2);
        }
    }

    private void hideBottomView() {
        // The null check covers calls made while the view is not bound.
        if (bottomSheetLayout != null) {
            bottomSheetLayout.dismissSheet();
        }
    }

    private boolean isErrorPrinter(PrinterResp.DataBean printer) {
        // True only for a non-null printer whose getIsFault() is 0; those markers get the maintain
        // icons. A null printer gives false and gets the in-service icons.
        return printer != null && printer.getIsFault() == 0;
    }

    private void moveCameraUp() {
        // The Handler is bound to the calling thread's looper. After 500 ms it scrolls the map 200
        // px vertically with a 1 ms animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraUpdate update = CameraUpdateFactory.scrollBy(0, 200);
                mAmap.animateCamera(update, 1, null);
            }
        }, 500);
    }

    /**
     * Mirror of moveCameraUp: scrolls by -200 px with a 0 ms animation after the same 500 ms
     * delay.
     */
    private void moveCameraDown() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                CameraUpdate update = CameraUpdateFactory.scrollBy(0, -200);
                mAmap.animateCamera(update, 0, null);
            }
        }, 500);
    }

    private void showBottomSlowly() {
        // Fades the bottom bar from half to full opacity over 500 ms; hideBottomSlowly runs the
        // same fade in reverse.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(flBottom, "alpha", 0.5f, 1.0f).setDuration(500);
        alpha.start();
    }

    private void hideBottomSlowly() {
        ObjectAnimator alpha = ObjectAnimator.ofFloat(flBottom, "alpha", 1f, 0.5f).setDuration(500);
        alpha.start();
    }
}
