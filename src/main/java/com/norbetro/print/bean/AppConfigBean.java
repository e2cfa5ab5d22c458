/*
 * Persists app-wide UI flags, counters and timestamps in the private SharedPreferences file
 * "appConfig", one key per getter/setter pair. Each setter puts its value through one shared
 * Editor, commits at once and mirrors the value into a field. Most getters re-read their key on
 * every call, so they also see values committed through another AppConfigBean instance in the same
 * process. Only getTelOut and getHomeIconVersion cache the first value they load, and they keep
 * returning it until this instance's own setter replaces it.
 */
package com.norbetro.print.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.norbetro.print.activities.YDApplication;

/**
 * App配置信息
 */
public class AppConfigBean {
	/**
	 * Set only by the Context constructor; the no-argument constructor leaves it null.
	 */
	private Context context;
	/**
	 * Handle on the "appConfig" file that every getter reads from.
	 */
	private SharedPreferences preferences;
	/**
	 * One Editor per instance, reused by every setter; each setter commits right after its put, so
	 * no change stays pending between calls.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * 手机存储电话号，可能变化
	 */
	private String telOut;
	/**
	 * 首页图标版本
	 */
	private String homeIconVersion;
	/**
	 * 用户权限设置
	 */
	private int userAuth = 0;
	/**
	 * 上次分享类型
	 */
	private int lastSelectType = 0;
	/**
	 * 是否显示首页蒙层
	 */
	private boolean isShowHomeMask;
	/**
	 * 是否显示推送消息弹出框
	 */
	private boolean isShowNoticeDialog;
	/**
	 * 版本更新后进入首页提示用户授权
	 */
	private boolean isFirstUpdate;
	/**
	 * 是否显示跳转微信引导
	 */
	private boolean isShowWXLeader;
	/**
	 * 图钉特效提示
	 */
	private boolean isShowSharpenToast;
	/**
	 * 是否显示QQ引导
	 */
	private boolean isShowQQLeader;
	/**
	 * 是否显示信件动画
	 */
	private boolean isShowLetterAnimation;
	/**
	 * 是否显示信件蒙层
	 */
	private boolean isShowLetterMask;
	
	/**
	 * 是否显示首页顶部【我的打印地图】下方提示信息
	 */
	private boolean isShowMapTop;
	/**
	 * 是否显示待打印蒙层引导界面
	 */
	private boolean isShowPendingPrintMask;
	/**
	 * Mirror of the "isShowAttention" key; the getter defaults it to true.
	 */
	private boolean isShowAttention;
	/**
	 * Mirror of the "isShowAttentionSuccess" key; the getter defaults it to true.
	 */
	private boolean isShowAttentionSuccess;
	/**
	 * 是否显示生肖蒙层
	 */
	private boolean isShowZodiacMask;
	/**
	 * 是否显示导航
	 */
	private boolean isShowResumeNavigation;
	
	/**
	 * 上次提醒时间
	 */
	private long lastRemindTime;
	
	/**
	 * 实名认证弹框显示的时间
	 */
	private long realNameDialogShowTime;

