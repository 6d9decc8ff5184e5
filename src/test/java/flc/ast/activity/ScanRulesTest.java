/*
 * Checks the rules the scan and edit screens rest on, running under Robolectric with native
 * graphics so bitmaps hold real pixels and sameAs compares their content. Each test builds its own
 * picture with quarters and drives the screens through their bindings. It uses ScanEditTest's
 * helpers to start the editor, pick a filter and wait on the main looper. The cases cover matrix
 * inversion, crop bounds, filter distinctness, the origin-filter flag, panels confirmed without
 * changes, and a PDF export that fails.
 */
package flc.ast.activity;

import static flc.ast.activity.ScanEditTest.chooseFilter;
import static flc.ast.activity.ScanEditTest.drag;
import static flc.ast.activity.ScanEditTest.openEditor;
import static flc.ast.activity.ScanEditTest.openPreview;
import static flc.ast.activity.ScanEditTest.quarters;
import static flc.ast.activity.ScanEditTest.recentFiles;
import static flc.ast.activity.ScanEditTest.startEditor;
import static flc.ast.activity.ScanEditTest.waitFor;
import static flc.ast.activity.ScanEditTest.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.stark.imgedit.fliter.PhotoProcessing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import app.core.GraphicsCodec;
import flc.ast.Screens;
import flc.ast.databinding.ActivityClipsBinding;
import flc.ast.databinding.ActivityScanPreviewBinding;
import flc.ast.databinding.ActivitySingleResultBinding;
import flc.ast.databinding.FragmentAdjustBinding;

