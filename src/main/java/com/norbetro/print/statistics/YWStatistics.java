/*
 * Collects usage statistics in a SharedPreferences store named "statistics" through SPUtils.
 * onResume records the current screen name and start time; onPause reads them back to append a
 * path entry with its duration, and onEvent appends a timestamped event. Both parse the whole
 * stored JSON into a StatisticsBean, fill in missing lists, add the entry and write the JSON back.
 * commitJson attaches device and user details, logs the result and clears the store, while
 * sendPost wraps a JSON string in a fixed envelope and POSTs it to a URL.
 */
package com.norbetro.print.statistics;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.norbetro.print.activities.YDApplication;
import com.norbetro.print.statistics.bean.StatisticsBean;
import com.norbetro.print.statistics.manager.AppInfoManager;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class YWStatistics {

    /**
     * Checked first by onResume, onPause, onEvent and commitJson; when false they return without
     * touching storage.
     */
    private static boolean IS_OPEN;

    /**
     * 代表界面进入
     */
    public static void onResume(String activityName) {
        if (!IS_OPEN) return;
        // Only one screen is tracked at a time: a later onResume overwrites both keys before any
        // matching onPause.
        SPUtils.getInstance("statistics").put("current_activity_name", activityName);
        SPUtils.getInstance("statistics").put("start_time", System.currentTimeMillis());
    }

    /**
     * 代表界面退出
     */
    public static void onPause(String activityName) {
        if (!IS_OPEN) return;
        // Name and start time come from the store as the last onResume left them.
        String name = SPUtils.getInstance("statistics").getString("current_activity_name");
        long startTime = SPUtils.getInstance("statistics").getLong("start_time");
        long endTime = System.currentTimeMillis();

        StatisticsBean.PathBean mPathBean = new StatisticsBean.PathBean();
        mPathBean.setActivity(name);
        mPathBean.setStartMils(startTime);
        mPathBean.setEndMils(endTime);
        // For example, a start of 1000 ms and an end of 4500 ms give a duration of 3500 ms.
        mPathBean.setDuration(endTime - startTime);

        String statisticsJson = SPUtils.getInstance("statistics").getString("statistics_json");
        StatisticsBean mStatisticsBean = null;
        try {
            // The whole accumulated record is parsed on every call; an empty or missing string
            // makes Gson return null and malformed JSON throws, and both cases start a new
            // StatisticsBean.
            mStatisticsBean = new Gson().fromJson(statisticsJson, StatisticsBean.class);
        } catch (Exception e) {
            mStatisticsBean = new StatisticsBean();
        } finally {
            // Kept in finally so that a bean parsed from JSON lacking some fields still gets empty
            // lists and a device info object before it is appended to and written back.
            if (mStatisticsBean == null) {
                mStatisticsBean = new StatisticsBean();
            }
            if (mStatisticsBean.getPath() == null) {
                mStatisticsBean.setPath(new ArrayList<StatisticsBean.PathBean>());
            }
            if (mStatisticsBean.getEvent() == null) {
                mStatisticsBean.setEvent(new ArrayList<StatisticsBean.EventBean>());
            }
            if (mStatisticsBean.getDeviceInfo() == null) {
                mStatisticsBean.setDeviceInfo(new StatisticsBean.DeviceInfoBean());
            }
        }

        mStatisticsBean.getPath().add(mPathBean);
        String jsonResult = new Gson().toJson(mStatisticsBean);
        // Rewriting the full JSON each time makes the stored record grow with every entry until
        // commitJson clears the store.
        SPUtils.getInstance("statistics").put("statistics_json", jsonResult);
    }

    /**
     * 代表点击事件
     */
    public static void onEvent(String eventId) {
        if (!IS_OPEN) return;
        String statisticsJson = SPUtils.getInstance("statistics").getString("statistics_json");
        StatisticsBean mStatisticsBean = null;
        try {
            mStatisticsBean = new Gson().fromJson(statisticsJson, StatisticsBean.class);
        } catch (Exception e) {
            mStatisticsBean = new StatisticsBean();
        } finally {
            if (mStatisticsBean == null) {
                mStatisticsBean = new StatisticsBean();
            }
            if (mStatisticsBean.getPath() == null) {
                mStatisticsBean.setPath(new ArrayList<StatisticsBean.PathBean>());
            }
            if (mStatisticsBean.getEvent() == null) {
                mStatisticsBean.setEvent(new ArrayList<StatisticsBean.EventBean>());
            }
            if (mStatisticsBean.getDeviceInfo() == null) {
                mStatisticsBean.setDeviceInfo(new StatisticsBean.DeviceInfoBean());
            }

            // Unlike onPause, the entry is built and stored inside finally; its activity field is
            // always empty.
            StatisticsBean.EventBean mEventBean = new StatisticsBean.EventBean();
            mEventBean.setEventId(eventId);
            mEventBean.setEventTime(System.currentTimeMillis());
            mEventBean.setActivity("");

            mStatisticsBean.getEvent().add(mEventBean);
            String jsonResult = new Gson().toJson(mStatisticsBean);
            SPUtils.getInstance("statistics").put("statistics_json", jsonResult);
        }
    }


    public static void commitJson() {
        if (!IS_OPEN) return;
        String statisticsJson = SPUtils.getInstance("statistics").getString("statistics_json");
        // Parses the stored record without the try and fallback used by onPause and onEvent; a
        // missing or empty record yields null and is replaced below.
        StatisticsBean mStatisticsBean = new Gson().fromJson(statisticsJson, StatisticsBean.class);
        if (mStatisticsBean == null) {
            mStatisticsBean = new StatisticsBean();
        }
        // Device info is rebuilt from AppInfoManager on every commit, replacing whatever was
        // stored.
        StatisticsBean.DeviceInfoBean mDeviceInfoBean = new StatisticsBean.DeviceInfoBean();
        mDeviceInfoBean.setAppVersion(AppInfoManager.getAppVersion());
        mDeviceInfoBean.setDeviceId(AppInfoManager.getMacAddress());
        mDeviceInfoBean.setDeviceName(AppInfoManager.getPhoneName());
        mDeviceInfoBean.setModuleName(AppInfoManager.getPhoneName());
        mDeviceInfoBean.setMccmnc(AppInfoManager.getNetworkOperatorName());
        mDeviceInfoBean.setNetwork(AppInfoManager.getNetworkType());
        mDeviceInfoBean.setOsVersion(AppInfoManager.getPhoneSystem());
        mDeviceInfoBean.setResolution(AppInfoManager.getScreenSize());
        mDeviceInfoBean.setPlatform("Android");
        mDeviceInfoBean.setTime(System.currentTimeMillis());
        // The current user's id string must parse as an int; otherwise a NumberFormatException
        // escapes before the store is cleared.
        mDeviceInfoBean.setUserIdentifier(Integer.parseInt(YDApplication.getCurrentUser().getUserId()));
        mStatisticsBean.setDeviceInfo(mDeviceInfoBean);
        String jsonResult = new Gson().toJson(mStatisticsBean);
        if (TextUtils.isEmpty(jsonResult))
            return;
        Log.e("YWStatistics", "commitJson: " + jsonResult
        );
        // clear() removes every key in the store, including the open screen's name and start time,
        // so an onPause with no new onResume after this finds them missing.
        SPUtils.getInstance("statistics").clear();
    }


    /**
     * Posts a single-element JSON array whose element carries fixed headers h1 and h2 and the
     * given string as body; connection errors are rethrown to the caller.
     */
    public static void sendPost(String jsonStr, String url) throws Exception {
        URL u = null;
        HttpURLConnection con = null;
        OutputStream out = null;
        BufferedOutputStream bfo = null;
        InputStreamReader isr = null;
        //尝试发送请求
        try {
            u = new URL(url);
            con = (HttpURLConnection) u.openConnection();
            // Gives up after 3 seconds if no connection is made and after 30 seconds of waiting
            // for response data.
            con.setConnectTimeout(3000);
            con.setReadTimeout(30000);
            con.setUseCaches(false);
            // Output must be enabled before getOutputStream so the request body can be written.
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            out = con.getOutputStream();
            bfo = new BufferedOutputStream(out);
            // The body is written as [{"headers":{...},"body":'<jsonStr>'}], with getBytes using
            // the platform default charset.
            bfo.write(("[{\"headers\":{\"h1\":\"v1\",\"h2\":\"v2\"},\"body\":'" + jsonStr + "'}]").getBytes());
            bfo.flush();
            bfo.close();
            out.close();
            // Reading the response completes the exchange; for error status codes getInputStream
            // throws an IOException, which is rethrown below.
            isr = new InputStreamReader(con.getInputStream());
            BufferedReader br = new BufferedReader(isr);
            // the response content is read and discarded
            String line;
            for (; (line = br.readLine()) != null; ) {
            }
            br.close();
            isr.close();
            con.disconnect();

        } catch (IOException e) {
            // Only IOException is caught and rethrown; other exceptions still propagate through
            // the throws clause after finally runs.
            throw e;
        } finally {
            // On the success path these are already closed; closing a closed stream does nothing,
            // and each close is guarded on its own so one failure does not skip the rest.
            if (isr != null) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bfo != null) {
                try {
                    bfo.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (con != null) {
                    con.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
