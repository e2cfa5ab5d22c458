/*
 * Runs the app's main screen: a four-page ViewPager (orders, my files, findings, personal center)
 * switched by the bottom tab layouts or by swiping, whose orders page hosts one of three child
 * activities embedded through the LocalActivityManager. Nearly all data comes from AsyncTask
 * subclasses that POST a query-string URL to one server and parse a JSON reply whose "ret" is 1 on
 * success, mapping IOException to 300 and JSONException to 400 before onPostExecute updates views
 * on the UI thread. The file list state is shared: SearchFileAsyncTask replaces mFileList,
 * myBaseAdapter renders it, and mPositionList holds the row positions that edit mode, the swipe
 * menu and DeleteFileTask act on. Broadcasts run both ways: refresh actions go out to the child
 * order pages, and a MessageReceiver registered in onCreate and unregistered in onDestroy sets
 * badges or switches tabs. The user id read from the launching Intent in onCreate is built into
 * the request URLs, so it must be read before any task starts.
 */
package com.norbetro.print.activities;

import android.app.ActivityGroup;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.norbetro.print.component.CustomAlertDialog;
import com.norbetro.print.component.NoSwipeMenuListView;
import com.norbetro.print.component.SignInDialog;
import com.norbetro.print.lib.imgselector.MultiImageSelectorActivity;
import com.norbetro.print.lib.swipemenulistview.SwipeMenu;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuCreator;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuItem;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuListView;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuListView.OnSwipeListener;
import com.norbetro.print.operator.AddLogOperator;
import com.norbetro.print.operator.BitMapOperator;
import com.norbetro.print.operator.CheckForUpdateOperator;
import com.norbetro.print.ui.share.ShareActivity;
import com.norbetro.print.utils.file.FileUtil;
import com.norbetro.print.utils.Tools;
import com.zbar.lib.CaptureActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面的Activity
 */
@SuppressWarnings("deprecation")
public class MainPrintActivity extends ActivityGroup implements OnClickListener, OnEditorActionListener {

    RelativeLayout layoutOrderMain;
    ImageView imgNoOrders;
    TextView tvNoOrders;
    TextView tvWaitPrint;
    TextView tvMyFiles;
    TextView tvFindings;
    TextView tvPersonalCenter;
    private TextView tvMovement;
    TextView tvPendingPrint;
    TextView tvPendingPay;
    TextView tvPrinted;
    LinearLayout lineLayWaitPrint;
    RelativeLayout lineLayMyFiles;
    RelativeLayout layoutFindings;
    LinearLayout lineLayPerCenter;
    ViewPager viewPager;
    ImageView imgWaitPrint;
    ImageView imgMyFiles;
    ImageView imgFindings;
    ImageView imgPersonal;
    ImageView imgRed;
    ImageView imgCamera;
    /**
     * Row positions, in tap order, of the files picked for deletion. The item click handler fills
     * it in edit mode, and the swipe menu resets it to a single entry. deleteFiles reads it to
     * build the request, and DeleteFileTask reads it again to drop the same rows locally.
     * Positions index mFileList as it stood when they were picked, so that list must not be
     * replaced between selection and deletion.
     */
    ArrayList<Integer> mPositionList = new ArrayList<Integer>();
    private EditText edSearch;
    private Button btnEdit;
    private Button btnCancel;
    private Button btnMulDelete;
    RelativeLayout layoutTreasure;
    RelativeLayout layoutScan;
    RelativeLayout layoutMsg;
    RelativeLayout layoutMyFindings;
    private TextView tvNumber;
    private ImageView imgFindRed;
    private ImageView imgNoRed;
    private RelativeLayout layoutProgress;
    private LinearLayout layoutPersonalInfo;
    private ImageView imgPortrait;
    private TextView tvNickName;
    private TextView tvAccountBalance;
    private TextView tvSystemB;
    private RelativeLayout relLayoutInfo;
    private RelativeLayout relLayoutAdmin;
    private View viewUnderAdmin;
    private RelativeLayout layoutMyPurse;
    private RelativeLayout layoutShare;
    private TextView tvLogOut;
    /**
     * Static, so it is shared by every instance of this class and lasts as long as the process;
     * onCreate overwrites it from the "userId" extra. When that extra is absent it becomes null,
     * and string concatenation then puts the text "null" into the request URLs.
     */
    private static String mUserId;
    private String mUserStatus;
    /**
     * Shared by DeleteFileTask and GenerateOrderTask. Each creates a new dialog in onPreExecute
     * and dismisses it in onPostExecute, and onDestroy dismisses whichever instance was created
     * last if it is still showing.
     */
    ProgressDialog progressDialog;
    /**
     * Tab index from 0 to 3, matching the INDEX_ constants. onCreate seeds it from the
     * "currentIndex" extra and the four tab click cases update it; onPageSelected does not, so
     * after a swipe it still names the last clicked tab. MessageReceiver reads it to decide on the
     * red dot and on the first-entry switch.
     */
    public static int mCurrentIndex = 0;
    /**
     * 若是第一次进入且没有订单，则切换到我的文件页面
     */
    private boolean isFirstIn = true;
    /**
     * 准备发送给兄弟Activity的Intent
     */
    Intent intent;
    /**
     * Carries only an action and is reused for every refresh broadcast to the order child pages.
     * Its action is set just before each send, so it holds whichever action was set last.
     */
    Intent mMsgIntent;
    /**
     * Refers to this activity itself; inner classes use it as the Context for dialogs, toasts and
     * Intent targets.
     */
    Context mContext = MainPrintActivity.this;
    /**
     * 副标题的编号，0待打印，1待支付，2已打印
     */
    private int mCurrentTitleIndex = 0;
    /**
     * 文档列表
     */
    private List<Map<String, String>> mFileList;
    /**
     * Scratch map for one parsed row. SearchFileAsyncTask assigns a fresh HashMap for each JSON
     * row before adding it to the list, so rows never share a map.
     */
    private Map<String, String> mFileInfo;
    /**
     * 列表的适配器
     */
    MyFilesBaseAdapter myBaseAdapter;
    /**
     * 在编辑模式，还是属于非编辑模式
     */
    private boolean isInEditMode;
    /**
     * Confirmation dialog for batch deletion, held in a field so that its own button listeners can
     * close it.
     */
    CustomAlertDialog ydAlertDialog;
    ProgressBar progressBar;
    private TextView tvNoFiles;
    private NoSwipeMenuListView mListView;
    /**
     * 签到的Dialog
     */
    SignInDialog signInDialog;

    /**
     * Page indices; they must match the order in which onCreate adds the four tab views to the
     * pager's list.
     */
    private static final int INDEX_ORDER = 0;
    private static final int INDEX_FILE = 1;
    private static final int INDEX_FINDING = 2;
    private static final int INDEX_MYSELF = 3;
    private String mUserAccessToken;
    /**
     * Access level from the "user_access" extra. Any value other than null, empty or "0" reveals
     * the admin row on the personal center page, and the value is forwarded to
     * EditPersonalInfoActivity.
     */
    private String mUserAccess;

    /**
     * Created and registered by registerMessageReceiver from onCreate, and unregistered in
     * onDestroy.
     */
    MessageReceiver mMessageReceiver;
    /**
     * Extra key under which a MESSAGE_SEND_ACTION broadcast carries the message count that
     * MessageReceiver shows in tvNumber.
     */
    public static final String DATA = "data";
    /**
     * MESSAGE_SEND_ACTION updates the findings message count and FIND_GOOD_ACTION marks the
     * treasure entry with a red dot; both are in the receiver's filter.
     */
    public static final String MESSAGE_SEND_ACTION = "com.example.jpushdemo.MESSAGE_SEND_ACTION";
    public static final String FIND_GOOD_ACTION = "com.example.jpushdemo.FIND_GOOD_ACTION";
    public static final String MESSAGE_FIND_ACTION = "com.example.jpushdemo.MESSAGE_FIND_ACTION";
    /**
     * 屏幕宽度
     **/
    int mScreenWidth;
    /**
     * Profile fields that GetPersonalInfoTask fills on a worker thread and that the result of
     * EditPersonalInfoActivity (request 200) partly replaces; the rel_layout_personal_info click
     * forwards them as extras. The school-related ids are refreshed only for users whose stored
     * userType is "0".
     */
    String mUserName;
    String mNickName;
    String mSex;
    String mHeadImageUri;
    String mProvId;
    String mCityId;
    String mSchoolId;
    String mXueId;
    String mClassId;
    String mMajorId;
    String mSchoolName;
    /**
     * 个人头像
     */
    Bitmap mBitMapHeadImage;
    /**
     * 账户余额
     */
    String mRmb;
    /**
     * Second balance, parsed from "user_syscash"; it is shown in tvSystemB and cached as
     * "yuesysrmb", and "0.00" is shown when it is empty.
     */
    String mSystemB;
    /**
     * 是否处于前台的标志
     **/
    public static boolean isForeground = false;
    /**
     * 是否处于启动的标志
     */
    public static boolean isStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps here run in a set order. The receiver is registered before any task can
        // trigger broadcasts, and the extras are read before any URL is built. The pager and the
        // embedded child page exist before setCurrentIndex moves the pager, and the three startup
        // requests (push count, start-tab data, sign-in) are fired last. onResume runs right after
        // onCreate, so a personal info request is issued on every launch, and a second one when
        // the start tab is 3.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_print);
        // 输入法弹出时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // 检查更新
        CheckForUpdateOperator operator = new CheckForUpdateOperator(mContext);
        operator.checkForUpdate();

        // 注册广播接收器
        registerMessageReceiver();

