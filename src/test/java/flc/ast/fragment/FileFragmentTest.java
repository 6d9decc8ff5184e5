/*
 * Checks the file tab of the home screen against a myRecent folder seeded with one PNG and one PDF
 * and a fixed storage size. The test opens the tab through its tab view and finds the fragment by
 * the tab id's string tag. It then drives the recent list through each row's edit dialog to open,
 * rename, share and delete files, and also tests the manager tiles under the all-files-access app
 * op. openFilesTab must run before the helpers, because it sets the activity field that intent
 * checks read.
 */
package flc.ast.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import flc.ast.HomeActivity;
import flc.ast.Flow;
import flc.ast.Phone;
import flc.ast.Screens;
import flc.ast.activity.ApkManageActivity;
import flc.ast.activity.AudioManageActivity;
import flc.ast.activity.ImgDetailActivity;
import flc.ast.adapter.RecentFileAdapter;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.databinding.FragmentFileBinding;
import ouyi.facai.hunxin.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileFragmentTest {

    /**
     * Set by openFilesTab; tests read started intents from it.
     */
    private HomeActivity activity;
    /**
     * The myRecent folder under the app's files directory, created by the setup method.
     */
    private File recent;

    @Before
    public void putFilesOnThePhone() throws IOException {
        // This registers 1000 blocks with 250 free, so 750 of 1000 are in use and the expected
        // figure is 75%. With ShadowStatFs's 4096-byte blocks, the total comes to about 4MB and
        // the used part to about 3MB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 250, 250);
        recent = new File(RuntimeEnvironment.getApplication().getFilesDir(), "myRecent");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 20 by 20 PNG is written so it can be decoded as a picture. The PDF gets only a
        // header line, which is enough to be listed and opened by type.
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        write(new File(recent, "scan.png"), png.toByteArray());
        write(new File(recent, "scan.pdf"), "%PDF-1.4".getBytes());
    }

    private FragmentFileBinding openFilesTab() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActivityHomeBinding home = Screens.binding(activity);
        home.tvTabFile.performClick();
        // The fragment is looked up by the string of the tab's view id, which is the tag the test
        // expects it to be added under.
        FileFragment files = (FileFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tvTabFile));
        return DataBindingUtil.getBinding(files.getView());
    }

    @Test
    public void showsStorageAndRecentFilesAndOpensRenamesSharesAndDeletesThem() {
        FragmentFileBinding binding = openFilesTab();
        assertEquals("75%", binding.j.getText().toString());
        assertEquals(75, binding.g.getProgress());
        assertTrue(binding.i.getText().toString().startsWith("Storage 4MB, used 3MB"));
        RecentFileAdapter adapter = (RecentFileAdapter) binding.h.getAdapter();
        assertEquals(2, adapter.getItemCount());

        // Rows are located by name through indexOf because the test makes no assumption about list
        // order.
        Phone.row(binding.h, indexOf(adapter, "scan.png")).performClick();
        assertEquals(ImgDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The image detail screen receives its path through the static imgPath rather than the
        // intent.
        assertEquals(new File(recent, "scan.png").getPath(), ImgDetailActivity.imgPath);
        Phone.row(binding.h, indexOf(adapter, "scan.pdf")).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());

        // Only "report" is typed, and the file must become report.pdf, so the rename keeps the
        // extension.
        tapInEditDialog(binding, indexOf(adapter, "scan.pdf"), "Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etDialogFormatRename)).setText("report");
        rename.findViewById(R.id.ivDialogRenameConfirm).performClick();
        assertTrue(new File(recent, "report.pdf").exists());
        // The index is looked up again after the rename rather than reusing the old row position.
        int report = indexOf(adapter, "report.pdf");
        assertEquals("report.pdf", ((TextView) Phone.row(binding.h, report)
                .findViewById(R.id.tvRecentFileItemName)).getText().toString());

        tapInEditDialog(binding, report, "Share");
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the send intent, and its stream URI must end in the new name.
        assertEquals("report.pdf", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        tapInEditDialog(binding, report, "Delete");
        // The delete is confirmed by waiting for the Deleted toast, after which only scan.png is
        // left in the file and the list.
        Flow.waitUntil(() -> "Deleted".equals(Phone.toast()));
        assertFalse(new File(recent, "report.pdf").exists());
        assertEquals(1, adapter.getItemCount());
        assertEquals("scan.png", adapter.getItem(0).getName());
    }

    @Test
    public void tilesOpenTheManagersOnceAllFilesAccessIsHeld() {
        FragmentFileBinding binding = openFilesTab();
        // No app op has been set yet, and this tile opens the APK manager.
        binding.b.performClick();
        assertEquals(ApkManageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Context context = RuntimeEnvironment.getApplication();
        AppOpsManager appOps = context.getSystemService(AppOpsManager.class);
        // With MODE_ERRORED for external storage management, the next tile starts nothing and
        // shows a dialog instead. With MODE_ALLOWED, the same tap opens the audio manager.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid,
                context.getPackageName(), AppOpsManager.MODE_ERRORED);
        binding.c.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, context.getApplicationInfo().uid,
                context.getPackageName(), AppOpsManager.MODE_ALLOWED);
        binding.c.performClick();
        assertEquals(AudioManageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyNameRenamesNothing() {
        FragmentFileBinding binding = openFilesTab();
        // Confirming with the name field left empty must only show a toast, leaving both seeded
        // files under their old names.
        tapInEditDialog(binding, 0, "Rename");
        ShadowDialog.getLatestDialog().findViewById(R.id.ivDialogRenameConfirm).performClick();
        assertEquals("Enter a new name", Phone.toast());
        assertTrue(new File(recent, "scan.png").exists());
        assertTrue(new File(recent, "scan.pdf").exists());
    }

    /**
     * Returns the first row whose item name matches. It throws AssertionError when the name is
     * absent, so the test fails with the missing name.
     */
    private static int indexOf(RecentFileAdapter adapter, String name) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (name.equals(adapter.getItem(i).getName())) {
                return i;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Opens the edit dialog from the row's edit icon, then taps the view whose text equals action
     * inside the latest dialog.
     */
    private static void tapInEditDialog(FragmentFileBinding binding, int row, String action) {
        Phone.row(binding.h, row).findViewById(R.id.ivRecentFileItemEdit).performClick();
        Phone.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), action);
    }

    private static void write(File file, byte[] bytes) throws IOException {
        // mkdirs creates myRecent on the first write; its result is ignored because the folder may
        // already exist for the second file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
