/*
 * Stand-in for the maker's SDK permission helper (not served): when the permissions are held it
 * calls back at once; otherwise it shows the description and asks through the top activity.
 * "stark.permission.ACCESS_IMAGE_VIDEO" stands for reading the phone's pictures and videos.
 */
package stark.common.basic.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;

import java.util.Map;

public class StkPermissionHelper {

    private static final String ACCESS_IMAGE_VIDEO = "stark.permission.ACCESS_IMAGE_VIDEO";

    public static Builder permission(String... permissions) {
        return new Builder(permissions, false);
    }

    public static Builder reqManageExternalStoragePermission() {
        return new Builder(new String[0], true);
    }

    public static class Builder {
        private final String[] permissions;
        private final boolean manageStorage;
        private String desc;
        private ACallback callback;

        private Builder(String[] permissions, boolean manageStorage) {
            this.permissions = expand(permissions);
            this.manageStorage = manageStorage;
        }

        public Builder reqPermissionDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder callback(ACallback callback) {
            this.callback = callback;
            return this;
        }

        public void request() {
            Activity activity = ActivityUtils.getTopActivity();
            if (isGranted(activity)) {
                callback.onGranted();
                return;
            }
            new AlertDialog.Builder(activity).setMessage(desc)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> ask(activity))
                    .show();
        }

        private boolean isGranted(Activity activity) {
            if (manageStorage) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? isExternalStorageManager(activity)
                        : ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED;
            }
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        }

        /** Environment.isExternalStorageManager() by its app op, without needing an external storage folder. */
        private static boolean isExternalStorageManager(Activity activity) {
            int mode = activity.getSystemService(AppOpsManager.class).unsafeCheckOpNoThrow(
                    "android:manage_external_storage", Process.myUid(), activity.getPackageName());
            return mode == AppOpsManager.MODE_DEFAULT
                    ? ContextCompat.checkSelfPermission(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED
                    : mode == AppOpsManager.MODE_ALLOWED;
        }

        private void ask(Activity activity) {
            if (manageStorage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.startActivity(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName())));
                return;
            }
            String[] asked = manageStorage ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE} : permissions;
            ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
            ActivityResultLauncher<String[]> request = ((ComponentActivity) activity).getActivityResultRegistry()
                    .register("stk_permission", new ActivityResultContracts.RequestMultiplePermissions(),
                            (Map<String, Boolean> result) -> {
                                launcher[0].unregister();
                                if (!result.containsValue(false)) {
                                    callback.onGranted();
                                }
                            });
            launcher[0] = request;
            request.launch(asked);
        }

        private static String[] expand(String[] permissions) {
            if (permissions.length == 1 && ACCESS_IMAGE_VIDEO.equals(permissions[0])) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}
                        : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
            }
            return permissions;
        }
    }

    public abstract static class ACallback {
        public abstract void onGranted();
    }
}