        // 初始化Intent
        intent = new Intent();
        // The shared intent created just above is reused by every navigation in this class, and
        // putExtra adds to that same object. A started activity therefore also receives the extras
        // put for earlier starts.
        mMsgIntent = new Intent();

        // 获取屏幕宽度
        mScreenWidth = getScreenWidth();

        // 获取传递过来的账号
        Intent srcIntent = getIntent();
        // Each string extra read here is null when the caller did not supply it; currentIndex
        // falls back to 0, the orders tab.
        mUserId = srcIntent.getStringExtra("userId");
        // 获取userAccessToken
        mUserAccessToken = srcIntent.getStringExtra("userAccessToken");
        // 获取用户状态
        mUserStatus = srcIntent.getStringExtra("userStatus");
        // 获取普通用户还是管理员
        mUserAccess = srcIntent.getStringExtra("user_access");
        // 获取当前所在页面
        mCurrentIndex = srcIntent.getIntExtra("currentIndex", 0);

        // 控件初始化
        viewPager = findViewById(R.id.mainPrintViewPager);
        // Recolors the four tab labels and icons whenever a page becomes selected, whether by
        // swipe or by setCurrentItem.
        viewPager.setOnPageChangeListener(new MyPrintOnPageChangedListener());
        tvWaitPrint = findViewById(R.id.tv_wait_print);
        tvMyFiles = findViewById(R.id.tv_my_files);
        tvFindings = findViewById(R.id.tv_findings);
        tvPersonalCenter = findViewById(R.id.tv_personal_center);
        imgWaitPrint = findViewById(R.id.img_wait_print);
        imgMyFiles = findViewById(R.id.img_my_files);
        imgFindings = findViewById(R.id.img_findings);
        imgPersonal = findViewById(R.id.img_personal);
        imgRed = findViewById(R.id.img_red);
        lineLayWaitPrint = findViewById(R.id.line_layout_wait_print);
        lineLayMyFiles = findViewById(R.id.line_layout_my_files);
        layoutFindings = findViewById(R.id.layout_findings);
        lineLayPerCenter = findViewById(R.id.line_layout_personal_center);
        tvMovement = findViewById(R.id.tv_movement);
        // The four bottom tab containers, and every other clickable control registered below,
        // route to this activity's onClick, which branches on the view id.
        lineLayWaitPrint.setOnClickListener(this);
        lineLayMyFiles.setOnClickListener(this);
        layoutFindings.setOnClickListener(this);
        lineLayPerCenter.setOnClickListener(this);

        // 获取ViewPager上使用的View
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent so that the pager can attach them itself in instantiateItem.
        View waitPrintTab = inflater.inflate(R.layout.main_tab_wait_print, null);
        View myFilesTab = inflater.inflate(R.layout.main_tab_my_files, null);
        View findingsTab = inflater.inflate(R.layout.main_tab_findings, null);
        View personalCenterTab = inflater.inflate(R.layout.main_tab_personal_center, null);

        // 添加View到views集合中
        final ArrayList<View> views = new ArrayList<View>();
        // The list order fixes the page indices: 0 orders, 1 my files, 2 findings, 3 personal
        // center, as the INDEX_ constants expect.
        views.add(waitPrintTab);
        views.add(myFilesTab);
        views.add(findingsTab);
        views.add(personalCenterTab);

        /**
         * 初始化PagerAdapter
         */
        PagerAdapter pagerAdapter = new PagerAdapter() {

            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public int getCount() {
                return views.size();
            }

            // The same prebuilt views are removed and re-added rather than inflated again, so the
            // widget references held in fields stay valid after the pager destroys and recreates a
            // page.
            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                ((ViewPager) container).removeView(views.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ((ViewPager) container).addView(views.get(position));
                return views.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);

        // 初始化有序订单页面的控件
        layoutOrderMain = waitPrintTab.findViewById(R.id.layout_order_main);
        // Controls inside the pages are looked up on the inflated page views, because those views
        // are attached to the pager only when it instantiates them.
        imgNoOrders = waitPrintTab.findViewById(R.id.img_no_orders);
        tvNoOrders = waitPrintTab.findViewById(R.id.tv_no_order_toast);
        tvPendingPrint = waitPrintTab.findViewById(R.id.tv_pending_print);
        tvPendingPay = waitPrintTab.findViewById(R.id.tv_pending_pay);
        tvPrinted = waitPrintTab.findViewById(R.id.tv_printed);

        // 初始化我的文件页面的控件
        edSearch = myFilesTab.findViewById(R.id.ed_search);
        btnEdit = myFilesTab.findViewById(R.id.btn_edit);
        btnCancel = myFilesTab.findViewById(R.id.btn_cancel);
        btnMulDelete = myFilesTab.findViewById(R.id.btn_multi_delete);
        progressBar = myFilesTab.findViewById(R.id.progressBar);
        tvNoFiles = myFilesTab.findViewById(R.id.tvNoFiles);

        // 初始化找找页面findingsTab中的控件
        imgCamera = findingsTab.findViewById(R.id.img_camera);
        layoutTreasure = findingsTab.findViewById(R.id.layout_treasure);
        layoutScan = findingsTab.findViewById(R.id.layout_scan_code);
        layoutMsg = findingsTab.findViewById(R.id.layout_msg);
        layoutMyFindings = findingsTab.findViewById(R.id.layout_my_findings);
        tvNumber = findingsTab.findViewById(R.id.tvNumber);
        imgFindRed = findingsTab.findViewById(R.id.find_good_red);
        imgNoRed = findingsTab.findViewById(R.id.find_good_no_red);

        // 初始化个人资料设置页面personalCenterTab中的控件
        layoutProgress = personalCenterTab.findViewById(R.id.layout_progress);
        layoutPersonalInfo = personalCenterTab.findViewById(R.id.layout_personal_info);
        imgPortrait = personalCenterTab.findViewById(R.id.img_portrait);
        tvNickName = personalCenterTab.findViewById(R.id.tv_nick_name);
        tvAccountBalance = personalCenterTab.findViewById(R.id.tv_account_balance);
        tvSystemB = personalCenterTab.findViewById(R.id.tv_system_b);

        relLayoutInfo = personalCenterTab.findViewById(R.id.rel_layout_personal_info);
        relLayoutAdmin = personalCenterTab.findViewById(R.id.rel_layout_admin);
        viewUnderAdmin = personalCenterTab.findViewById(R.id.view_under_admin);
        layoutMyPurse = personalCenterTab.findViewById(R.id.rel_layout_my_purse);
        layoutShare = personalCenterTab.findViewById(R.id.rel_layout_share);
        tvLogOut = personalCenterTab.findViewById(R.id.tv_logout);

        //设置控件监听器
        tvPendingPrint.setOnClickListener(this);
        tvPendingPay.setOnClickListener(this);
        tvPrinted.setOnClickListener(this);
        edSearch.setOnEditorActionListener(this);
        layoutMyPurse.setOnClickListener(this);

        btnEdit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnMulDelete.setOnClickListener(this);

        // 找找页面的监听
        imgCamera.setOnClickListener(this);
        layoutTreasure.setOnClickListener(this);
        layoutScan.setOnClickListener(this);
        layoutMsg.setOnClickListener(this);
        layoutMyFindings.setOnClickListener(this);

        imgPortrait.setOnClickListener(this);
        relLayoutInfo.setOnClickListener(this);
        relLayoutAdmin.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        tvLogOut.setOnClickListener(this);


        // 初始化，待打印字体变蓝，其余为灰色
        tvPendingPrint.setTextColor(getResources().getColor(R.color.light_blue));
        // Sub-title colors start with pending print highlighted, matching sub-page 0 and the child
        // activity loaded next.
        tvPendingPay.setTextColor(getResources().getColor(R.color.dark_gray));
        tvPrinted.setTextColor(getResources().getColor(R.color.dark_gray));
        // 添加二级Activity的绑定
        intent.setClass(this, PendingPrintActivity.class);
        // The embedded child activity is keyed "pendingPrint" in the LocalActivityManager. The
        // tv_pending_print click starts it with the same key and repeats the same decor view swap.
        intent.putExtra("userId", mUserId);
        // 加载待打印页面的第一个Activity
        mViewOrderMain = getLocalActivityManager().startActivity("pendingPrint", intent).getDecorView();
        // Clears any child view the container already holds before adding the new decor view, so
        // only one order sub-page is shown at a time.
        layoutOrderMain.removeAllViews();
        layoutOrderMain.addView(mViewOrderMain);

        // 初始化搜索列表
        mListView = myFilesTab.findViewById(R.id.list_my_files);
        // 创建滑动菜单，并设置
        mListView.setMenuCreator(myFilesCreator);
        // Taps on the swipe menu item go to MyFilesMenuItemClickListener, which deletes the swiped
        // row.
        mListView.setOnMenuItemClickListener(new MyFilesMenuItemClickListener());
        // 设置菜单滑动监听
        mListView.setOnSwipeListener(new OnSwipeListener() {

            // Swipe start and end are only logged.
            @Override
            public void onSwipeStart(int position) {
                Log.i("TAG", "滑动开始");
            }

            @Override
            public void onSwipeEnd(int position) {
                Log.i("TAG", "滑动结束");
            }
        });

        // 初始化收到的推单
        readPushFiles();
        // 设置当前文件所在索引-外部调用
        setCurrentIndex(mCurrentIndex);
        // 签到
        signIn(mUserId);
    }

