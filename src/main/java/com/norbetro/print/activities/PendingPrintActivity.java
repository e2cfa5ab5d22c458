/*
 * Shows a user's not-yet-printed orders in a swipeable list, loading them from a web endpoint in
 * the background and drawing a QR code for the expanded row. onCreate registers a broadcast
 * receiver and starts a load. onResume and the receiver's actions load again. Each load replaces
 * the shared order list, and a successful one builds a fresh adapter. Swiping a row offers print
 * settings or a confirmed delete, and tapping a row makes it the only one showing its QR code.
 * Rendered QR drawables are cached by order id in mQRHashMap, which the adapter, the tap listener
 * and the delete handler all share.
 */
package com.norbetro.print.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norbetro.print.component.CustomAlertDialog;
import com.norbetro.print.component.CustomPopupWindow;
import com.norbetro.print.lib.swipemenulistview.SwipeMenu;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuCreator;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuItem;
import com.norbetro.print.lib.swipemenulistview.SwipeMenuListView;
import com.norbetro.print.operator.DeleteOrderOperator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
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

public class PendingPrintActivity extends Activity {

	CustomAlertDialog alertDialog;
	private Context mContext = this;
	/**
	 * Each map holds the keys "userId", "orderId" and "fileName". The whole list is replaced after
	 * every load, and the adapter, the menu listener and the delete handler all index into it by
	 * list position.
	 */
	private List<Map<String, String>> mTBPrintOrderList;
	private Map<String, String> mTBPrintOrderInfo;
	private TBPrintBaseAdapter mTBPrintAdapter;
	public static class ViewHolder {
		TextView tvTBPrintFile;
		TextView tvQRCode;
	}
	ProgressBar progressBar;
	LinearLayout layoutNothing;
	int mScreenWidth;

	SwipeMenuListView mToBePrintListView;
	private Bitmap QRBitMap;
	/**
	 * Cache of rendered QR drawables keyed by order id. A deleted order's entry is removed, so
	 * later renders only build codes that are missing.
	 */
	private HashMap<String, Drawable> mQRHashMap = new HashMap<String, Drawable>();

	private String mUserId;
	/**
	 * Static flags that other code can read without a reference to this activity. isForground is
	 * true between onResume and onPause, and hasBeenLoaded is true from onResume until onDestroy.
	 */
	public static boolean isForground = false;
	public static boolean hasBeenLoaded = false;

