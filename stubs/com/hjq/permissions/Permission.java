/* Stand-in for XXPermissions (com.hjq.permissions), not served: a small replacement over Android's runtime permission API. */
package com.hjq.permissions;

/**
 * Names of the permissions the app asks for.
 */
public final class Permission {

    /** All-files access (Android 11+); below Android 11 it stands for reading and writing storage. */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";
    public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

    private Permission() {
    }
}
