/*
 * Checks Android runtime permissions and, when some are missing, starts a system permission
 * request. Every check reads grant state through the application context from YDApplication. Below
 * API 23 (Marshmallow) each check reports success at once, because permissions are granted at
 * install there. The public check methods return true when access is already granted. Otherwise
 * they fire a request and return false, so the caller must wait for the permission-result callback
 * carrying the matching request code. isPermissionsGranted can then judge that callback's
 * grantResults.
 */
package com.norbetro.print.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.norbetro.print.activities.YDApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：权限检测
 *
 */

public class PermissionUtil {
    public static final int PERMISSION_ALL_REQUEST_CODE = 1000;

    /**
     * Each code is passed to requestPermissions so the result callback can tell which request is
     * answering; the scan, map and file codes are used by their own request helpers below.
     */
    public static final int PERMISSION_SCAN_REQUEST_CODE = 1001;
    public static final int PERMISSION_MAP_REQUEST_CODE = 1002;
    public static final int PERMISSION_FILE_REQUEST_CODE = 1003;
    public static final int PERMISSION_LOCATION_REQUEST_CODE = 1004;

    public static int LINKMAN_PERMISSION_REQUEST_CODE = 1004;

    public static int CALL_PERMISSION_REQUEST_CODE = 1005;


    /**
     * Every check and request below is gated on this, since runtime permission requests only exist
     * from API 23 on.
     */
    public static boolean checkSDK() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }


    /**
     * Only reports and never asks. It returns the not-granted permissions among storage write,
     * storage read, camera, fine location and phone state, in that fixed order. When all five are
     * granted the list is empty.
     */
    public static List<String> checkPermission() {
        List<String> missingPermissions = new ArrayList<>();

        if (!checkSDK()) {
            return missingPermissions;
        }
        int writeState = ContextCompat.checkSelfPermission(YDApplication.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readState = ContextCompat.checkSelfPermission(YDApplication.getInstance().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraState = ContextCompat.checkSelfPermission(YDApplication.getInstance().getApplicationContext(), Manifest.permission.CAMERA);
        int locationState = ContextCompat.checkSelfPermission(YDApplication.getInstance().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        int phoneState = ContextCompat.checkSelfPermission(YDApplication.getInstance().getApplicationContext(), Manifest.permission.READ_PHONE_STATE);

        if (writeState != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readState != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (cameraState != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.CAMERA);
        }
        if (locationState != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (phoneState != PackageManager.PERMISSION_GRANTED) {
            missingPermissions.add(Manifest.permission.READ_PHONE_STATE);
        }

        return missingPermissions;
    }

    /**
     * In the platform results, granted is 0 and denied is -1, so the sum stays 0 only when every
     * entry is granted. For example {0, -1, 0} sums to -1 and gives false. An empty array sums to
     * 0 and gives true.
     */
    public static boolean isPermissionsGranted(int[] grantResults) {
        int total = 0;
        for (int element : grantResults) {
            total += element;
        }
        if (total == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Scanning needs both storage write and camera. If either is missing, both are requested
     * together under PERMISSION_SCAN_REQUEST_CODE.
     */
    public static boolean checkScanPermission(Fragment fragment) {
        if (!checkSDK()) {
            return true;
        }

        int writeState = ContextCompat.checkSelfPermission(YDApplication.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraState = ContextCompat.checkSelfPermission(YDApplication.getInstance().getApplicationContext(), Manifest.permission.CAMERA);

        if (writeState != PackageManager.PERMISSION_GRANTED || cameraState != PackageManager.PERMISSION_GRANTED) {
            requestScanPermission(fragment);
            return false;
        }

        return true;
    }

    private static void requestScanPermission(Fragment fragment) {

        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissionList.add(Manifest.permission.CAMERA);

        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        // Fragment.requestPermissions sends the answer to that fragment's own result callback
        // rather than to its host activity.
        fragment.requestPermissions(permissions, PERMISSION_SCAN_REQUEST_CODE);
    }


    /**
     * Requests fine location under PERMISSION_MAP_REQUEST_CODE, so the fragment can tell this
     * answer apart from the one for checkLocationPermission.
     */
    public static boolean checkMapPermission(Fragment fragment) {
        if (!checkSDK()) {
            return true;
        }

        int locationState = ContextCompat.checkSelfPermission(YDApplication.getInstance().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        if (locationState != PackageManager.PERMISSION_GRANTED) {
            requestMapPermission(fragment);
            return false;
        }

        return true;
    }

    private static void requestMapPermission(Fragment fragment) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        fragment.requestPermissions(permissions, PERMISSION_MAP_REQUEST_CODE);
    }


    private static boolean requestStoragePermission(Context context) {
        if (!checkSDK()) {
            return true;
        }

        int readState = ContextCompat.checkSelfPermission(YDApplication.getInstance().getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);

        if (readState != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission(context);
            return false;
        }
        int writeState = ContextCompat.checkSelfPermission(YDApplication.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writeState != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission(context);
            return false;
        }
        return true;
    }

    /**
     * The context must be an Activity, because the request step casts it; any other Context throws
     * ClassCastException when permission is missing.
     */
    public static boolean checkLocationPermission(Context context) {
        if (!checkSDK()) {
            return true;
        }

        int locationState = ContextCompat.checkSelfPermission(YDApplication.getInstance().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION);

        if (locationState != PackageManager.PERMISSION_GRANTED) {
            requestLocationPermission(context);
            return false;
        }
        return true;
    }

    private static void requestLocationPermission(Context context) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        // ActivityCompat delivers the answer to the activity's result callback with
        // PERMISSION_LOCATION_REQUEST_CODE.
        ActivityCompat.requestPermissions((Activity) context, permissions, PERMISSION_LOCATION_REQUEST_CODE);
    }


    /**
     * This overload and the Activity one below differ only in which component receives the result
     * callback.
     */
    public static boolean checkFilePermission(Fragment fragment) {
        if (!checkSDK()) {
            return true;
        }

        int writeState = ContextCompat.checkSelfPermission(YDApplication.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writeState != PackageManager.PERMISSION_GRANTED) {
            requestFilePermission(fragment);
            return false;
        }

        return true;
    }

    public static boolean checkFilePermission(Activity activity) {
        if (!checkSDK()) {
            return true;
        }

        int writeState = ContextCompat.checkSelfPermission(YDApplication.getInstance().getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (writeState != PackageManager.PERMISSION_GRANTED) {
            requestFilePermission(activity);
            return false;
        }

        return true;
    }

    private static void requestFilePermission(Activity activity) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        // Activity.requestPermissions is a platform method from API 23, which is reached only
        // after checkSDK has passed.
        activity.requestPermissions(permissions, PERMISSION_FILE_REQUEST_CODE);
    }

    private static void requestFilePermission(Fragment fragment) {
        List<String> permissionList = new ArrayList<>();
        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        String[] permissions = permissionList.toArray(new String[permissionList.size()]);
        fragment.requestPermissions(permissions, PERMISSION_FILE_REQUEST_CODE);
    }
}