	/**
	 * Takes its context from YDApplication.getInstance(), so it works without a Context argument;
	 * the file name and mode match the other constructor, so both read and write the same keys.
	 */
	public AppConfigBean() {
		preferences = YDApplication.getInstance().getSharedPreferences("appConfig",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * Opens the same "appConfig" file through the caller's context and keeps that context in the
	 * context field.
	 */
	public AppConfigBean(Context c) {
		context = c;
		preferences = context.getSharedPreferences("appConfig",
				Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	public String getTelOut() {
		// Reads the store only while the field is null; a missing key yields "", which is not
		// null, so every later call returns the cached string even if another instance commits a
		// new value.
		if (telOut == null) {
			telOut = preferences.getString("telOut", "");
		}
		Log.e("appconfig telOut", telOut+"");
		return telOut;
	}

	/**
	 * commit() writes synchronously on the calling thread. Passing null removes the key in the
	 * Editor and nulls the cache, so the next getTelOut reloads and returns "".
	 */
	public void setTelOut(String telOut) {
		editor.putString("telOut", telOut);
		editor.commit();
		this.telOut = telOut;
	}

	public int getUserAuth() {
		// The key is "userConfigAuth", not "userAuth"; 0 is returned when nothing was stored.
		userAuth = preferences.getInt("userConfigAuth", 0);
		return userAuth;
	}

	public void setUserAuth(int auth) {
		editor.putInt("userConfigAuth", auth);
		editor.commit();
		userAuth = auth;
	}

	public String getHomeIconVersion() {
		// Cached like telOut: the key is read once, giving "0" when absent, and later commits from
		// other instances are not seen here.
		if (homeIconVersion == null) {
			homeIconVersion = preferences.getString("homeIconVersion", "0");
		}
		return homeIconVersion;
	}

	public void setHomeIconVersion(String version) {
		editor.putString("homeIconVersion", version);
		editor.commit();
		homeIconVersion = version;
	}

	public boolean isShowQQLeader() {
		// Like the other show flags below, defaults to true when the key was never written, so it
		// reads as on until false is committed.
		isShowQQLeader = preferences.getBoolean("isShowQQLeader", true);
		return isShowQQLeader;
	}

	public void setShowQQLeader(boolean isShowQQLeader) {
		editor.putBoolean("isShowQQLeader", isShowQQLeader);
		editor.commit();
		this.isShowQQLeader = isShowQQLeader;
	}

	public boolean isShowWXLeader() {
		isShowWXLeader = preferences.getBoolean("isShowWXLeader", true);
		return isShowWXLeader;
	}

	public void setShowWXLeader(boolean isShowWXLeader) {
		editor.putBoolean("isShowWXLeader", isShowWXLeader);
		editor.commit();
		this.isShowWXLeader = isShowWXLeader;
	}

	public boolean isShowZodiacMask() {
		isShowZodiacMask = preferences.getBoolean("isShowZodiacMask", true);
		return this.isShowZodiacMask;
	}

	public void setShowZodiacMask(boolean isShowZodiacMask) {
		editor.putBoolean("isShowZodiacMask", isShowZodiacMask);
		editor.commit();
		this.isShowZodiacMask = isShowZodiacMask;
	}

	public boolean isShowPendingPrintMask() {
		isShowPendingPrintMask = preferences.getBoolean("isShowPendingPrintMask", true);
		return isShowPendingPrintMask;
	}

	public void setShowPendingPrintMask(boolean isShowPendingPrintMask) {
		this.isShowPendingPrintMask = isShowPendingPrintMask;
		editor.putBoolean("isShowPendingPrintMask", isShowPendingPrintMask);
		editor.commit();
	}

	public boolean isShowNoticeDialog() {
		isShowNoticeDialog = preferences.getBoolean("isShowNoticeDialog", true);
		return isShowNoticeDialog;
	}

	public void setShowNoticeDialog(boolean isShowNoticeDialog) {
		this.isShowNoticeDialog = isShowNoticeDialog;
		editor.putBoolean("isShowNoticeDialog", isShowNoticeDialog);
		editor.commit();
	}

	public boolean isFirstUpdate() {
		isFirstUpdate = preferences.getBoolean("isFirstUpdate", true);
		return isFirstUpdate;
	}

	public void setFirstUpdate(boolean isFirstUpdate) {
		this.isFirstUpdate = isFirstUpdate;
		editor.putBoolean("isFirstUpdate", isFirstUpdate);
		editor.commit();
	}
	
	public boolean isShowLetterAnimation() {
		isShowLetterAnimation = preferences.getBoolean("isShowLetterAnimation", true);
		return isShowLetterAnimation;
	}

	public void setShowLetterAnimation(boolean isShowLetterAnimation) {
		this.isShowLetterAnimation = isShowLetterAnimation;
		editor.putBoolean("isShowLetterAnimation", isShowLetterAnimation);
		editor.commit();
	}
	
	public boolean isShowLetterMask() {
		isShowLetterMask = preferences.getBoolean("isShowLetterMask", true);
		return isShowLetterMask;
	}

	public void setShowLetterMask(boolean isShowLetterMask) {
		this.isShowLetterMask = isShowLetterMask;
		editor.putBoolean("isShowLetterMask", isShowLetterMask);
		editor.commit();
	}
	
	public boolean isShowAttention() {
		isShowAttention = preferences.getBoolean("isShowAttention", true);
		return isShowAttention;
	}

	/**
	 * 是否显示弹窗中额提示信息
	 * @param isShowAttention
	 */
	public void setShowAttention(boolean isShowAttention) {
		this.isShowAttention = isShowAttention;
		editor.putBoolean("isShowAttention", isShowAttention);
		editor.commit();
	}
	/**
	 * 是否显示弹窗中额提示信息
	 */
	public boolean isShowAttentionSuccess() {
		isShowAttentionSuccess = preferences.getBoolean("isShowAttentionSuccess", true);
		return isShowAttentionSuccess;
	}
	/**
	 * 是否显示弹窗中额提示信息
	 * @param isShowAttentionSuccess
	 */
	public void setShowAttentionSuccess(boolean isShowAttentionSuccess) {
		this.isShowAttentionSuccess = isShowAttentionSuccess;
		editor.putBoolean("isShowAttentionSuccess", isShowAttentionSuccess);
		editor.commit();
	}

	/**
	 * 是否显示我的打印地图下方提示
	 */
	public boolean isShowMapTop() {
		isShowMapTop = preferences.getBoolean("isShowMapTop", true);
		return isShowMapTop;
	}

	/**
	 * 是否显示我的打印地图下方提示
	 * @param isShowMapTop
	 */
	public void setShowMapTop(boolean isShowMapTop) {
		this.isShowMapTop = isShowMapTop;
		editor.putBoolean("isShowMapTop", isShowMapTop);
		editor.commit();
	}

	/**
	 * 是否显示首页蒙层
	 * @return
	 */
	public boolean isShowHomeMask() {
		// Stored under key "firstIn"; renaming that key would make existing installs read the
		// default true again.
		isShowHomeMask = preferences.getBoolean("firstIn", true);
		return isShowHomeMask;
	}

	/**
	 * 是否显示首页蒙层
	 */
	public void setShowHomeMask(boolean _isShowHomeMask) {
		this.isShowHomeMask = _isShowHomeMask;
		editor.putBoolean("firstIn", _isShowHomeMask);
		editor.commit();
	}
	/**
	 * 上次提醒时间
	 * @return
	 */
	public long getLastRemindTime() {
		// 0 means no time has been stored; a stored 0 reads the same.
		lastRemindTime = preferences.getLong("lastRemindTime", 0);
		return lastRemindTime;
	}
	/**
	 * 上次提醒时间
	 */
	public void setLastRemindTime(long _lastRemindTime) {
		this.lastRemindTime = _lastRemindTime;
		editor.putLong("lastRemindTime", _lastRemindTime);
		editor.commit();
	}
	
	/**
	 * 是否显示导航
	 * @return
	 */
	public boolean isShowResumeNavigation() {
		// Unlike most flags here, defaults to false, so it reads as off until true is committed.
		isShowResumeNavigation = preferences.getBoolean("isShowResumeNavigation", false);
		return isShowResumeNavigation;
	}
	
	/**
	 * 是否显示导航
	 */
	public void setShowResumeNavigation(boolean _isShowResumeNavigation) {
		this.isShowResumeNavigation = _isShowResumeNavigation;
		editor.putBoolean("isShowResumeNavigation", _isShowResumeNavigation);
		editor.commit();
	}
	/**
	 * 上次分享类型
	 * @return
	 */
	public int getLastSelectType() {
		// Defaults to 0 when no type has been stored.
		lastSelectType = preferences.getInt("lastSelectType", 0);
		return lastSelectType;
	}
	/**
	 * 上次分享类型
	 */
	public void setLastSelectType(int lastSelectType) {
		this.lastSelectType = lastSelectType;
		editor.putInt("lastSelectType", lastSelectType);
		editor.commit();
	}
	/**
	 * 获取上次实名认证弹框显示时间
	 * @return
	 */
	public long getRealNameDialogShowTime() {
		// Returns 0 until a time has been stored, like getLastRemindTime.
		realNameDialogShowTime = preferences.getLong("realNameDialogShowTime", 0);
		return realNameDialogShowTime;
	}

	public void setRealNameDialogShowTime(long realNameDialogShowTime) {
		this.realNameDialogShowTime = realNameDialogShowTime;
		editor.putLong("realNameDialogShowTime", realNameDialogShowTime);
		editor.commit();
	}
	/**
	 * 是否显示图钉特效
	 * @return
	 */
	public boolean isShowSharpenToast() {
		// Also defaults to false, so it reads as off until true is committed.
		isShowSharpenToast = preferences.getBoolean("isShowSharpenToast", false);
		return isShowSharpenToast;
	}
	/**
	 * 是否显示图钉特效
	 */
	public void setShowSharpenToast(boolean isShowSharpenToast) {
		this.isShowSharpenToast = isShowSharpenToast;
		editor.putBoolean("isShowSharpenToast", isShowSharpenToast);
		editor.commit();
	}
}