/** The rules the scan and edit jobs rest on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanRulesTest {

    @Test
    public void inverseScaleMatrixUndoesScaleAndTranslation() {
        Matrix shown = new Matrix();
        shown.setScale(0.5f, 0.25f);
        shown.postTranslate(10f, 20f);
        float[] values = new float[9];
        shown.getValues(values);
        Matrix inverse = new Matrix();
        // GraphicsCodec is built from the nine matrix values and hands its inverse back as nine
        // floats, so the round trip goes through plain arrays on both sides.
        inverse.setValues(new GraphicsCodec(values).inverseScaleMatrix().toFloatArray());

        // The shown matrix maps x to 0.5x + 10 and y to 0.25y + 20. The inverse therefore sends
        // (30, 40) to ((30 - 10) / 0.5, (40 - 20) / 0.25) = (40, 80), and mapping forward again
        // must restore (30, 40).
        float[] point = {30f, 40f};
        inverse.mapPoints(point);
        assertEquals(40f, point[0], 1e-4);
        assertEquals(80f, point[1], 1e-4);
        shown.mapPoints(point);
        assertEquals(30f, point[0], 1e-4);
        assertEquals(40f, point[1], 1e-4);
    }

    @Test
    public void cropRectangleStaysOnThePicture() {
        // The 200 by 100 picture is placed in the static field before the activity is built,
        // because the test hands it to the crop screen in no other way.
        ClipsFileActivity.mImgBitmap = quarters(200, 100);
        ClipsFileActivity clips = Robolectric.buildActivity(ClipsFileActivity.class).setup().get();
        ScanEditTest.idle();
        ActivityClipsBinding binding = Screens.binding(clips);
        RectF shown = binding.cropPanel.getCropRect();
        // Both drags pull an edge outward: the top edge to y = 0 and the left edge 50 pixels
        // further left. The assertion below expects the rectangle to equal the one read before the
        // drags, so neither drag changed it.
        drag(binding.cropPanel, shown.centerX(), shown.top, shown.centerX(), 0);
        drag(binding.cropPanel, shown.left, shown.centerY(), shown.left - 50, shown.centerY());
        assertEquals(shown, binding.cropPanel.getCropRect());

        // Because the crop never changed, the editor must receive the full 200 by 100 picture.
        binding.ivNext.performClick();
        SingleResultActivity editor = openEditor(waitForStart(clips));
        assertEquals(200, editor.getMainBit().getWidth());
        assertEquals(100, editor.getMainBit().getHeight());
    }

    @Test
    public void everyFilterIsItsOwnAndTheFirstIsTheOriginal() {
        Bitmap picture = quarters(8, 8);
        // Giving pixel (7, 7) a colour of its own adds a third distinct sample point next to (0,
        // 0) and (7, 0).
        picture.setPixel(7, 7, Color.rgb(30, 200, 90));
        Set<String> results = new HashSet<>();
        for (int i = 0; i < 12; i++) {
            // applyFilter changes the bitmap it is given, so each of the 12 indexes starts from a
            // fresh mutable ARGB_8888 copy of the same picture.
            Bitmap copy = picture.copy(Bitmap.Config.ARGB_8888, true);
            PhotoProcessing.applyFilter(copy, i);
            // Only index 0 may leave the pixels equal to the picture; every other index must
            // change them.
            assertEquals(i == 0, copy.sameAs(picture));
            // The three sampled pixels are joined into one string key. Twelve distinct keys mean
            // no two filter indexes gave the same samples.
            results.add(copy.getPixel(0, 0) + "/" + copy.getPixel(7, 0) + "/" + copy.getPixel(7, 7));
        }
        assertEquals(12, results.size());
    }

    @Test
    public void originalFilterIsTakenAndLeftForAFilter() {
        Bitmap picture = quarters(60, 40);
        SingleResultActivity editor = openEditor(startEditor(picture));
        ActivitySingleResultBinding binding = Screens.binding(editor);
        binding.tvFilter.performClick();
        // Filter 0 is the original, so confirming it sets mHasOriginFilter and leaves the pixels
        // unchanged.
        chooseFilter(editor, 0);
        binding.ivRight.performClick();
        assertTrue(editor.mHasOriginFilter);
        assertTrue(editor.getMainBit().sameAs(picture));

        binding.tvFilter.performClick();
        // Choosing filter 1 afterwards must clear the flag. At (5, 5) it must also give a pixel
        // whose red and blue channels match and which is not pure red.
        chooseFilter(editor, 1);
        binding.ivRight.performClick();
        assertFalse(editor.mHasOriginFilter);
        int c = editor.getMainBit().getPixel(5, 5);
        assertEquals(Color.red(c), Color.blue(c));
        assertNotEquals(Color.RED, c);
    }

    @Test
    public void filterPanelAppliedUntouchedKeepsLaterEdits() {
        Bitmap picture = quarters(60, 40);
        SingleResultActivity editor = openEditor(startEditor(picture));
        ActivitySingleResultBinding binding = Screens.binding(editor);
        binding.tvFilter.performClick();
        chooseFilter(editor, 1);
        binding.ivRight.performClick();
        // Brightness is raised to 100 and applied on top of filter 1, so there is a later edit for
        // the reopened filter panel to possibly overwrite.
        binding.tvAdjust.performClick();
        ScanEditTest.idle();
        FragmentAdjustBinding adjust = ScanEditTest.fragmentBinding(editor);
        adjust.sbBrightness.setProgress(100);
        binding.ivRight.performClick();
        Bitmap adjusted = editor.getMainBit();

        // The filter panel is reopened and confirmed with no choice made; the adjusted pixels must
        // survive unchanged.
        binding.tvFilter.performClick();
        ScanEditTest.idle();
        binding.ivRight.performClick();
        assertTrue(editor.getMainBit().sameAs(adjusted));
    }

    @Test
    public void adjustAppliedUntouchedLeavesThePicture() {
        Bitmap picture = quarters(60, 40);
        SingleResultActivity editor = openEditor(startEditor(picture));
        ActivitySingleResultBinding binding = Screens.binding(editor);
        // The adjust panel is opened and confirmed without moving any slider, so the picture must
        // come back pixel for pixel.
        binding.tvAdjust.performClick();
        ScanEditTest.idle();
        binding.ivRight.performClick();
        assertTrue(editor.getMainBit().sameAs(picture));
    }

    @Test
    public void failedPdfExportSaysSoAndStays() throws Exception {
        ScanPreviewActivity preview = openPreview(quarters(60, 40));
        // A plain file named pdf is created in the cache directory to occupy that name. The test
        // relies on it to make the export fail.
        assertTrue(new File(preview.getCacheDir(), "pdf").createNewFile());
        Screens.<ActivityScanPreviewBinding>binding(preview).pdfSaveButton.performClick();
        // The wait ends only once a dialog has been shown and then closed, so the export attempt
        // has finished before the checks run.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());

        // After the failure the preview stays open and nothing is added to the recent files.
        assertFalse(preview.isFinishing());
        assertEquals(0, recentFiles().length);
    }
}
