/*
 * Checks ApkManageActivity's list of installed apps. It installs one user app and one app flagged
 * as system on the shadow package manager, each with a small APK file, and registers a settings
 * activity for the user app's details intent. It then waits for the list to load and checks three
 * things: the system app is absent, and the user app's row shows its label, version, package and
 * size. Tapping the row or its edit icon must start the application details settings for that
 * package.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import flc.ast.Flow;
import flc.ast.Phone;
import flc.ast.Screens;
import flc.ast.adapter.AppAdapter;
import flc.ast.databinding.ActivityApkManageBinding;
import ouyi.facai.hunxin.R;

@RunWith(RobolectricTestRunner.class)
public class ApkManageActivityTest {

    @Test
    public void listsInstalledAppsWithoutSystemOnesAndOpensAnAppsDetails() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A flags value of 0 makes this an ordinary user app; the next line sets FLAG_SYSTEM so
        // the screen's filter has one app to drop.
        install(context, "com.example.maps", "Maps", "2.1", 0);
        install(context, "android.system.clock", "Clock", "1.0", ApplicationInfo.FLAG_SYSTEM);
        // Registers a settings activity for the exact details intent the row tap is expected to
        // send, so on this host that intent has an activity that resolves it.
        Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.example.maps"));
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "AppDetails";
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(details, settings);

        ApkManageActivity activity = Robolectric.buildActivity(ApkManageActivity.class).setup().get();
        ActivityApkManageBinding binding = Screens.binding(activity);
        AppAdapter adapter = (AppAdapter) binding.rvApkList.getAdapter();
        // The list loads in the background, so the test waits until items exist and the last row
        // has a bound view holder, which means the rows have been laid out.
        Flow.waitUntil(() -> adapter.getItemCount() > 0
                && binding.rvApkList.findViewHolderForAdapterPosition(adapter.getItemCount() - 1) != null);
        List<String> listed = new ArrayList<>();
        int maps = -1;
        // The adapter's order is not assumed: the loop records every package name and remembers
        // the index of the user app.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            listed.add(adapter.getItem(i).pkgName);
            if ("com.example.maps".equals(adapter.getItem(i).pkgName)) {
                maps = i;
            }
        }
        assertFalse(listed.contains("android.system.clock"));
        assertTrue(maps >= 0);
        View row = Phone.row(binding.rvApkList, maps);
        // ShadowDialog.getLatestDialog returns the last dialog shown; calling isShowing on it
        // expects the screen to have shown one while loading, and waits until it is closed before
        // reading the row.
        Flow.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Maps(2.1)", ((TextView) row.findViewById(R.id.tvAppItemName)).getText().toString());
        // The size comes from the 3 × 1024 = 3072-byte file that install writes as sourceDir; 3072
        // / 1024 = 3, shown with three decimals as 3.000KB.
        assertEquals("Package: com.example.maps   3.000KB",
                ((TextView) row.findViewById(R.id.tvAppItemCreate)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.ivAppItemImg)).getDrawable());

        // A row tap starts the details settings intent whose data is the package uri;
        // getNextStartedActivity also removes it from the queue, so the next check only sees the
        // edit icon's intent.
        row.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.getAction());
        assertEquals("package:com.example.maps", started.getDataString());
        row.findViewById(R.id.ivAppItemEdit).performClick();
        assertEquals("package:com.example.maps",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    /**
     * Writes a 3 KB placeholder file in the cache directory and points sourceDir at it, so the
     * screen can read an APK size. nonLocalizedLabel and versionName supply the row's
     * "label(version)" title, and flags decide whether the app counts as a system app.
     */
    private static void install(Context context, String pkg, String label, String version, int flags) throws Exception {
        File apk = new File(context.getCacheDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[3 * 1024]);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(context.getPackageManager()).installPackage(info);
    }
}
