/*
 * Binds a list of lost-item records to the rows of a ListView and handles the two row actions.
 * getView fills a reused row through a ViewHolder. It shapes the row by the static status mode,
 * which every instance shares. On the home list the message button is hidden for self-published
 * posts, in scan mode an eleven-digit picker name is masked, and in the my-posts mode the button
 * becomes a delete button. A button click stores the row's position and ids in fields, then sends
 * a GET through VolleyRequest tagged with a request code. The Handler routes the reply by that tag
 * to open a chat screen or to drop the deleted row.
 */
package com.norbetro.print.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.norbetro.print.activities.ChatActivity;
import com.norbetro.print.activities.ImagePagerActivity;
import com.norbetro.print.activities.R;
import com.norbetro.print.bean.LostInfoBean;
import com.norbetro.print.component.CustomAlertDialog;
import com.norbetro.print.component.NoScrollGridView;
import com.norbetro.print.network.VolleyRequest;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LostInfoListAdapter extends BaseAdapter {
	/**
	 * Static, so one value applies to every adapter instance at once. getView and the click
	 * listener both read it when they run, so a change takes effect on the next bind or click.
	 */
	public static int status = 0;  //0:寻宝首页状态   1:扫码找回状态   2:我的寻宝状态
	
	private Context mContext ;
	private ArrayList<LostInfoBean> lostInfoBean ;
	private static final int STATUS_LOST_TREASURE = 0 ;
	private static final int STATUS_SCAN = 1 ;
	private static final int STATUS_MY_FINDING = 2 ;
	
	/**
	 * Request codes passed to VolleyRequest and read back from the reply message, so each must
	 * differ from the other for the Handler switch to route replies correctly.
	 */
	public static final int DELETE_LOST_REQUEST_TAG = 1001 ;
	private static final int CREATE_CHAT_REQUEST_TAG = 1002 ;
	
	
	
	public LostInfoListAdapter(Context context ,ArrayList<LostInfoBean> lostInfoBean ){
		this.mContext = context ;
		this.lostInfoBean = lostInfoBean ;
	}
	
	public LostInfoListAdapter(Context context ,ArrayList<LostInfoBean> lostInfoBean, Handler handler ){
		this.mContext = context ;
		this.lostInfoBean = lostInfoBean ;
	}
	
	@Override
	public int getCount() {
		return lostInfoBean == null ? 0 : lostInfoBean.size() ;
	}

	@Override
	public Object getItem(int position) {
		return lostInfoBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * A row click sets these before a request is sent, and the reply handlers read them again when
	 * the answer arrives, so they carry the clicked row across the asynchronous call; a later
	 * click overwrites them.
	 */
	private String mPickerId ;
	private String mLostArticleId ;
	private String mOwnerId ;
	private int mPosition ;
	
	/**
	 * Position selects the record, and the row's controls and click actions depend on the current
	 * status mode.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row already holds its ViewHolder in the tag, so findViewById runs only once
		// per inflated row.
		if(convertView == null){
			holder = new ViewHolder() ;
			convertView = View.inflate(mContext, R.layout.treasure_details_item, null) ;
			holder.imgHead = convertView.findViewById(R.id.imgHead) ;
			holder.tvNick = convertView.findViewById(R.id.tvNick);
			holder.tvLostInfo = convertView.findViewById(R.id.tvLostInfo);
			holder.tvAddress = convertView.findViewById(R.id.tvAddress);
			holder.tvDate = convertView.findViewById(R.id.tvDate);
			holder.tvSendMsg = convertView.findViewById(R.id.tvSendMsg);
			holder.gvImages = convertView.findViewById(R.id.gvImage);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag() ;
		}
		
		if(position < lostInfoBean.size()){
			LostInfoBean entity = lostInfoBean.get(position);
			String pickerNick = entity.getPickerName();
			if(status == STATUS_LOST_TREASURE){//寻宝首页
				//自己发布的寻宝信息，不显示发送消息按钮;其他用户发布的寻宝信息，显示发送消息按钮
				if(entity != null && entity.getUserId().equals(entity.getPickerId())){
					holder.tvSendMsg.setVisibility(View.GONE);
				}else
					holder.tvSendMsg.setVisibility(View.VISIBLE);
			}else if(status == STATUS_SCAN){//扫码找回首页
				holder.tvSendMsg.setVisibility(View.GONE);
				
				//如果是数字并且长度为11， 则是手机号，使用****代替中间位数
				Pattern pattern = Pattern.compile("[0-9]*");
				boolean isNum = pattern.matcher(pickerNick).matches();
				// For example 13812345678 keeps indices 0 to 2 and 7 to 10, giving 138****5678;
				// the empty string also matches the digit pattern but fails the length test.
				if(isNum && pickerNick.length() == 11){
					String startStr = pickerNick.substring(0, 3);
					String endStr = pickerNick.substring(7);
					pickerNick = startStr + "****" + endStr ;
				}
				
			}else if(status == STATUS_MY_FINDING){//我的寻宝
				// Rows in this mode show only the post, not the poster, and the shared button is
				// relabelled for deletion.
				holder.imgHead.setVisibility(View.GONE);
				holder.tvNick.setVisibility(View.GONE);
				holder.tvSendMsg.setVisibility(View.VISIBLE);
				holder.tvSendMsg.setText("删除");
			}
			
			//设置数据
			holder.tvNick.setText(pickerNick);
			holder.tvLostInfo.setText(entity.getLostArticleInfo());
			holder.tvAddress.setText(entity.getReleaseAddress());
			holder.tvDate.setText(entity.getReleaseDate());
			
			// Avatar loads are cached in memory and on disk, and RGB_565 stores two bytes per
			// pixel instead of four, halving bitmap memory at the cost of transparency.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
	        .cacheInMemory(true)
	        .cacheOnDisk(true)
	        .bitmapConfig(Bitmap.Config.RGB_565)
	        .build();
			
			// The avatar path from the bean is appended to a fixed server prefix.
			String imgUrl = "http://203.0.113.10" + entity.getAvatarUrl() ;
			ImageLoader.getInstance().displayImage(imgUrl, holder.imgHead, options);
			final ArrayList<String> imgUrls = entity.getLostPicList() ;
			// Each bind builds a fresh grid adapter over the row's own picture list.
			holder.gvImages.setAdapter(new ImagesGridAdapter(mContext, imgUrls));
			holder.gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					imagePreview(position ,imgUrls) ;
				}
			});
			
			holder.tvSendMsg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// On the home list the button opens a chat: the picker, owner and article ids
					// are saved for handCreateChatResponse before the request goes out.
					if(status == STATUS_LOST_TREASURE){
						mPosition = position ;
						mPickerId = lostInfoBean.get(position).getPickerId() ;
						mLostArticleId = lostInfoBean.get(position).getLostArticleId() ;
						mOwnerId = lostInfoBean.get(position).getUserId() ;
						createChat(mPickerId, mOwnerId, mLostArticleId) ;
					}else if(status == STATUS_MY_FINDING){
						mPosition = position ;
						mLostArticleId = lostInfoBean.get(position).getLostArticleId() ;
						final CustomAlertDialog alertDialog = new CustomAlertDialog(mContext,"确定删除");  
						alertDialog.createDialog();
						alertDialog.getBtnPostive().setOnClickListener(new View.OnClickListener(){  
	                        public void onClick(View v) {  
	                        	alertDialog.cancelDialog();
	                        	deleteMyFinding(mLostArticleId);
	                        } 
						});
						
						alertDialog.getBtnNegative().setOnClickListener(new View.OnClickListener(){  
	                        public void onClick(View v) {  
	                        	alertDialog.cancelDialog();
	                        } 
						});
					}
					
				}
			});
		}else{
			convertView = null ;
		}
		return convertView;
	}
	
	class ViewHolder {
		private ImageView imgHead ;
		private TextView  tvNick ;
		private TextView  tvLostInfo ;
		private TextView  tvAddress ;
		private TextView  tvDate ;
		private TextView  tvSendMsg ;
		private NoScrollGridView gvImages ;
		
	}

	protected void imagePreview(int position ,ArrayList<String> imgUrls) {

		// Hands the whole picture list and the tapped index to ImagePagerActivity under the extras
		// image_urls and image_index.
		Intent intent = new Intent() ;
		intent.setClass(mContext, ImagePagerActivity.class) ;
		intent.putExtra("image_index", position) ;
		intent.putExtra("image_urls", imgUrls) ;
		mContext.startActivity(intent) ;
	}
	
	// 创建msg会话
	private void createChat(String goooUserId, String lostUserId, String lostId) {
		// The picker id goes in as gooduserid, the owner id as lostuserid and the article id as
		// lostid; the reply returns to handler tagged CREATE_CHAT_REQUEST_TAG.
		String URL = "http://203.0.113.10/Ajax/AjaxLost.aspx?oper=insertlostnew" + "&gooduserid=" + goooUserId + "&lostuserid=" + lostUserId + "&lostid=" + lostId;
		new VolleyRequest(mContext, handler).GetStringRequest(URL, CREATE_CHAT_REQUEST_TAG);
	}
	
	//删除我发布的寻回信息
	private void deleteMyFinding(String lostId){
		// The reply is tagged DELETE_LOST_REQUEST_TAG, so handleDeleteLostResponse later removes
		// the row saved in mPosition.
		String requestUrl = "http://203.0.113.10/Ajax/AjaxLostFile.aspx?oper=pushdown&id=" + lostId;
		new VolleyRequest(mContext, handler).GetStringRequest(requestUrl, DELETE_LOST_REQUEST_TAG);
	}
	
	/**
	 * Created without an explicit Looper, so it delivers on the thread that constructs the
	 * adapter; the Toast and notifyDataSetChanged in the delete reply need that to be the UI
	 * thread. It expects each message's data to carry the request code under requestTag and the
	 * body under responseStr, and a body that fails to parse is only logged.
	 */
	Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			int requestTag = msg.getData().getInt("requestTag");
			String resultStr = msg.getData().getString("responseStr");
			switch (requestTag) {
			case DELETE_LOST_REQUEST_TAG:
				try {
					handleDeleteLostResponse(resultStr) ;
				} catch (JSONException e) {
					Log.i("DELETE_LOST_REQUEST_TAG", e.toString());
				}
				break;
				
			case CREATE_CHAT_REQUEST_TAG:
				try {
					handCreateChatResponse(resultStr);
				}catch (JSONException e) {
					Log.i("CREATE_CHAT_REQUEST_TAG", e.toString());
				}
				break;
				
			default:
				break;
			}
		};
	};
	
	/**
	 * Only ret equal to 1 opens the chat; any other value leaves the screen as it is.
	 */
	private void handCreateChatResponse(String responseStr) throws JSONException {
		JSONObject jsonObject = new JSONObject(responseStr);
		int errorCode = jsonObject.getInt("ret");
		if(errorCode == 1){
			String newsId = jsonObject.getJSONObject("data").getString("id");
			// ArrayList.toString gives text such as [a.jpg, b.jpg]; dropping the first and last
			// characters leaves a.jpg, b.jpg as one comma-separated extra.
			String imgUrls = lostInfoBean.get(mPosition).getLostPicList().toString();
			imgUrls = imgUrls.substring(1, imgUrls.length() - 1);
			Intent intent = new Intent();
			intent.setClass(mContext, ChatActivity.class);
			// The picker id is sent twice, as userid and gooduserid, with the owner as lostuserid,
			// matching the ids used in createChat.
			intent.putExtra("status", "0");
			intent.putExtra("newsid", newsId);
			intent.putExtra("usernick", lostInfoBean.get(mPosition).getPickerName());
			intent.putExtra("userid", mPickerId);
			intent.putExtra("lostid", mLostArticleId);
			intent.putExtra("lostinfo", lostInfoBean.get(mPosition).getLostArticleInfo());
			intent.putExtra("lostimgurl", imgUrls);
			intent.putExtra("gooduserid", mPickerId);
			intent.putExtra("lostuserid", mOwnerId);
			mContext.startActivity(intent);
		}
	}
	
	protected void handleDeleteLostResponse(String resultStr) throws JSONException {
		JSONObject object = new JSONObject(resultStr);
		// This reply uses the capitalised keys Ret and Msg, unlike the chat reply; getString
		// throws if Msg is absent, and then the row stays in place.
		int repCode = object.getInt("Ret") ;
		object.getString("Msg");
		if(repCode == 1){
			 Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
			 // Removes the row saved at click time, then notifyDataSetChanged redraws the list, so
			 // every later row moves up one position.
			 lostInfoBean.remove(mPosition);
			 notifyDataSetChanged();
		}
	}
}