    /**
     * 获取收到的推送文件数目
     */
    private void readPushFiles() {
        // Asks the server for the count of files pushed to this user. ReadPushFileTask shows that
        // count in tvMovement when it is not "0".
        final String URI = "http://203.0.113.10/Ajax//AjaxFile.aspx?oper=tscount&userid=" + mUserId;
        // 开启AsyncTask
        ReadPushFileTask readPushFileTask = new ReadPushFileTask();
        readPushFileTask.execute(URI);
    }

    /**
     * 得到屏幕宽度
     */
    private int getScreenWidth() {
        // Fills a DisplayMetrics from the default display and returns its width in pixels.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * 设置当前在哪一个子页面
     *
     * @param index 索引值
     */
    private void setCurrentIndex(int index) {
        // Only indices 0 to 3 move the pager; any other value is ignored. Index 1 also starts a
        // fresh file search with an empty name. Index 3 reveals the admin row for privileged users
        // and refreshes personal info, and this method never hides that row again.
        switch (index) {
            case INDEX_ORDER:
                // 显示待打印列表
                viewPager.setCurrentItem(index);
                break;
            case INDEX_FILE:
                // 显示我的文件列表
                viewPager.setCurrentItem(index);
                // 加载我的文件信息-标题或文件内容
                searchMyFiles(mUserId, "");
                break;
            case INDEX_FINDING:
                // 显示找找列表
                viewPager.setCurrentItem(index);
                break;
            case INDEX_MYSELF:
                // 显示个人中心列表
                viewPager.setCurrentItem(index);
                if (mUserAccess != null && !mUserAccess.equals("") && !mUserAccess.equals("0")) {
                    relLayoutAdmin.setVisibility(View.VISIBLE);
                    viewUnderAdmin.setVisibility(View.VISIBLE);
                }
                // 加载得到个人中心的数据
                readPersonalInfo(mUserId);
                break;
            default:
                break;
        }
    }

    /**
     * 从服务器上获取查询的文件列表
     */
    private void searchMyFiles(String userId, String fileName) {
        // 搜索我的文件
        SearchFileAsyncTask searchFileAsyncTask = new SearchFileAsyncTask();
        // The userId argument is not read: the task receives the field mUserId, which every caller
        // passes anyway, followed by the search text.
        searchFileAsyncTask.execute(mUserId, fileName);
    }

    /**
     * Single click handler for every control registered in onCreate and for the sign-in id. Each
     * case uses the shared intent, so setClass must come before startActivity, and extras from
     * earlier cases travel along.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_portrait:
                // mBitMapHeadImage is still null if no head image has been loaded yet; it is
                // passed as a Parcelable extra.
                intent.setClass(this, PortraitActivity.class);
                intent.putExtra("headImage", mBitMapHeadImage);
                startActivity(intent);
                break;
            case R.id.tv_logout:
                intent.setClass(this, ExitDialog.class);
                startActivity(intent);
                break;
            case R.id.line_layout_wait_print:
                // 显示待打印列表
                isFirstIn = false;
                // A click on the orders tab sends a refresh broadcast for whichever sub-page
                // mCurrentTitleIndex names (0 pending print, 1 pending pay, 2 printed), even when
                // that tab is already showing. The shown code only sets that index to those three
                // values, so an action is always set before the send.
                mCurrentIndex = INDEX_ORDER;
                // 显示订单主页面
                viewPager.setCurrentItem(INDEX_ORDER);
                // 发送广播，更新订单主页面
                if (mCurrentTitleIndex == 0) {
                    // 修改标志
                    mMsgIntent.setAction("update_order_list_action");
                    boolean hasBeenLoadPending = PendingPrintActivity.hasBeenLoaded;
                    // 若是已经加载，则取出标志
                    if (hasBeenLoadPending) {
                        boolean isFoundation = PendingPrintActivity.isForground;
                    }
                } else if (mCurrentTitleIndex == 1) {
                    // 修改标志
                    mMsgIntent.setAction("update_pending_pay_list_action");
                    boolean hasBeenLoadPending = PendingPayActivity.hasBeenLoaded;
                } else if (mCurrentTitleIndex == 2) {
                    // 修改标志
                    mMsgIntent.setAction("update_printed_order_action");
                    boolean hasBeenLoadPending = PrintedActivity.hasBeenLoaded;
                }
                // 发送广播
                sendBroadcast(mMsgIntent);
                break;
            case R.id.line_layout_my_files:
                // 显示我的文件列表
                isFirstIn = false;
                mCurrentIndex = INDEX_FILE;
                viewPager.setCurrentItem(INDEX_FILE);
                // The push notice is cleared on the server only while it is visible;
                // ModifyPushTask hides it once the server answers "true".
                if (tvMovement.getVisibility() == View.VISIBLE) {
                    modifyPushState();
                }
                // 加载我的文件信息-标题或文件内容
                searchMyFiles(mUserId, "");
                break;
            // Opening findings clears the tab red dot that MessageReceiver sets. The dots on
            // entries inside the page are cleared only when those entries are opened.
            case R.id.layout_findings:
                // 隐藏通知栏-红点
                imgRed.setVisibility(View.GONE);
                // 显示找找列表
                isFirstIn = false;
                mCurrentIndex = INDEX_FINDING;
                viewPager.setCurrentItem(INDEX_FINDING);
                break;
            case R.id.line_layout_personal_center:
                // 显示个人中心列表
                isFirstIn = false;
                mCurrentIndex = INDEX_MYSELF;
                viewPager.setCurrentItem(INDEX_MYSELF);
                // The personal center shows the values cached in the "userInfo" preferences at
                // once. readPersonalInfo then fetches fresh ones and overwrites both the views and
                // the cache.
                if (mUserAccess != null && !mUserAccess.equals("") && !mUserAccess.equals("0")) {
                    relLayoutAdmin.setVisibility(View.VISIBLE);
                    viewUnderAdmin.setVisibility(View.VISIBLE);
                }
                // 取出保存的信息，显示在个人中心页面
                SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                String headUri = preferences.getString("headUrl", "");
                String userName = preferences.getString("userName", "");
                String nickName = preferences.getString("nickName", "");
                String userBalance = preferences.getString("yuermb", "");
                String userB = preferences.getString("yuesysrmb", "");

                // 更新个人资料
                if (headUri == null || headUri.equals("")) {
                    // 显示等待
                    layoutProgress.setVisibility(View.VISIBLE);
                    // With no cached head image path, the page shows the progress layout instead
                    // of the info. GetPersonalInfoTask's onPostExecute swaps them back whatever
                    // its result.
                    layoutPersonalInfo.setVisibility(View.GONE);
                }
                if (headUri != null && !headUri.equals("")) {
                    // The cached value is a local file path that DownLoadHeadImageTask stored. It
                    // is decoded only if the file still exists; otherwise the portrait keeps its
                    // current image.
                    File imgFile = new File(headUri);
                    if (imgFile.exists()) {
                        Bitmap bitmap = convertToBitmap(headUri, 300, 300);
                        mBitMapHeadImage = bitmap;
                        imgPortrait.setImageBitmap(bitmap);
                    }
                }
                // The nickname falls back to the user name when it is missing or empty, and the
                // two balances fall back to "0.00".
                if (nickName != null && !nickName.equals("")) {
                    tvNickName.setText(nickName);
                } else {
                    tvNickName.setText(userName);
                }

                if (userBalance != null && !userBalance.equals("")) {
                    tvAccountBalance.setText(userBalance);
                } else {
                    tvAccountBalance.setText("0.00");
                }
                if (userB != null && !userB.equals("")) {
                    tvSystemB.setText(userB);
                } else {
                    tvSystemB.setText("0.00");
                }

                // 后台获取个人信息
                readPersonalInfo(mUserId);
                break;
            // Opens the image picker for up to 4 images, with the camera option. The result
            // arrives in onActivityResult under request code 207 and is forwarded to
            // FindGoodsActivity.
            case R.id.img_camera:
                // 跳转到基于回调的图片选择界面
                intent.setClass(mContext, MultiImageSelectorActivity.class);
                // 是否显示相机
                intent.putExtra("show_camera", true);
                // 最大可选多少图片
                intent.putExtra("max_select_count", 4);
                // 选择模式
                intent.putExtra("select_count_mode", MultiImageSelectorActivity.MODE_MULTI);
                // 开启-基于回调的选择
                startActivityForResult(intent, 207);
                break;
            case R.id.layout_treasure:
                // 隐藏通知栏-红点
                imgFindRed.setVisibility(View.GONE);
                // Swaps the treasure entry's red dot for the plain icon; FIND_GOOD_ACTION in
                // MessageReceiver does the reverse.
                imgNoRed.setVisibility(View.VISIBLE);
                // 跳转到我的寻宝列表
                intent.setClass(mContext, TreasureListActivity.class);
                intent.putExtra("userId", mUserId);
                startActivity(intent);
                break;
            case R.id.layout_scan_code:
                // 开启扫描二维码界面
                intent.setClass(mContext, CaptureActivity.class);
                // Request 213 returns the scanned text as "codeInfo", which onActivityResult
                // passes on to ScanResultActivity.
                startActivityForResult(intent, 213);
                break;
            case R.id.layout_msg:
                // 隐藏标识数目
                tvNumber.setVisibility(View.GONE);
                // 跳转到消息列表
                intent.setClass(mContext, MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_my_findings:
                // 跳转到我的发现列表
                intent.setClass(mContext, MyFindingsActivity.class);
                intent.putExtra("userId", mUserId);
                startActivity(intent);
                break;

            // 点击编辑，进入编辑模式
            case R.id.btn_edit:
                // Edit mode turns off swiping, so the swipe delete menu cannot act on rows while
                // boxes are being checked. It swaps the edit button for cancel and batch delete
                // and marks every row visible in the adapter. getView reads isInEditMode itself to
                // decide whether to show the check boxes.
                isInEditMode = true;
                // 设置listView不可滑动
                mListView.setSwipeEnable(false);
                // 隐藏编辑，显示取消按钮
                btnEdit.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
                // 显示批量删除按钮
                btnMulDelete.setVisibility(View.VISIBLE);
                if (mFileList != null) {
                    for (int i = 0; i < mFileList.size(); i++) {
                        myBaseAdapter.getIsVisible().put(i, true);
                    }
                    // 通知适配器，更新ListView
                    myBaseAdapter.notifyDataSetChanged();
                }
                break;
            // 点击取消，退出编辑模式
            case R.id.btn_cancel:
                // 清空被选择的子项的列表
                mPositionList.clear();
                // 通知适配器
                myBaseAdapter.notifyDataSetChanged();
                // Cancel empties the selection first, then clears the visible and selected flags
                // for every row, so the next edit session starts with nothing checked.
                isInEditMode = false;
                // 设置listView不可滑动
                mListView.setSwipeEnable(false);
                // 设置编辑按钮可见
                btnEdit.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);
                // 隐藏批量删除按钮
                btnMulDelete.setVisibility(View.GONE);
                if (mFileList != null) {
                    for (int i = 0; i < mFileList.size(); i++) {
                        myBaseAdapter.getIsVisible().put(i, false);
                        myBaseAdapter.getIsSelected().put(i, false);
                    }
                    // 通知适配器，更新ListView
                    myBaseAdapter.notifyDataSetChanged();
                }
                break;

            case R.id.btn_multi_delete:
                // 多个文件删除
                boolean hasList = mPositionList != null ? true : false;
                boolean hasSelected = mPositionList.size() > 0 ? true : false;
                if (hasList & hasSelected) {
                    String selected = String.valueOf(mPositionList.size());
                    String tips = getString(R.string.msg_confirm_delete);
                    String tipSelected = String.format(tips, selected);
                    ydAlertDialog = new CustomAlertDialog(MainPrintActivity.this, tipSelected);
                    ydAlertDialog.createDialog();
                    ydAlertDialog.getBtnPostive().setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Confirming deletes by the positions in mPositionList. DeleteFileTask
                            // clears the selection later, and only after a successful reply.
                            deleteFiles(mPositionList);
                            ydAlertDialog.cancelDialog();
                        }
                    });
                    ydAlertDialog.getBtnNegative().setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            ydAlertDialog.cancelDialog();
                        }
                    });
                }
                break;
            // 进入个人资料管理界面
            case R.id.rel_layout_personal_info:
                // Sends the current profile fields so the editor can prefill them. The editor's
                // reply, request 200 with result code 206, is applied in onActivityResult.
                intent.setClass(this, EditPersonalInfoActivity.class);
                intent.putExtra("userId", mUserId);
                intent.putExtra("user_access", mUserAccess);
                intent.putExtra("headImage", mBitMapHeadImage);
                intent.putExtra("userName", mUserName);
                intent.putExtra("nickName", mNickName);
                intent.putExtra("sex", mSex);
                intent.putExtra("provinceId", mProvId);
                intent.putExtra("cityId", mCityId);
                intent.putExtra("schoolId", mSchoolId);
                intent.putExtra("classId", mClassId);
                intent.putExtra("xueId", mXueId);
                intent.putExtra("majorId", mMajorId);
                startActivityForResult(intent, 200);
                break;
            case R.id.rel_layout_admin:
                intent.setClass(this, TerminalActivity.class);
                startActivity(intent);
                break;
            case R.id.rel_layout_my_purse:
                intent.setClass(this, MyWalletActivity.class);
                // The balance goes out under the key "mRmbb"; it stays null until
                // GetPersonalInfoTask has parsed it once.
                intent.putExtra("mRmbb", mRmb);
                startActivity(intent);
                break;
            case R.id.rel_layout_share:
                intent.setClass(this, ShareActivity.class);
                intent.putExtra("userId", mUserId);
                startActivity(intent);
                break;

            // 切换到待打印的子Activity
            case R.id.tv_pending_print:
                // 保存当前索引
                mCurrentTitleIndex = 0;
                // Switching sub-pages recolors the three titles, records the index for later
                // orders-tab clicks, and replaces the embedded child view. The pending print case
                // always broadcasts a refresh. Pending pay and printed broadcast only when their
                // activity's static hasBeenLoaded flag is already set.
                tvPendingPrint.setTextColor(getResources().getColor(R.color.light_blue));
                tvPendingPay.setTextColor(getResources().getColor(R.color.dark_gray));
                tvPrinted.setTextColor(getResources().getColor(R.color.dark_gray));
                // 添加二级Activity的绑定
                intent.setClass(this, PendingPrintActivity.class);
                intent.putExtra("userId", mUserId);
                // 加载待打印页面的第一个Activity
                mViewOrderMain = getLocalActivityManager().startActivity("pendingPrint", intent).getDecorView();
                layoutOrderMain.removeAllViews();
                layoutOrderMain.addView(mViewOrderMain);

                // 修改标志
                mMsgIntent.setAction("update_order_list_action");
                // 发送广播
                mContext.sendBroadcast(mMsgIntent);
                break;
            // 切换到待支付的子Activity
            case R.id.tv_pending_pay:
                mCurrentTitleIndex = 1;
                tvPendingPrint.setTextColor(getResources().getColor(R.color.dark_gray));
                tvPendingPay.setTextColor(getResources().getColor(R.color.light_blue));
                tvPrinted.setTextColor(getResources().getColor(R.color.dark_gray));
                // 发送广播，通知刷新数据
                boolean hasBeenLoadPending = PendingPayActivity.hasBeenLoaded;
                if (hasBeenLoadPending) {
                    // 修改标志
                    mMsgIntent.setAction("update_pending_pay_list_action");
                    // 发送广播
                    mContext.sendBroadcast(mMsgIntent);
                }
                intent.setClass(this, PendingPayActivity.class);
                intent.putExtra("userId", mUserId);
                // Each sub-page has its own key ("pendingPrint", "pendingPay", "Printed"), so the
                // manager keeps the three child activities apart, and the container shows only the
                // one just started.
                mViewOrderMain = getLocalActivityManager().startActivity("pendingPay", intent).getDecorView();
                layoutOrderMain.removeAllViews();
                layoutOrderMain.addView(mViewOrderMain);
                break;
            // 切换到已打印的子Activity
            case R.id.tv_printed:
                mCurrentTitleIndex = 2;
                tvPendingPrint.setTextColor(getResources().getColor(R.color.dark_gray));
                tvPendingPay.setTextColor(getResources().getColor(R.color.dark_gray));
                tvPrinted.setTextColor(getResources().getColor(R.color.light_blue));
                // 发送广播，通知刷新数据
                boolean hasBeenLoadPrinted = PrintedActivity.hasBeenLoaded;
                if (hasBeenLoadPrinted) {
                    // 修改标志
                    mMsgIntent.setAction("update_printed_order_action");
                    // 发送广播
                    mContext.sendBroadcast(mMsgIntent);
                }
                intent.setClass(this, PrintedActivity.class);
                intent.putExtra("userId", mUserId);
                mViewOrderMain = getLocalActivityManager().startActivity("Printed", intent).getDecorView();
                layoutOrderMain.removeAllViews();
                layoutOrderMain.addView(mViewOrderMain);
                break;
            // Runs sign-in again and closes signInDialog, which SignInTask assigns when the server
            // answers "true".
            case R.id.tv_sign_in:
                signIn(mUserId);
                signInDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 订单页面上显示的子Activity的View
     */
    View mViewOrderMain;

    /**
     * Decodes the image file in two passes and returns it scaled to exactly width by height. The
     * first pass reads only the size, and the larger of the two size ratios, cast to int, becomes
     * inSampleSize for the real decode. Example: a 1200x900 file aimed at 300x300 gives ratios 4.0
     * and 3.0, so the sample size is 4 and the decode is 300x225. createScaledBitmap then
     * stretches that to 300x300, so the aspect ratio is not kept.
     */
    private Bitmap convertToBitmap(String headImageUri, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(headImageUri, options);
        // 得到原始图像大小
        int oldWidth = options.outWidth;
        int oldHeight = options.outHeight;
        // 图片的缩放因子
        float widthFactor = 0;
        float heightFactor = 0;

        // Files no larger than the target in both dimensions leave both factors at 0.
        // BitmapFactory treats a sample size below 1 as 1, so such files decode at full size and
        // are then scaled up.
        if (oldWidth > width || oldHeight > height) {
            // The ratios are fractional: 700x500 against 300x300 gives 2.33 and 1.67, which the
            // int cast turns into a sample size of 2.
            widthFactor = ((float) oldWidth) / width;
            heightFactor = ((float) oldHeight) / height;
        }

        // 此时options中包含图片的信息，可以在这个时候进行获取
        options.inJustDecodeBounds = false;
        // 计算缩放因子
        float factor = Math.max(widthFactor, heightFactor);

        // 设置大小，注意为整型
        options.inSampleSize = (int) factor;
        WeakReference<Bitmap> weakReference = new WeakReference<Bitmap>(
                BitmapFactory.decodeFile(headImageUri, options));
        // 缩放到指定大小
        return Bitmap.createScaledBitmap(weakReference.get(), width, height, true);
    }

    /**
     * 修改推单提示状态
     */
    private void modifyPushState() {
        // Tells the server that the pushed-file notice has been seen, via oper=tsupdate; the
        // notice is hidden only in ModifyPushTask's onPostExecute.
        final String URI = "http://203.0.113.10/Ajax//AjaxFile.aspx?oper=tsupdate&userid=" + mUserId;
        // 开启AsyncTask
        ModifyPushTask modifyPushTask = new ModifyPushTask();
        modifyPushTask.execute(URI);
    }

    /**
     * 进行签到
     *
     * @param userId 用户id
     */
    private void signIn(String userId) {
        // Sends the sign-in request for the given user; the dialog appears only if SignInTask gets
        // "true" back.
        final String URL = "http://203.0.113.10/Ajax//AjaxUser.aspx?oper=usersign&userid=" + userId;
        // 开启AsyncTask
        SignInTask signInTask = new SignInTask();
        signInTask.execute(URL);
    }

    /**
     * 读取个人信息
     *
     * @param userId
     */
    private void readPersonalInfo(String userId) {
        // Fetches the profile. GetPersonalInfoTask stores it in the fields, caches part of it in
        // preferences and then starts the head image download.
        final String URI = "http://203.0.113.10/Ajax//AjaxUser.aspx?oper=getuserinfo&userid=" + userId;
        // 开启AsyncTask-返回个人信息
        GetPersonalInfoTask getPersonalInfoTask = new GetPersonalInfoTask();
        getPersonalInfoTask.execute(URI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 200, 207 and 213 are handled. Other codes, including 204, which
        // GenerateOrderTask uses for PaymentActivity, fall through without action.
        switch (requestCode) {
            case 200:
                // 更新个人资料
                if (resultCode == 206) {
                    // Applies the edited profile without a new server request. The head image
                    // comes back as a Parcelable bitmap and is shown only if present. mUserName is
                    // not returned, so the nickname fallback uses the value loaded last.
                    mBitMapHeadImage = data.getParcelableExtra("headImage");
                    mNickName = data.getStringExtra("nickName");
                    mSex = data.getStringExtra("sex");
                    mProvId = data.getStringExtra("provinceId");
                    mCityId = data.getStringExtra("cityId");
                    mSchoolId = data.getStringExtra("schoolId");
                    mXueId = data.getStringExtra("xueId");
                    mClassId = data.getStringExtra("classId");
                    mMajorId = data.getStringExtra("majorId");
                    // 如果头像不为空，则显示到控件上
                    if (mBitMapHeadImage != null) {
                        Drawable drawable = new BitmapDrawable(null, mBitMapHeadImage);
                        imgPortrait.setImageDrawable(drawable);
                    }
                    // 如果nickName不为空，则使用昵称
                    if (mNickName != null && !mNickName.equals("")) {
                        tvNickName.setText(mNickName);
                    } else {
                        tvNickName.setText(mUserName);
                    }

                }
                break;
            case 207:
                if (resultCode == RESULT_OK) {
                    // The picker returns the selected image paths under "select_result"; they go
                    // on to FindGoodsActivity as "imageList".
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_result");
                    intent.setClass(mContext, FindGoodsActivity.class);
                    intent.putExtra("imageList", pathList);
                    startActivity(intent);
                }
                break;
            case 213:
                if (resultCode == RESULT_OK) {
                    String codeInfo = data.getStringExtra("codeInfo");
                    intent.setClass(mContext, ScanResultActivity.class);
                    intent.putExtra("codeInfo", codeInfo);
                    intent.putExtra("userId", mUserId);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 删除选择的文件
     */
    private void deleteFiles(ArrayList<Integer> positionList) {
        // Builds one delete request for all given positions by repeating the fileid parameter.
        // Example: positions [0, 2] whose rows hold fileId 11 and 42 give "&fileid=11&fileid=42",
        // followed by "&userid=". A null list sends nothing. Both callers pass at least one
        // position.
        if (positionList != null) {
            String selectFileIds = "";
            for (int i = 0; i < positionList.size(); i++) {
                int position = positionList.get(i);
                String fileId = mFileList.get(position).get("fileId");
                selectFileIds += "&fileid=" + fileId;
            }
            final String URI = "http://203.0.113.10/Ajax//AjaxFile.aspx?oper=deletefilebyfileid" + selectFileIds
                    + "&userid=" + mUserId;
            // 开启AsyncTask-删除文件
            DeleteFileTask deleteFileTask = new DeleteFileTask();
            deleteFileTask.execute(URI);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action on ed_search starts a search. Every '%' is removed and the text
        // trimmed, so " 50% off " becomes "50 off". An empty box searches with an empty name, the
        // same call the tab switch makes. Returning false leaves the event unconsumed, so the
        // editor's default handling still runs.
        switch (v.getId()) {
            case R.id.ed_search:
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 获取关键字
                    String searchString = edSearch.getText().toString().trim();
                    // 去掉关键字中的百分号
                    if (searchString.contains("%")) {
                        searchString = searchString.replace("%", "").trim();
                    }
                    // 连接服务器进行搜索-开启AsyncTask
                    searchMyFiles(mUserId, searchString);
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * MyListView的适配器的内部静态类
     */
    public static class ViewHolder {
        /**
         * Cached row widgets; getView stores them as the row view's tag so that recycled rows skip
         * findViewById.
         */
        TextView tvMyFileName;
        TextView tvCreateTime;
        TextView tvOriginName;
        ImageButton btnPrint;
        ImageButton btnShare;
        CheckBox checkBox;
    }

    /**
     * MyListView短按监听器
     */
    class MyListOnClickListener implements OnClickListener {
        int position;
        View convertView;
        ViewHolder holder;
        String selectedFileId;

        /**
         * Captures the row position at bind time. getView creates a new listener on every bind, so
         * the position always matches the row currently shown.
         */
        public MyListOnClickListener(int position, View convertView) {
            this.position = position;
            this.convertView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }

        @Override
        public void onClick(View v) {
            // Print and share both do nothing in edit mode, so row taps toggle check boxes
            // instead.
            switch (v.getId()) {
                // 生成订单
                case R.id.img_btn_print:
                    // 在非编辑模式下，生成订单
                    if (!isInEditMode) {
                        // 获取选择文件Id
                        selectedFileId = mFileList.get(position).get("fileId");
                        // 提示用户打印订单将生成
                        final CustomAlertDialog alertDialog = new CustomAlertDialog(mContext, "您即将生成打印订单，是否继续");
                        alertDialog.createDialog();
                        // Only the positive button starts GenerateOrderTask, with the user id
                        // first and the file id second, matching how its doInBackground reads
                        // params[0] and params[1]. The dialog is closed before the task starts its
                        // own progress dialog.
                        alertDialog.getBtnPostive().setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.cancelDialog();
                                // 获取当前用户id和文件id，生成订单
                                GenerateOrderTask generateOrderTask = new GenerateOrderTask();
                                generateOrderTask.execute(mUserId, selectedFileId);
                            }
                        });
                        alertDialog.getBtnNegative().setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                alertDialog.cancelDialog();
                            }
                        });
                    }
                    break;
                // 将文件分享给他人
                case R.id.img_btn_share:
                    Log.i("TAG", "position:" + position);
                    // 在非编辑模式下，将文件分享
                    if (!isInEditMode) {
                        // 获取选择文件Id
                        selectedFileId = mFileList.get(position).get("fileId");
                        // Share reuses the activity's shared intent, so extras put by earlier
                        // navigations stay on it alongside userId and fileId.
                        intent.putExtra("userId", mUserId);
                        intent.putExtra("fileId", selectedFileId);
                        intent.setClass(MainPrintActivity.this, PushActivity.class);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * ViewPager滑动状态改变监听器
     */
    class MyPrintOnPageChangedListener implements OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Highlights the chosen tab label in light blue and switches its icon to the selected
         * image, setting the other three to gray and their normal icons. mCurrentIndex is left
         * unchanged here.
         */
        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    tvWaitPrint.setTextColor(getResources().getColor(R.color.light_blue));
                    tvMyFiles.setTextColor(Color.GRAY);
                    tvFindings.setTextColor(Color.GRAY);
                    tvPersonalCenter.setTextColor(Color.GRAY);
                    imgWaitPrint.setImageResource(R.drawable.ic_order_selected);
                    imgMyFiles.setImageResource(R.drawable.ic_file_normal);
                    imgFindings.setImageResource(R.drawable.ic_findings_normal);
                    imgPersonal.setImageResource(R.drawable.ic_personal_normal);
                    break;

                case 1:
                    tvWaitPrint.setTextColor(Color.GRAY);
                    tvMyFiles.setTextColor(getResources().getColor(R.color.light_blue));
                    tvFindings.setTextColor(Color.GRAY);
                    tvPersonalCenter.setTextColor(Color.GRAY);
                    imgWaitPrint.setImageResource(R.drawable.ic_order_normal);
                    imgMyFiles.setImageResource(R.drawable.ic_file_selected);
                    imgFindings.setImageResource(R.drawable.ic_findings_normal);
                    imgPersonal.setImageResource(R.drawable.ic_personal_normal);
                    break;
                case 2:
                    tvWaitPrint.setTextColor(Color.GRAY);
                    tvMyFiles.setTextColor(Color.GRAY);
                    tvFindings.setTextColor(getResources().getColor(R.color.light_blue));
                    tvPersonalCenter.setTextColor(Color.GRAY);
                    imgWaitPrint.setImageResource(R.drawable.ic_order_normal);
                    imgMyFiles.setImageResource(R.drawable.ic_file_normal);
                    imgFindings.setImageResource(R.drawable.ic_findings_checked);
                    imgPersonal.setImageResource(R.drawable.ic_personal_normal);
                    break;
                case 3:
                    tvWaitPrint.setTextColor(Color.GRAY);
                    tvMyFiles.setTextColor(Color.GRAY);
                    tvFindings.setTextColor(Color.GRAY);
                    tvPersonalCenter.setTextColor(getResources().getColor(R.color.light_blue));
                    imgWaitPrint.setImageResource(R.drawable.ic_order_normal);
                    imgMyFiles.setImageResource(R.drawable.ic_file_normal);
                    imgFindings.setImageResource(R.drawable.ic_findings_normal);
                    imgPersonal.setImageResource(R.drawable.ic_personal_checked);
                    break;
            }
        }
    }

    /**
     * 创建滑动菜单
     */
    SwipeMenuCreator myFilesCreator = new SwipeMenuCreator() {

        // Each row gets one red delete item, so the menu index that MyFilesMenuItemClickListener
        // receives is 0 for delete.
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            // set item width
            deleteItem.setWidth(dp2px(90));
            // set item height
            deleteItem.setHeight(LayoutParams.MATCH_PARENT);
            // set item title
            deleteItem.setTitle(getString(R.string.delete));
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);

            // add to menu
            menu.addMenuItem(deleteItem);
        }

        /**
         * dp转换为px
         */
        private int dp2px(int dp) {
            // Converts dp to pixels using the display density; at a density of 2.0, for example,
            // the 90 dp width becomes 180 px.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    getResources().getDisplayMetrics());
        }
    };

    /**
     * 自定义适配器
     */
    class MyFilesBaseAdapter extends BaseAdapter {
        /**
         * 每个item的可见状态和选中状态
         */
        HashMap<Integer, Boolean> isVisible = new HashMap<Integer, Boolean>();
        /**
         * Both maps are keyed by row position, not by file id, so they must be rewritten whenever
         * rows move. initData, the edit and cancel clicks and DeleteFileTask each rewrite them by
         * index.
         */
        HashMap<Integer, Boolean> isChecked = new HashMap<Integer, Boolean>();
        int selectPosition;

        /**
         * Must be built after mFileList is set, because initData seeds a false visible flag and a
         * false selected flag for every current row.
         */
        public MyFilesBaseAdapter() {
            initData();
        }

        private void initData() {
            for (int i = 0; i < mFileList.size(); i++) {
                getIsVisible().put(i, false);
                getIsSelected().put(i, false);
            }
        }

        public HashMap<Integer, Boolean> getIsVisible() {
            return isVisible;
        }

        public HashMap<Integer, Boolean> getIsSelected() {
            return isChecked;
        }

        public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
            isChecked = isSelected;
        }

        /**
         * getCount and getItem read mFileList directly, so replacing that list and calling
         * notifyDataSetChanged is enough to redraw it.
         */
        @Override
        public int getCount() {
            return mFileList.size();
        }

        @Override
        public Object getItem(int position) {
            return mFileList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one row: it reuses the holder of a recycled view, rebinds both button listeners
         * with the current position, shows the check box only in edit mode, and restores the box's
         * checked state from the selection map. Every position below getCount needs an entry in
         * that map, because the Boolean is unboxed.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // 判断是否已经存在且可重用
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MainPrintActivity.this).inflate(R.layout.my_files_list_item, null);
                holder.tvMyFileName = convertView.findViewById(R.id.tv_my_file_name);
                holder.tvCreateTime = convertView.findViewById(R.id.tv_create_time);
                holder.tvOriginName = convertView.findViewById(R.id.tv_origin_name);
                holder.checkBox = convertView.findViewById(R.id.checkBox);
                holder.btnPrint = convertView.findViewById(R.id.img_btn_print);
                holder.btnShare = convertView.findViewById(R.id.img_btn_share);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.btnPrint.setOnClickListener(new MyListOnClickListener(position, convertView));
            holder.btnShare.setOnClickListener(new MyListOnClickListener(position, convertView));

            // 显示checkBox-表明开启了编辑
            if (isInEditMode) {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
            // 隐藏checkBox-表明关闭了编辑
            else {
                // 隐藏批量删除按钮
                btnMulDelete.setVisibility(View.GONE);
                // Outside edit mode each bind also resets the header buttons to the non-edit
                // layout. That is how the buttons return after DeleteFileTask clears isInEditMode.
                btnCancel.setVisibility(View.GONE);
                btnEdit.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            }

            Boolean isChecked = getIsSelected().get(position);
            if (isChecked) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            if (mFileList.size() >= position + 1) {
                holder.tvMyFileName.setText(mFileList.get(position).get("fileName"));
                holder.tvCreateTime.setText(mFileList.get(position).get("createTime"));
                holder.tvOriginName.setText(mFileList.get(position).get("originName"));
            }

            return convertView;
        }
    }

