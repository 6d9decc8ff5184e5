/*
 * One Robolectric test walks the picture detail screen end to end, using a real 40×30 red PNG
 * written into the app's myRecent folder. The picture reaches the screen through the static
 * ImgDetailActivity.imgPath, which is set before the activity is built. In order, the test shares
 * the picture, opens it in the editor, makes a PDF beside it, and tries a rename that clashes with
 * an existing file. It then renames the picture, shares it again under the new name, and deletes
 * it, which closes the screen.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import flc.ast.Flow;
import flc.ast.Phone;
import flc.ast.Screens;
import flc.ast.databinding.ActivityImgDetailBinding;
import flc.ast.databinding.ActivitySingleResultBinding;
import flc.ast.dialog.ProgressDialog;
import ouyi.facai.hunxin.R;

/**
 * NATIVE graphics mode runs Android's real graphics code, so the PNG is actually encoded and can
 * be decoded and turned into a PDF.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImgDetailActivityTest {

    @Test
    public void sharesEditsMakesAPdfRenamesAndDeletesThePicture() throws Exception {
        File recent = new File(RuntimeEnvironment.getApplication().getFilesDir(), "myRecent");
        recent.mkdirs();
        File picture = new File(recent, "scan.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set before the activity is built, so the screen sees the path while it is being created.
        ImgDetailActivity.imgPath = picture.getPath();
        ImgDetailActivity activity = Robolectric.buildActivity(ImgDetailActivity.class).setup().get();
        ActivityImgDetailBinding binding = Screens.binding(activity);
        assertEquals("scan.png", binding.e.getText().toString());

        binding.h.performClick();
        // The started activity is a chooser; the actual send intent is carried in its EXTRA_INTENT
        // extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());

        binding.d.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleResultActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent is fed to a real SingleResultActivity to check that the editor opens
        // with the expected title.
        SingleResultActivity editor = Robolectric.buildActivity(SingleResultActivity.class, edit).setup().get();
        assertEquals("Edit picture", ((ActivitySingleResultBinding) Screens.binding(editor)).tvTitle.getText().toString());

        binding.f.performClick();
        // The PDF is made while a progress dialog shows; the test waits for it to close and then
        // expects the "Saved" toast.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        Flow.waitUntil(() -> !progress.isShowing());
        assertEquals("Saved", Phone.toast());
        // Exactly one non-empty .pdf should now sit in myRecent next to the picture.
        File[] pdfs = recent.listFiles((dir, name) -> name.endsWith(".pdf"));
        assertEquals(1, pdfs.length);
        assertTrue(pdfs[0].length() > 0);

        binding.g.performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        // Creating taken.png first makes the rename to "taken" clash, so the name must stay
        // scan.png and a failure toast must appear.
        new File(recent, "taken.png").createNewFile();
        ((EditText) rename.findViewById(R.id.etDialogFormatRename)).setText("taken");
        rename.findViewById(R.id.ivDialogRenameConfirm).performClick();
        assertEquals("scan.png", binding.e.getText().toString());
        assertEquals("Renaming failed", Phone.toast());
        // Reuses the dialog reference captured earlier, so this step expects the second rename to
        // show the same dialog instance.
        binding.g.performClick();
        ((EditText) rename.findViewById(R.id.etDialogFormatRename)).setText("photo");
        rename.findViewById(R.id.ivDialogRenameConfirm).performClick();
        File renamed = new File(recent, "photo.png");
        assertTrue(renamed.exists());
        assertEquals("photo.png", binding.e.getText().toString());
        binding.h.performClick();
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream's last path segment shows that sharing now uses the renamed file.
        assertEquals("photo.png", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        binding.c.performClick();
        // Deleting finishes the screen; the renamed file must be gone afterwards.
        Flow.waitUntil(activity::isFinishing);
        assertFalse(renamed.exists());
    }
}
