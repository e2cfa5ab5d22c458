/* Stand-in for XXPermissions (com.hjq.permissions), not served: a small replacement over Android's runtime permission API. */
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Asks for permissions: the ones already granted are answered at once, the missing ones are
 * requested from the system (all-files access through its settings page on Android 11+), and the
 * callback gets the outcome.
 */
public final class XXPermissions {

    /** Request code of the settings page opened by startPermissionActivity. */
    private static final int SETTINGS_REQUEST_CODE = 1025;
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final FragmentActivity activity;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(FragmentActivity activity) {
        return new XXPermissions(activity);
    }

    public static XXPermissions with(Fragment fragment) {
        return new XXPermissions(fragment.requireActivity());
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    /**
     * Unlike XXPermissions, which by default in debug builds throws when a requested permission is
     * not declared in the manifest, this makes no such check, so an undeclared permission simply
     * ends up in onDenied.
     */
    public void request(final OnPermissionCallback callback) {
        if (permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && !Environment.isExternalStorageManager()) {
            // All-files access is granted on a settings page, not in the permission dialog.
            final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
            launcher[0] = activity.getActivityResultRegistry().register(nextKey(),
                    new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            launcher[0].unregister();
                            requestRuntime(callback);
                        }
                    });
            launcher[0].launch(allFilesAccessIntent(activity));
        } else {
            requestRuntime(callback);
        }
    }

    /** Asks the system dialog for the missing runtime permissions, then reports. */
    private void requestRuntime(final OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            for (String runtime : runtimePermissions(permission)) {
                if (!isGranted(activity, runtime) && !missing.contains(runtime)) {
                    missing.add(runtime);
                }
            }
        }
        if (missing.isEmpty()) {
            report(callback);
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(nextKey(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        launcher[0].unregister();
                        report(callback);
                    }
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (isGranted(activity, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
                for (String runtime : runtimePermissions(permission)) {
                    // Refused, and the system no longer shows its dialog for it.
                    if (!isGranted(activity, runtime) && !ActivityCompat.shouldShowRequestPermissionRationale(activity, runtime)) {
                        never = true;
                    }
                }
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            callback.onDenied(denied, never);
        }
    }

    /**
     * The permissions the system dialog asks for on behalf of one permission: none for all-files
     * access on Android 11+, storage reading and writing for it below.
     */
    private static List<String> runtimePermissions(String permission) {
        if (!Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Arrays.asList(permission);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return new ArrayList<>();
        }
        return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    return false;
                }
                continue;
            }
            for (String runtime : runtimePermissions(permission)) {
                if (ContextCompat.checkSelfPermission(context, runtime) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Opens the system page where the user can grant the permissions by hand: the all-files
     * access page when that is among them, otherwise the app's details page. The result comes
     * back to the activity with request code 1025.
     */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Intent intent;
        if (permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent = allFilesAccessIntent(activity);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    private static Intent allFilesAccessIntent(Context context) {
        return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.fromParts("package", context.getPackageName(), null));
    }

    private static String nextKey() {
        return "XXPermissions#" + NEXT_KEY.getAndIncrement();
    }
}