    /**
     * 自定义MenuItem选择监听器
     */
    class MyFilesMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

        /**
         * A swipe delete replaces any earlier selection with just the swiped row, so
         * DeleteFileTask later removes that one row by position.
         */
        @Override
        public void onMenuItemClick(int position, SwipeMenu menu, int index) {
            switch (index) {
                case 0:
                    // 只删除当前滑动项所在位置的文件
                    mPositionList.clear();
                    mPositionList.add(position);
                    deleteFiles(mPositionList);
                    Log.i("TAG", "" + mPositionList);
                    break;
            }
        }
    }

    /**
     * 异步联网任务类,用于在后台将头像下载下来
     */
    class DownLoadHeadImageTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Downloads the head image from a path relative to the server host. Result 1 means the
         * stream was read, 300 means an IOException, and only 300 shows a toast.
         */
        int errorCode;
        Bitmap bitmap = null;

        @Override
        protected Integer doInBackground(final String... URI) {
            // 头像的uri，拼接到服务器地址之后
            final String URL = "http://203.0.113.10" + URI[0];
            InputStream inputStream = null;
            try {
                URLConnection urlConnection = new URL(URL).openConnection();
                // 获取到数据流
                inputStream = urlConnection.getInputStream();
                // 创建缓冲区-对输入流进行优化
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                // 根据输入流创建Bitmap对象
                bitmap = BitmapFactory.decodeStream(bufferedInputStream);
                // Closing the buffered stream also closes the connection stream beneath it.
                bufferedInputStream.close();
                errorCode = 1;
            } catch (IOException e) {
                errorCode = 300;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result) {
                case 1:
                    BitMapOperator bitMapOperator = new BitMapOperator();
                    // On success the bitmap goes to BitMapOperator.resizeBitmap with 300 by 300
                    // and is shown. FileUtil.saveFile writes it under the user id, and the
                    // returned path is stored as "headUrl", so the personal center tab can load it
                    // from disk next time.
                    mBitMapHeadImage = bitMapOperator.resizeBitmap(bitmap, 300, 300);
                    if (bitmap != null) {
                        imgPortrait.setImageBitmap(mBitMapHeadImage);
                        // 头像下载下来，存储到文件中
                        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                        Editor editor = preferences.edit();
                        String headUrl = FileUtil.saveFile(mContext, mUserId, mBitMapHeadImage);
                        editor.putString("headUrl", headUrl);
                        editor.commit();
                    }
                    break;
                case 300:
                    Toast.makeText(MainPrintActivity.this, "获取头像失败", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 异步联网任务类,获取个人中心的信息
     */
    class GetPersonalInfoTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Loads the profile into the activity's fields in doInBackground, and onPostExecute then
         * caches and shows it. onPreExecute reads userType on the UI thread from the "userInfo"
         * preferences, defaulting to "0". Only that value makes the school fields get parsed.
         */
        int errorCode;
        String errorMessage;
        String userType;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
            userType = preferences.getString("userType", "0");
        }

        @Override
        protected Integer doInBackground(final String... URI) {
            HttpClient client = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(URI[0]);
            try {
                // 获取服务器的响应数据
                HttpResponse response = client.execute(httpPost);
                String reslut = EntityUtils.toString(response.getEntity());
                // 获取JSON对象
                JSONObject jsonObject = new JSONObject(reslut);
                // A JSONException midway leaves the fields parsed so far in place and returns 400.
                // No result other than 1 shows any message.
                errorCode = jsonObject.getInt("ret");
                // 如果获取成功
                if (errorCode == 1) {
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    // 获取个人信息
                    mUserName = dataJsonObject.getString("user_name");
                    mNickName = dataJsonObject.getString("user_nick");
                    mSex = dataJsonObject.getString("user_sex");
                    mHeadImageUri = dataJsonObject.getString("user_header_img");

                    mProvId = dataJsonObject.getString("province_id");
                    mCityId = dataJsonObject.getString("city_id");
                    // 得到用户余额
                    mRmb = dataJsonObject.getString("user_rmb");
                    mSystemB = dataJsonObject.getString("user_syscash");
                    if (userType != null && userType.equals("0")) {
                        mSchoolId = dataJsonObject.getString("school_id");
                        mSchoolName = dataJsonObject.getString("schoolname");
                        mClassId = dataJsonObject.getString("classtype");
                        mXueId = dataJsonObject.getString("xue");
                        mMajorId = dataJsonObject.getString("major_id");
                    }
                }
            } catch (IOException e) {
                errorCode = 300;
            } catch (JSONException e) {
                errorCode = 400;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // 隐藏进度条，显示个人信息
            layoutProgress.setVisibility(View.GONE);
            layoutPersonalInfo.setVisibility(View.VISIBLE);
            switch (result) {
                case 1:
                    // Only a successful result caches the names and balances in preferences and
                    // starts DownLoadHeadImageTask with the relative image path.
                    SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                    Editor editor = preferences.edit();
                    editor.putString("userName", mUserName);
                    editor.putString("nickName", mNickName);
                    editor.putString("yuermb", mRmb);
                    editor.putString("yuesysrmb", mSystemB);
                    editor.commit();

                    DownLoadHeadImageTask downLoadHeadImageTask = new DownLoadHeadImageTask();
                    // 开启AsyncTask
                    downLoadHeadImageTask.execute(mHeadImageUri);

                    if (mNickName != null && !mNickName.equals("")) {
                        tvNickName.setText(mNickName);
                    } else {
                        tvNickName.setText(mUserName);
                    }
                    if (mRmb != null && !mRmb.equals("")) {
                        tvAccountBalance.setText(mRmb);
                    } else {
                        tvAccountBalance.setText("0.00");
                    }
                    if (mSystemB != null && !mSystemB.equals("")) {
                        tvSystemB.setText(mSystemB);
                    } else {
                        tvSystemB.setText("0.00");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 异步联网任务类,搜索指定的文件
     */
    class SearchFileAsyncTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Searches the user's files by name. onPostExecute replaces mFileList, rebuilds the
         * adapter and wires the row clicks. params[0] is the user id and params[1] the search
         * text.
         */
        int errorCode;
        List<Map<String, String>> fileList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // 显示进度条，隐藏文件列表
            progressBar.setVisibility(View.VISIBLE);
            // The progress bar takes the list's place until onPostExecute shows the list again.
            mListView.setVisibility(View.GONE);
        }

        @Override
        protected Integer doInBackground(final String... params) {
            // fileList is created before any request, so even a failed search hands onPostExecute
            // an empty list rather than null.
            fileList = new ArrayList<Map<String, String>>();
            // 创建HttpClient客户端
            HttpClient httpClient = new DefaultHttpClient();
            final String URI = "http://203.0.113.10/Ajax//AjaxFile.aspx?oper=getmyfilebyname";
            // 文件名编码后才能放入URL
            String encodedName;
            try {
                // The name is URL-encoded as UTF-8, so "my report" becomes "my+report". Java
                // always supports UTF-8, so the raw-text fallback is not reached in practice.
                encodedName = URLEncoder.encode(params[1], "UTF-8");
            } catch (UnsupportedEncodingException e) {
                encodedName = params[1];
            }
            // 合并URI
            final String mergeURI = URI + "&userid=" + params[0] + "&filename=" + encodedName;
            // 提交方式为Post
            HttpPost httpPost = new HttpPost(mergeURI);
            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);
                String result = EntityUtils.toString(httpResponse.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                errorCode = jsonObject.getInt("ret");
                if (errorCode == 1) {
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    JSONArray jsonArray = dataJsonObject.getJSONArray("rows");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject itemJsonObj = jsonArray.getJSONObject(i);
                        mFileInfo = new HashMap<String, String>();
                        String fileId = itemJsonObj.getString("file_id");
                        String fileName = itemJsonObj.getString("file_name");
                        String filePdfUrl = itemJsonObj.getString("file_pdfurl");
                        // The server's push_state is stored under the key "origin", and tsname
                        // becomes "originName", which the row shows.
                        String origin = itemJsonObj.getString("push_state");
                        String createTime = itemJsonObj.getString("createtime");
                        String originName = itemJsonObj.getString("tsname");
                        mFileInfo.put("fileId", fileId);
                        mFileInfo.put("fileName", fileName);
                        mFileInfo.put("filePdfUrl", filePdfUrl);
                        mFileInfo.put("createTime", createTime);
                        mFileInfo.put("origin", origin);
                        mFileInfo.put("originName", originName);
                        fileList.add(mFileInfo);
                    }
                }
            } catch (IOException e) {
                errorCode = 300;
            } catch (JSONException e) {
                errorCode = 400;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            // mFileList is replaced before the result is checked, so a failed search empties the
            // list and shows the no-files notice as well as the error toast.
            mFileList = fileList;
            if (myBaseAdapter != null) {
                myBaseAdapter.notifyDataSetChanged();
            }
            mListView.setVisibility(View.VISIBLE);
            if (mFileList.size() == 0) {
                tvNoFiles.setVisibility(View.VISIBLE);
            } else {
                tvNoFiles.setVisibility(View.GONE);
            }
            switch (result) {
                case 1:
                    // 添加适配器
                    myBaseAdapter = new MyFilesBaseAdapter();
                    // A new adapter is created on every successful search, so the visibility and
                    // selection maps start fresh; the item click listener is attached again each
                    // time as well.
                    mListView.setAdapter(myBaseAdapter);
                    mListView.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // 在编辑模式下,切换CheckBox的选中状态
                            if (isInEditMode) {
                                // In edit mode a tap toggles the row's selection and keeps
                                // mPositionList in step. Example: tapping rows 2 then 0 gives [2,
                                // 0]; tapping row 2 again finds it at index 0 and removes that
                                // index, leaving [0].
                                boolean isChecked = myBaseAdapter.getIsSelected().get(position);
                                // 已是选中状态
                                if (isChecked) {
                                    myBaseAdapter.getIsSelected().put(position, false);
                                    /**
                                     * 若是选中了，则应该从位置列表中删除该值
                                     */
                                    int deletePosition = mPositionList.indexOf(position);
                                    if (deletePosition >= 0) {
                                        mPositionList.remove(deletePosition);
                                    }
                                }
                                // 未选中则选中
                                else {
                                    myBaseAdapter.getIsSelected().put(position, true);
                                    mPositionList.add(position);
                                }
                                // 通知适配器更新
                                myBaseAdapter.notifyDataSetChanged();
                            }
                            // 在非编辑模式下,预览指定文件
                            else {
                                // 取出pdf文件的Url
                                final String FILE_PDF_URL = mFileList.get(position).get("filePdfUrl");
                                // Outside edit mode a tap opens PreviewActivity with the PDF URL
                                // and the name. It then records a log entry for the file through
                                // AddLogOperator with type 1 and operation 2.
                                String fileName = mFileList.get(position).get("fileName");
                                // 启动预览页面
                                intent.setClass(mContext, PreviewActivity.class);
                                intent.putExtra("filePdfUrl", FILE_PDF_URL);
                                intent.putExtra("fileName", fileName);
                                startActivity(intent);
                                // 获取所点击文件的ID
                                String fileId = mFileList.get(position).get("fileId");
                                AddLogOperator addLogOperator = new AddLogOperator();
                                // 记录预览操作日志
                                addLogOperator.setmLogType(1);
                                addLogOperator.setmOperation(2);
                                addLogOperator.setmFileId(fileId);
                                addLogOperator.execute();
                            }
                        }
                    });
                    break;
                // Only 300, 400 and 100010 show the failure toast; any other ret that is not 1
                // passes silently.
                case 300:
                case 400:
                case 100010:
                    Toast.makeText(MainPrintActivity.this, "获取文件列表失败", Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 异步联网任务类,修改推单状态
     */
    class ModifyPushTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Posts the seen-state update. A ret of 1 with data "true" hides tvMovement; any other
         * reply leaves it showing.
         */
        String data;
        int errorCode;

        @Override
        protected Integer doInBackground(final String... params) {
            // 创建HttpClient客户端
            HttpClient httpClient = new DefaultHttpClient();
            // 提交方式为Post
            HttpPost httpPost = new HttpPost(params[0]);
            try {
                HttpResponse httpResponse = httpClient.execute(httpPost);
                String result = EntityUtils.toString(httpResponse.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                errorCode = jsonObject.getInt("ret");
                data = jsonObject.getString("data");
            } catch (IOException e) {
                errorCode = 300;
            } catch (JSONException e) {
                errorCode = 400;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result) {
                case 1:
                    if (data.equals("true")) {
                        // 隐藏字样
                        tvMovement.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 异步联网任务类,删除指定文件
     */
    class DeleteFileTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Sends the delete URL. On "true" it removes the same rows from mFileList, leaves edit
         * mode and clears the selection. A ret of 1 with "false" shows can_not_delete, and 100010
         * shows the server's data text.
         */
        String data;
        int errorCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setMessage(getString(R.string.deleteing));
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(final String... URI) {
            // 创建HttpCliect客户端
            HttpClient httpClient = new DefaultHttpClient();
            // 提交方式为Post
            HttpPost httpPost = new HttpPost(URI[0]);
            HttpResponse httpResponse;
            try {
                httpResponse = httpClient.execute(httpPost);
                String result = EntityUtils.toString(httpResponse.getEntity());
                JSONObject resultJsonObject = new JSONObject(result);
                errorCode = resultJsonObject.getInt("ret");
                data = resultJsonObject.getString("data");
            } catch (IOException e) {
                errorCode = 300;
            } catch (JSONException e) {
                errorCode = 400;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            switch (result) {
                case 1:
                    if (data.equals("true")) {
                        Toast.makeText(MainPrintActivity.this, R.string.delete_success, Toast.LENGTH_LONG).show();
                        // 从mFileList中移除对应的元素
                        ArrayList<Map<String, String>> fileInfos = new ArrayList<Map<String, String>>();

                        // Rows are collected first and removed afterwards with removeAll, so an
                        // earlier removal cannot shift a later position. Example: deleting
                        // positions [0, 2] from four rows keeps the old rows 1 and 3 as the new
                        // rows 0 and 1.
                        for (int i = 0; i < mPositionList.size(); i++) {
                            int position = mPositionList.get(i);
                            // 从列表中添加对应位置上的文档
                            fileInfos.add(mFileList.get(position));
                        }
                        mFileList.removeAll(fileInfos);
                        // 退出编辑模式
                        isInEditMode = false;
                        // 恢复视图
                        for (int i = 0; i < mFileList.size(); i++) {
                            // Flags are reset only up to the remaining row count. Entries for
                            // higher indices stay in the maps but lie beyond getCount.
                            myBaseAdapter.getIsVisible().put(i, false);
                            myBaseAdapter.getIsSelected().put(i, false);
                        }
                        // 通知适应器
                        myBaseAdapter.notifyDataSetChanged();
                        // 清空编辑模式下的位置列表
                        mPositionList.clear();
                        // 判断列表中的文档数是否为0
                        if (mFileList.size() == 0) {
                            tvNoFiles.setVisibility(View.VISIBLE);
                        } else {
                            tvNoFiles.setVisibility(View.GONE);
                        }
                    } else if (data.equals("false")) {
                        Toast.makeText(MainPrintActivity.this, R.string.can_not_delete, Toast.LENGTH_LONG).show();
                    }
                    break;
                case 100010:
                    Toast.makeText(MainPrintActivity.this, data, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 异步联网任务类,进行签到
     */
    class SignInTask extends AsyncTask<String, Integer, Integer> {
        /**
         * A ret of 1 with data "true" builds and shows SignInDialog, whose sign-in label only
         * closes it. 100010 shows the server's data text in a toast, and other results pass
         * silently.
         */
        String data;
        int errorCode;

        @Override
        protected Integer doInBackground(final String... URL) {
            // 创建HttpClient客户端
            HttpClient httpClient = new DefaultHttpClient();
            // 提交方式为Post
            HttpPost httpPost = new HttpPost(URL[0]);
            HttpResponse httpResponse;
            try {
                httpResponse = httpClient.execute(httpPost);
                String result = EntityUtils.toString(httpResponse.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                errorCode = jsonObject.getInt("ret");
                data = jsonObject.getString("data");
            } catch (IOException e) {
                errorCode = 300;
            } catch (JSONException e) {
                errorCode = 400;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result) {
                case 1:
                    if (data.equals("true")) {
                        // 显示Dialog
                        signInDialog = new SignInDialog(MainPrintActivity.this);
                        signInDialog.createDialog();
                        signInDialog.getTvSignIn().setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                signInDialog.cancelDialog();
                            }
                        });
                    }
                    break;
                case 100010:
                    Toast.makeText(MainPrintActivity.this, data, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 异步联网任务类,解析文件信息
     */
    class ReadPushFileTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Reads the pushed-file count as a string. A ret of 1 with any value other than "0", such
         * as "3", shows that text in tvMovement; "0" leaves the view as it was.
         */
        String data;
        int errorCode;

        @Override
        protected Integer doInBackground(final String... URI) {
            // 创建HttpClient客户端
            HttpClient httpClient = new DefaultHttpClient();
            // 提交方式为Post
            HttpPost httpPost = new HttpPost(URI[0]);
            // 创建HttpResponse响应
            HttpResponse httpResponse;
            try {
                // 获得响应
                httpResponse = httpClient.execute(httpPost);
                // 获得响应文件
                String result = EntityUtils.toString(httpResponse.getEntity());
                // 创建JSONObject
                JSONObject jsonObject = new JSONObject(result);
                // 将需要的字段解析
                errorCode = jsonObject.getInt("ret");
                data = jsonObject.getString("data");
            } catch (IOException e) {
                errorCode = 300;
            } catch (JSONException e) {
                errorCode = 400;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            switch (result) {
                case 1:
                    // 若是服务器数据表明有新文件过来
                    if (!data.equals("0")) {
                        tvMovement.setVisibility(View.VISIBLE);
                        tvMovement.setText(data);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 异步联网任务类,生成订单
     */
    class GenerateOrderTask extends AsyncTask<String, Integer, Integer> {
        /**
         * Creates a print order for one file, then either returns the user to the orders tab or
         * opens payment, as the server's isok decides. "1" shows a success toast, moves the pager
         * to orders and broadcasts update_order_list_action. "0" starts PaymentActivity with the
         * order id, both balances, the difference and the price.
         */
        int errorCode;
        String errorMessage;
        String orderId;
        String fileName;
        String pageCount;
        String copies;
        String plateType;
        String danShuang;
        String address;
        String price;
        String isEnough;
        String accountDif;
        String yueRmb;
        String yueSystemB;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(MainPrintActivity.this);
            progressDialog.setMessage("正在生成订单");
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(final String... params) {
            // 获取到URI
            final String URI = "http://203.0.113.10/Ajax//AjaxOrder.aspx?oper=pinrtfile&fileid=" + params[1]
                    + "&userid=" + params[0];
            // 连接服务器
            HttpClient client = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(URI);
            try {
                HttpResponse response = client.execute(httpPost);
                String result = EntityUtils.toString(response.getEntity());
                JSONObject jsonObject = new JSONObject(result);
                errorCode = jsonObject.getInt("ret");
                if (errorCode == 1) {
                    JSONObject dataJsonObject = jsonObject.getJSONObject("data");
                    orderId = dataJsonObject.getString("orderid");
                    fileName = dataJsonObject.getString("fliename");
                    pageCount = dataJsonObject.getString("pagecount");
                    copies = dataJsonObject.getString("copies");
                    plateType = dataJsonObject.getString("platetype");
                    danShuang = dataJsonObject.getString("danshuang");
                    address = dataJsonObject.getString("address");
                    price = dataJsonObject.getString("price");
                    // 余额是否够
                    isEnough = dataJsonObject.getString("isok");
                    // 现金差额
                    accountDif = dataJsonObject.getString("chaji");
                    // 用户的Rmb，systemRmb
                    yueRmb = dataJsonObject.getString("yuermb");
                    yueSystemB = dataJsonObject.getString("yuesysrmb");
                } else {
                    // For a ret other than 1, the data field carries the error text, which is
                    // shown only when ret is 100010.
                    errorMessage = jsonObject.getString("data");
                }
            } catch (IOException e) {
                errorCode = 300;
            } catch (JSONException e) {
                errorCode = 400;
            }
            return errorCode;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            switch (result) {
                case 1:
                    // 若isok为1,表示金额充足，则返回前台
                    if (isEnough.equals("1")) {
                        Tools.makeToast(mContext, "订单生成成功");
                        // 显示订单主页面
                        setCurrentIndex(INDEX_ORDER);
                        // 发送广播，通知订单页面刷新数据
                        mMsgIntent.setAction("update_order_list_action");
                        mContext.sendBroadcast(mMsgIntent);
                    }
                    // isok为0时表示金额不足，需要进入订单支付页面
                    else if (isEnough.equals("0")) {
                        // A new local Intent is used here, so none of the shared intent's
                        // accumulated extras reach PaymentActivity.
                        Intent intent = new Intent(MainPrintActivity.this, PaymentActivity.class);
                        intent.putExtra("userId", mUserId);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("yuermb", yueRmb);
                        intent.putExtra("yuesysrmb", yueSystemB);
                        intent.putExtra("accountDifference", accountDif);
                        intent.putExtra("orderPrice", price);
                        startActivityForResult(intent, 204);
                    }
                    break;
                case 100010:
                    Toast.makeText(MainPrintActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }

    long exitTime = 0;

    /**
     * Two back presses within 2000 ms finish the activity and call System.exit(0), which ends the
     * whole process. Example: a press at t shows the toast and stores t. A second press at t+1500
     * exits, while one at t+2500 shows the toast again and starts a new window from there. Other
     * keys go to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出印乐", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * MessageReceiver 自定义广播接收服务
     */
    private class MessageReceiver extends BroadcastReceiver {
        /**
         * no_order_action moves to my files only on the first entry (isFirstIn, which any tab
         * click clears) and only when that tab is not already current. Message and find broadcasts
         * set the findings tab red dot unless that tab is current. A message broadcast then
         * updates the count from the DATA extra (0 if missing); a find broadcast switches on the
         * treasure entry's red dot.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            // 如果是首次进入且收到无订单消息,当前索引不是1时,切换到我的文件页
            if (intent.getAction().equals("no_order_action")) {
                if (isFirstIn && mCurrentIndex != INDEX_FILE) {
                    setCurrentIndex(INDEX_FILE);
                }
            } else if (intent.getAction().equals(MESSAGE_SEND_ACTION)) {
                if (mCurrentIndex != INDEX_FINDING)
                    imgRed.setVisibility(View.VISIBLE);
                // 显示消息数目
                tvNumber.setVisibility(View.VISIBLE);
                tvNumber.setText(String.valueOf(intent.getIntExtra(DATA, 0)));
            } else if (intent.getAction().equals(FIND_GOOD_ACTION)) {
                if (mCurrentIndex != INDEX_FINDING)
                    imgRed.setVisibility(View.VISIBLE);
                Log.e("TAG", "---------接收到失误发布信息-----");
                imgFindRed.setVisibility(View.VISIBLE);
                imgNoRed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 注册广播接收器，设置较高的优先级
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The high priority only matters for ordered broadcasts. RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts sent from within this app.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("no_order_action");
        filter.addAction(MESSAGE_SEND_ACTION);
        filter.addAction(FIND_GOOD_ACTION);
        ContextCompat.registerReceiver(this, mMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Public static, so other classes can read whether this screen is in the foreground.
        isForeground = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The profile is reloaded on every resume, including the first one right after onCreate.
        isForeground = true;
        // 每次进入本页面,更新个人资料
        readPersonalInfo(mUserId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. A progress dialog that is still showing is
        // dismissed so that it does not outlive the window.
        unregisterReceiver(mMessageReceiver);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