	ProgressDialog progressDialog;
	private MessageReceiver mMessageReceiver;
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_MESSAGE = "message";
	public static final String NO_ORDER_ACTION = "no_order_action";
	public static final String UPDATE_ORDER_LIST_ACTION = "update_order_list_action";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pending_print);

		// Registered before the first load so that broadcasts arriving during it are not missed;
		// onDestroy unregisters it.
		registerMessageReceiver();
		// Sets the QR size at five sixths of the screen width, with createQRImage capping it at
		// 800. For example, a width of 1080 gives 1080/6*5 = 900, which is capped to 800, while a
		// width of 720 gives 600.
		mScreenWidth = getScreenWidth();
		mUserId = getIntent().getStringExtra("userId");

		progressBar = findViewById(R.id.progressBar);
		progressBar.setClickable(false);

		layoutNothing = findViewById(R.id.layout_toast);

		mToBePrintListView = findViewById(R.id.list_pending_print);
		mToBePrintListView.setMenuCreator(tbPrintCreator);
		mToBePrintListView
				.setOnMenuItemClickListener(new TBPrintOnMenuItemClickListener());

		readToBePrintOrder(mUserId);
	}

	public void readToBePrintOrder(String userId) {

		// The user id is appended to the query string as is.
		String URI = "http://203.0.113.10/Ajax//AjaxOrder.aspx?oper=getnoprint&userid=" + userId;
		ReadToBePrintOrderTask toBePrintOrderTask = new ReadToBePrintOrderTask();
		toBePrintOrderTask.execute(URI);
	}

	/**
	 * The result is the server's "ret" value, or 300 on a network or read failure, or 400 when the
	 * reply cannot be parsed.
	 */
	class ReadToBePrintOrderTask extends AsyncTask<String, Integer, Integer> {
		int errorCode;
		List<Map<String, String>> orderList;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setVisibility(View.VISIBLE);
			mToBePrintListView.setVisibility(View.GONE);
			layoutNothing.setVisibility(View.GONE);
		}

		@Override
		protected Integer doInBackground(String... URI) {
			// A new list is built on each run. If a row fails to parse, the list keeps only the
			// rows before it; if "ret" is not 1, it stays empty.
			orderList = new ArrayList<Map<String, String>>();

			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(URI[0]);
			HttpResponse httpResponse;
			try {
				httpResponse = httpClient.execute(httpPost);
				String result = EntityUtils.toString(httpResponse.getEntity());
				JSONObject jsonObject = new JSONObject(result);
				// get return code
				errorCode = jsonObject.getInt("ret");
				if (errorCode == 1) {
					// data
					JSONObject jsonData = jsonObject.getJSONObject("data");
					// rows
					JSONArray jsonArray = jsonData.getJSONArray("rows");
					for (int i = 0; i < jsonArray.length(); i++) {
						// A new map per row, so each list entry is a distinct object even though
						// the field is reused.
						mTBPrintOrderInfo = new HashMap<String, String>();
						JSONObject data = jsonArray.getJSONObject(i);
						String userId = data.getString("user_id");
						String orderId = data.getString("order_id");
						String fileName = data.getString("file_name");

						mTBPrintOrderInfo.put("userId", userId);
						mTBPrintOrderInfo.put("orderId", orderId);
						mTBPrintOrderInfo.put("fileName", fileName);

						orderList.add(mTBPrintOrderInfo);
					}
				}
			} catch (IOException e) {
				// IOException for object HttpPost
				errorCode = 300;
			} catch (JSONException e) {
				// JSONException for object JSONArray
				errorCode = 400;
			}
			return errorCode;
		}

		@Override
		protected void onPostExecute(Integer errorCode) {
			super.onPostExecute(errorCode);
			// The field is swapped before notifying so that an existing adapter, which reads this
			// field, sees the new rows. This happens even on error, leaving the partial or empty
			// list in place.
			mTBPrintOrderList = orderList;
			if (mTBPrintAdapter != null) {
				mTBPrintAdapter.notifyDataSetChanged();
			}
			progressBar.setVisibility(View.GONE);
			mToBePrintListView.setVisibility(View.VISIBLE);

			// An empty list shows the placeholder and broadcasts NO_ORDER_ACTION, and this also
			// happens after a failed load.
			if (mTBPrintOrderList.size() == 0) {
				layoutNothing.setVisibility(View.VISIBLE);
				sendBroadCast();
			}
			else {
				layoutNothing.setVisibility(View.GONE);
			}

			switch (errorCode) {
			case 1: {
				// Only a successful load creates a new adapter, which also resets QR visibility so
				// that only row 0 shows its code.
				mTBPrintAdapter = new TBPrintBaseAdapter();
				mToBePrintListView.setAdapter(mTBPrintAdapter);
				break;
			}
			case 300:
			case 400: {
				Toast.makeText(mContext, R.string.sys_error, Toast.LENGTH_LONG).show();
				break;
			}
			default: {
				break;
			}
			}

		}

	}

	/**
	 * Each row gets two menu items, and the order in which they are added sets the index seen in
	 * onMenuItemClick: 0 is settings and 1 is delete.
	 */
	SwipeMenuCreator tbPrintCreator = new SwipeMenuCreator() {
		@Override
		public void create(SwipeMenu menu) {
			SwipeMenuItem settingItem = new SwipeMenuItem(
					getApplicationContext());
			settingItem
					.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
			settingItem.setWidth(dp2px(90));
			settingItem.setHeight(dp2px(50));
			settingItem.setTitle(R.string.set_print);
			settingItem.setTitleSize(16);
			settingItem.setTitleColor(Color.WHITE);
			menu.addMenuItem(settingItem);
			SwipeMenuItem deleteItem = new SwipeMenuItem(
					getApplicationContext());
			deleteItem
					.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
			deleteItem.setWidth(dp2px(90));
			deleteItem.setHeight(dp2px(50));
			deleteItem.setTitle(R.string.delete);
			deleteItem.setTitleSize(16);
			deleteItem.setTitleColor(Color.WHITE);
			menu.addMenuItem(deleteItem);
		}

		// Converts dp to pixels using the display density. For example, 90 dp at density 2.0 gives
		// 180 px.
		private int dp2px(int dp) {
			return (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
							.getDisplayMetrics());
		}
	};

	class TBPrintOnMenuItemClickListener implements
			SwipeMenuListView.OnMenuItemClickListener {
		String userId;
		String orderId;
		int position;

		@Override
		public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			// The ids are read from the current list when the menu is tapped. The delete
			// confirmation reads these same fields, so a later swipe overwrites them.
			userId = mTBPrintOrderList.get(position).get("userId");
			orderId = mTBPrintOrderList.get(position).get("orderId");
			switch (index) {
			case 0:
				Intent intent = new Intent();
				intent.putExtra("userId", userId);
				intent.putExtra("orderId", orderId);

				intent.setClass(mContext, PrintSettingActivity.class);
				startActivity(intent);

				break;
			case 1:

				// Stores the position so the handler removes the same row when the delete result
				// arrives.
				this.position = position;
				alertDialog = new CustomAlertDialog(mContext, getResources()
						.getString(R.string.confirm_delete_message));

				alertDialog.createDialog();

				alertDialog.getBtnPostive().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								DeleteOrderOperator deleteOrderOperator = new DeleteOrderOperator(
										userId, orderId, mContext, handler);
								deleteOrderOperator.deleteOrder();
								alertDialog.cancelDialog();
							}
						});
				alertDialog.getBtnNegative().setOnClickListener(
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								alertDialog.cancelDialog();
							}
						});

				break;
			default:
				break;
			}
		}

		/**
		 * Created with the no-argument Handler constructor while the listener is built during
		 * onCreate, so it runs on the main thread's looper and can touch views.
		 */
		public Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// A message with what == 1 is taken as a completed delete. The cache entry is
				// removed first because its order id is read from the row before the row is
				// removed.
				case 1:
					mQRHashMap.remove(mTBPrintOrderList.get(position).get(
							"orderId"));
					mTBPrintOrderList.remove(position);
					mTBPrintAdapter.notifyDataSetChanged();
					if (mTBPrintOrderList.size() == 0) {
						layoutNothing.setVisibility(View.VISIBLE);
					} else {
						layoutNothing.setVisibility(View.GONE);
					}
					break;
				default:
					break;
				}
			}
		};
	};

	class TBPrintBaseAdapter extends BaseAdapter {
		/**
		 * Maps each row position to whether its QR code is shown. The constructor fills a key for
		 * every position present at that time.
		 */
		HashMap<Integer, Boolean> isQRVisible = new HashMap<Integer, Boolean>();

		public TBPrintBaseAdapter() {
			initQRIsVisible();
		}

		// default to show one order's QR code
		private void initQRIsVisible() {
			// Only row 0 is marked visible and has its QR code rendered in advance; an empty list
			// leaves the map empty.
			for (int i = 0; i < mTBPrintOrderList.size(); i++) {
				if (i == 0) {
					getIsQRVisible().put(i, true);
					String orderNum = mTBPrintOrderList.get(0).get("orderId");
					try {
						QRBitMap = createQRImage(orderNum, mScreenWidth / 6 * 5,
								mScreenWidth / 6 * 5);
					} catch (WriterException e) {
					}
					Drawable QRDrawable = new BitmapDrawable(getResources(),
							QRBitMap);
					QRDrawable.setBounds(0, 0,
							QRDrawable.getMinimumWidth(),
							QRDrawable.getMinimumHeight());

					if (mTBPrintOrderList.size() != 0) {
						mQRHashMap.put(mTBPrintOrderList.get(0).get("orderId"),
								QRDrawable);
					}
				}
				else {
					getIsQRVisible().put(i, false);
				}
			}
		}

		public HashMap<Integer, Boolean> getIsQRVisible() {
			return isQRVisible;
		}

		public void setIsQRVisible(HashMap<Integer, Boolean> isQRVisible) {
			this.isQRVisible = isQRVisible;
		}

		@Override
		public int getCount() {
			return mTBPrintOrderList.size();
		}

		@Override
		public Object getItem(int position) {
			return mTBPrintOrderList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.pending_print_list_item, null);

				holder.tvTBPrintFile = convertView
						.findViewById(R.id.tv_order_name);
				holder.tvQRCode = convertView
						.findViewById(R.id.tv_QR_code);

				convertView.setTag(holder);
			}
			else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Guards against a position beyond the current list size.
			if (position < mTBPrintOrderList.size()) {
				holder.tvTBPrintFile.setText(mTBPrintOrderList.get(position)
						.get("fileName"));
			}

			// A missing key is treated as hidden, which covers positions added after the adapter
			// was built.
			Boolean isORVisible = getIsQRVisible().get(position);
			if (isORVisible != null && isORVisible) {

				if (mTBPrintOrderList.size() > position) {
					String orderNum = mTBPrintOrderList.get(position).get(
							"orderId");
					Drawable QRImage = mQRHashMap.get(orderNum);
					// Renders the QR code on first display and caches it, so later scrolls reuse
					// the drawable.
					if (QRImage == null) {
						try {
							Bitmap temtpBitMap = createQRImage(orderNum,
									mScreenWidth / 6 * 5, mScreenWidth / 6 * 5);
							QRImage = new BitmapDrawable(getResources(),
									temtpBitMap);
						} catch (WriterException e) {
						}
						mQRHashMap.put(orderNum, QRImage);
					}
					Drawable drawable = mQRHashMap.get(mTBPrintOrderList.get(
							position).get("orderId"));
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					holder.tvQRCode.setCompoundDrawables(null, drawable, null,
							null);
					holder.tvQRCode.setVisibility(View.VISIBLE);
					holder.tvTBPrintFile.setBackgroundColor(getResources()
							.getColor(R.color.super_light_gray));
				}
			}
			else {
				// hide the QR code
				holder.tvQRCode.setVisibility(View.GONE);
				holder.tvTBPrintFile.setBackgroundColor(Color.WHITE);
			}

			// Each call replaces the list's item click listener, so the active listener holds the
			// row view that was bound last.
			mToBePrintListView
					.setOnItemClickListener(new MyMenuItemClickListener(
							convertView));

			return convertView;
		}
	}

	class MyMenuItemClickListener implements AdapterView.OnItemClickListener {
		View convertView;
		ViewHolder holder;

		/**
		 * The holder comes from the tag that getView set on the row view.
		 */
		public MyMenuItemClickListener(View convertView) {
			this.convertView = convertView;
			this.holder = (ViewHolder) convertView.getTag();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			/* for each print setting item, when click this item,
			 * if current item is inVisible, set it visible and 
			 * set others invisible */
			if (!mTBPrintAdapter.getIsQRVisible().get(position)) {

				// Acts only when the tapped row's code is hidden, so tapping the row that already
				// shows its code changes nothing.
				String orderNum = mTBPrintOrderList.get(position).get(
						"orderId");
				Drawable drawable;
				if (mQRHashMap.get(orderNum) == null) {
					try {
						QRBitMap = createQRImage(orderNum, mScreenWidth / 6 * 5,
								mScreenWidth / 6 * 5);
					} catch (WriterException e) {
					}

					Drawable QRDrawable = new BitmapDrawable(getResources(),
							QRBitMap);
					QRDrawable.setBounds(0, 0,
							QRDrawable.getMinimumWidth(),
							QRDrawable.getMinimumHeight());

					holder.tvQRCode.setCompoundDrawables(null, QRDrawable,
							null, null);
					mQRHashMap.put(orderNum, QRDrawable);

				} else {

					drawable = mQRHashMap.get(orderNum);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					holder.tvQRCode.setCompoundDrawables(null, drawable, null,
							null);

				}
				// Marks the tapped row as the only visible one, and the following
				// notifyDataSetChanged makes getView apply this to every row.
				for(int i = 0; i < mTBPrintOrderList.size(); i++) {
					if (i == position) {
						mTBPrintAdapter.getIsQRVisible().put(i, true);
					}
					else {
						mTBPrintAdapter.getIsQRVisible().put(i, false);
					}
				}
				mTBPrintAdapter.notifyDataSetChanged();
			}

		}
	}

	/**
	 * Shows a CustomPopupWindow built from the given drawable, anchored at the bottom centre of
	 * the activity's root view.
	 */
	private void initPopWindow(Drawable bm) {
		PopupWindow menuWindow = new CustomPopupWindow(this, bm);
		menuWindow.showAtLocation((View) findViewById(R.id.activity_pending_prints),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	// encodes "orderId,userId" as a QR code, capped at 800x800
	private Bitmap createQRImage(String orderId, final int width, final int height)
			throws WriterException {
		int mWidth = width;
		int mHeight = height;
		if (width > 800) {
			mWidth = 800;
		}
		if (height > 800) {
			mHeight = 800;
		}
		Bitmap bitmap = null;
		// Returns null when either the order id or the user id is empty, because the encoded text
		// needs both.
		if (orderId == null || "".equals(orderId) || orderId.length() < 1) {
			return null;
		}
		if (mUserId == null || mUserId.equals("")) {
			return null;
		}
		Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		// Sets a margin of one module, giving a thin blank border around the code.
		hints.put(EncodeHintType.MARGIN, 1);
		QRCodeWriter qrCodeWriter = new QRCodeWriter();

		String contents = orderId + "," + mUserId;
		BitMatrix bitMatrix = qrCodeWriter.encode(contents, BarcodeFormat.QR_CODE, mWidth, mHeight, hints);
		// Fills one ARGB pixel per matrix cell in row-major order, black for set cells and white
		// otherwise. For example, at width 800 the cell x=3, y=2 goes to index 2*800+3 = 1603.
		int[] pixels = new int[mWidth * mHeight];
		for (int y = 0; y < mHeight; y++) {
			for (int x = 0; x < mWidth; x++) {
				if (bitMatrix.get(x, y)) {
					pixels[y * mWidth + x] = 0xff000000;
				} else {
					pixels[y * mWidth + x] = 0xffffffff;
				}
			}
		}
		bitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, mWidth, 0, 0, mWidth, mHeight);
		return bitmap;
	}

	private int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	// register custom broadcastreceiver, to receive message
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Sets the filter's priority to SYSTEM_HIGH_PRIORITY.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		filter.addAction(UPDATE_ORDER_LIST_ACTION);
		// Registered as not exported, so only broadcasts sent from within this app reach it.
		ContextCompat.registerReceiver(this, mMessageReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isForground = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		hasBeenLoaded = true;
		isForground = true;
		// Reloads every time the activity returns to the foreground, so changes made in
		// PrintSettingActivity or elsewhere appear.
		readToBePrintOrder(mUserId);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration done in onCreate.
		unregisterReceiver(mMessageReceiver);
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		hasBeenLoaded = false;
		isForground = false;
	}

	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			// Both actions reload the list, and this one also shows a short toast first.
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				Toast.makeText(mContext, "打印成功", Toast.LENGTH_SHORT).show();
				readToBePrintOrder(mUserId);
			}
			else if (UPDATE_ORDER_LIST_ACTION.equals(intent.getAction())) {
				readToBePrintOrder(mUserId);
			}
		}
	}

	/**
	 * Sends NO_ORDER_ACTION as a normal broadcast with no extras.
	 */
	private void sendBroadCast() {
		Intent intent = new Intent();
		intent.setAction(NO_ORDER_ACTION);
		sendBroadcast(intent);
	}
}
