/*
 * Robolectric tests in native graphics mode for the scan editing screens. They cover the first
 * crop, the SingleResultActivity editor with its filter, adjust, rotate and re-crop tools, and the
 * preview screen's save and PDF export. Pictures are built in memory from flat red and blue areas,
 * so checking a few pixels shows where each area ended up after an edit. The static helpers reach
 * the editor through the home screen, wait for its dialogs, and spin the main looper until a
 * condition holds or ten seconds pass. AlbumProvider is registered under the MediaStore authority
 * so that everything a save writes can be inspected.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import flc.ast.HomeActivity;
import flc.ast.Screens;
import flc.ast.adapter.PictureFilterAdapter;
import flc.ast.bean.MyPictureFilterBean;
import flc.ast.databinding.ActivityClipsBinding;
import flc.ast.databinding.ActivityScanPreviewBinding;
import flc.ast.databinding.ActivitySingleResultBinding;
import flc.ast.databinding.FragmentAdjustBinding;
import flc.ast.databinding.FragmentFilterBinding;
import ouyi.facai.hunxin.R;

/** Jobs 13-16 from the screens: crop, filter, adjust, rotate, re-crop, save and PDF export. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanEditTest {

    /**
     * Opaque colours; the exact pixel checks rely on pictures passing through losslessly.
     */
    private static final int RED = Color.RED;
    private static final int BLUE = Color.BLUE;

    @Test
    public void cropTheAlbumPictureThenEditItUnfiltered() {
        // A 200×100 picture: the left half is red and the right half blue.
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(BLUE);
        fill(picture, 0, 0, 100, 100, RED);
        ClipsFileActivity.mImgBitmap = picture;
        ClipsFileActivity clips = Robolectric.buildActivity(ClipsFileActivity.class).setup().get();
        idle();
        ActivityClipsBinding binding = Screens.binding(clips);
        RectF shown = binding.cropPanel.getCropRect();
        // Drags the crop frame's right edge to its centre, so with the frame over the whole
        // picture, only the red left half (100×100) should remain.
        drag(binding.cropPanel, shown.right, shown.centerY(), shown.centerX(), shown.centerY());

        binding.ivNext.performClick();
        // Polls, because the next screen may not start during the click itself.
        Intent next = waitForStart(clips);
        assertEquals(SingleResultActivity.class.getName(), next.getComponent().getClassName());
        SingleResultActivity editor = openEditor(next);

        Bitmap result = editor.getMainBit();
        assertEquals(100, result.getHeight());
        // Width is allowed one pixel of rounding from the drag.
        assertTrue(Math.abs(result.getWidth() - 100) <= 1);
        assertEquals(RED, result.getPixel(0, 0));
        assertEquals(RED, result.getPixel(result.getWidth() - 1, 99));
    }

    @Test
    public void filterMakesThePictureMono() {
        // quarters(60, 40): red covers x 0 to 29 and y 0 to 19, and the rest is blue.
        SingleResultActivity editor = openEditor(startEditor(quarters(60, 40)));
        ActivitySingleResultBinding binding = Screens.binding(editor);
        binding.tvFilter.performClick();
        chooseFilter(editor, 1);
        binding.ivRight.performClick();

        Bitmap result = editor.getMainBit();
        // One pixel from the red quarter and one from the blue part must both come out grey, with
        // channels within 2 of each other, yet differ from each other, so the filter has not
        // turned everything one shade.
        for (int[] at : new int[][]{{5, 5}, {50, 30}}) {
            int c = result.getPixel(at[0], at[1]);
            assertNear(Color.red(c), Color.green(c));
            assertNear(Color.green(c), Color.blue(c));
        }
        assertTrue(Color.red(result.getPixel(5, 5)) != Color.red(result.getPixel(50, 30)));

        // The test switches to adjust and closes it, then opens the filter again and picks another
        // filter; exactly one list entry may then be marked.
        binding.tvAdjust.performClick();
        idle();
        binding.ivClose.performClick();
        binding.tvFilter.performClick();
        chooseFilter(editor, 2);
        int marked = 0;
        for (MyPictureFilterBean entry : ((PictureFilterAdapter) ((FragmentFilterBinding) fragmentBinding(editor)).b.getAdapter()).getData()) {
            marked += entry.isSelect() ? 1 : 0;
        }
        assertEquals(1, marked);
    }

    @Test
    public void adjustRaisesBrightnessAndContrast() {
        Bitmap picture = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(160, 160, 160));
        // The left half is dark grey (40) and the right half light grey (160), so each half can be
        // checked separately.
        fill(picture, 0, 0, 10, 10, Color.rgb(40, 40, 40));
        SingleResultActivity editor = openEditor(startEditor(picture));
        ActivitySingleResultBinding binding = Screens.binding(editor);
        binding.tvAdjust.performClick();
        idle();
        FragmentAdjustBinding adjust = fragmentBinding(editor);
        adjust.sbBrightness.setProgress(75);
        adjust.sbContrast.setProgress(100);
        binding.ivRight.performClick();

        // brightness 1.25 then contrast 1.5 about 128: 40 -> 50 -> 11, 160 -> 200 -> 236
        Bitmap result = editor.getMainBit();
        // (2, 2) lies in the dark half and (15, 5) in the light half; assertNear allows ±2.
        assertNear(11, Color.red(result.getPixel(2, 2)));
        assertNear(236, Color.green(result.getPixel(15, 5)));

        binding.tvAdjust.performClick();
        idle();
        // When adjust is opened again, both bars are back at 50.
        assertEquals(50, adjust.sbBrightness.getProgress());
        assertEquals(50, adjust.sbContrast.getProgress());
    }

    @Test
    public void rotateTurnsThePictureAQuarterClockwise() {
        SingleResultActivity editor = openEditor(startEditor(quarters(60, 40)));
        Screens.<ActivitySingleResultBinding>binding(editor).tvRotate.performClick();
        // The rotation may show a dialog, so the test waits for it to close before reading the
        // bitmap.
        waitForDialogs();

        Bitmap result = editor.getMainBit();
        // A clockwise quarter turn of 60×40 gives 40×60, and old (x, y) moves to (39 − y, x). The
        // red quarter lands at x 20 to 39, y 0 to 29, so (35, 5) is red, while (5, 5) and (35, 55)
        // come from blue.
        assertEquals(40, result.getWidth());
        assertEquals(60, result.getHeight());
        assertEquals(RED, result.getPixel(35, 5));
        assertEquals(BLUE, result.getPixel(5, 5));
        assertEquals(BLUE, result.getPixel(35, 55));
    }

    @Test
    public void recropCutsBothVersionsToTheLowerHalf() {
        SingleResultActivity editor = openEditor(startEditor(quarters(60, 40)));
        ActivitySingleResultBinding binding = Screens.binding(editor);
        binding.tvFilter.performClick();
        // A filter is applied first so that both the filtered and the unfiltered version exist
        // when the re-crop runs.
        chooseFilter(editor, 2);
        binding.ivRight.performClick();
        binding.tvCrop.performClick();
        // The crop screen is started for a result, and its request intent is used to build
        // ClipsActivity.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        ClipsActivity clips = Robolectric.buildActivity(ClipsActivity.class, request).setup().get();
        idle();
        ActivityClipsBinding clipsBinding = Screens.binding(clips);
        RectF shown = clipsBinding.cropPanel.getCropRect();
        // Drags the top edge down to the centre, keeping the lower half: 60 wide and 20 (±1) high.
        drag(clipsBinding.cropPanel, shown.centerX(), shown.top, shown.centerX(), shown.centerY());
        clipsBinding.ivNext.performClick();
        waitFor(clips::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(clips).getResultCode());
        // The activities are built separately, so the crop result is handed back to the editor by
        // hand.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, shadowOf(clips).getResultIntent());

        for (Bitmap version : new Bitmap[]{editor.getmNoFilterEditBitmap(), editor.getmHasFilterBitmap()}) {
            assertEquals(60, version.getWidth());
            assertTrue(Math.abs(version.getHeight() - 20) <= 1);
        }
        // The re-cropped unfiltered version's row 5 was the original row 25, which is blue; the
        // shown bitmap is the same object as the filtered version and no longer pure blue.
        assertEquals(BLUE, editor.getmNoFilterEditBitmap().getPixel(5, 5));
        assertTrue(editor.getMainBit() == editor.getmHasFilterBitmap());
        assertTrue(editor.getMainBit().getPixel(5, 5) != BLUE);
    }

    @Test
    public void saveWritesTheAlbumAndARecentPng() throws Exception {
        Bitmap picture = quarters(60, 40);
        // Registered before the preview saves, so the album inserts land in this provider.
        AlbumProvider album = Robolectric.setupContentProvider(AlbumProvider.class, MediaStore.AUTHORITY);
        ScanPreviewActivity preview = openPreview(picture);
        Screens.<ActivityScanPreviewBinding>binding(preview).saveButton.performClick();
        waitFor(preview::isFinishing);

        File[] recent = recentFiles();
        assertEquals(1, recent.length);
        assertTrue(recent[0].getName().endsWith(".png"));
        // The recent PNG must match the source on the sampled grid.
        assertSamePicture(picture, BitmapFactory.decodeFile(recent[0].getPath()));
        assertEquals(1, album.rows.size());
        ContentValues row = album.rows.get(0);
        // The album row is inserted and then updated, and its merged values must end with this
        // relative path and the pending flag cleared. The first insert gets id 1, so the bytes
        // written for it are in file(1).
        assertEquals("DCIM/" + preview.getPackageName(), row.getAsString("relative_path"));
        assertEquals(0, (int) row.getAsInteger("is_pending"));
        assertSamePicture(picture, BitmapFactory.decodeFile(album.file(1).getPath()));
        // After saving, the home screen is started.
        assertEquals(HomeActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pdfExportLeavesARecentPdfOfThePicture() throws Exception {
        Bitmap picture = quarters(60, 40);
        ScanPreviewActivity preview = openPreview(picture);
        Screens.<ActivityScanPreviewBinding>binding(preview).pdfSaveButton.performClick();
        waitFor(preview::isFinishing);

        File[] recent = recentFiles();
        assertEquals(1, recent.length);
        assertTrue(recent[0].getName().endsWith(".pdf"));
        // The PDF's embedded image is read back with PdfPages and compared with the source.
        assertSamePicture(picture, PdfPages.firstImage(Files.readAllBytes(recent[0].toPath())));
        assertEquals(HomeActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The phone's picture album as its MediaStore provider takes a new picture: a row for each
     * insert, of any image type ("image/*" too, which Robolectric's own fake refuses), and a file
     * behind each row.
     */
    public static class AlbumProvider extends ContentProvider {
        /**
         * Row ids start at 1, and a row sits at index id − 1; the first insert returns the URI
         * ending in /1.
         */
        final List<ContentValues> rows = new ArrayList<>();

        File file(long id) {
            // One file per id in the cache folder; openFile opens it in the requested mode, so
            // bytes written through the content resolver land here.
            return new File(getContext().getCacheDir(), "album" + id);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The values are copied, so later changes to the caller's object do not alter the
            // stored row.
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Merges the new values into the row whose id ends the URI, and reports one row
            // changed.
            rows.get((int) ContentUris.parseId(uri) - 1).putAll(values);
            return 1;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes the row at index id − 1; later rows move down one place.
            rows.remove((int) ContentUris.parseId(uri) - 1);
            return 1;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(ContentUris.parseId(uri)), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // No cursor is offered; the save flow checked here only inserts, updates and writes
            // files.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /**
     * For 60×40, red fills x 0 to 29 and y 0 to 19 and the rest stays blue; odd sizes round the
     * red part down.
     */
    static Bitmap quarters(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(BLUE);
        fill(picture, 0, 0, width / 2, height / 2, RED);
        return picture;
    }

    /**
     * Fills the rectangle with right and bottom exclusive: fill(b, 0, 0, 10, 10, c) sets a 10×10
     * block.
     */
    static void fill(Bitmap bitmap, int left, int top, int right, int bottom, int color) {
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                bitmap.setPixel(x, y, color);
            }
        }
    }

    /**
     * Builds a home screen only to call the static start, and returns the intent it started.
     */
    static Intent startEditor(Bitmap picture) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SingleResultActivity.start(home, picture);
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Waits for any dialog shown while the editor loads before the test reads its bitmaps.
     */
    static SingleResultActivity openEditor(Intent intent) {
        SingleResultActivity editor = Robolectric.buildActivity(SingleResultActivity.class, intent).setup().get();
        waitForDialogs();
        return editor;
    }

    /**
     * The editor's save button starts the preview screen, which is built from that intent.
     */
    static ScanPreviewActivity openPreview(Bitmap picture) {
        SingleResultActivity editor = openEditor(startEditor(picture));
        Screens.<ActivitySingleResultBinding>binding(editor).tvSave.performClick();
        return Robolectric.buildActivity(ScanPreviewActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
    }

    /**
     * Runs pending work so the filter list is laid out, fails if the row was not bound, then
     * clicks it and waits for the dialog shown while the filter applies.
     */
    static void chooseFilter(SingleResultActivity editor, int position) {
        idle();
        RecyclerView list = ((FragmentFilterBinding) fragmentBinding(editor)).b;
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        holder.itemView.performClick();
        waitForDialogs();
    }

    /**
     * Reads the data binding of whichever fragment sits in the editor's container; the caller
     * picks the binding type.
     */
    static <B extends ViewDataBinding> B fragmentBinding(SingleResultActivity editor) {
        View root = editor.getSupportFragmentManager().findFragmentById(R.id.flFragmentContainer).getView();
        return DataBindingUtil.getBinding(root);
    }

    /**
     * listFiles gives null when myRecent does not exist yet; this turns that into an empty array.
     */
    static File[] recentFiles() {
        File[] files = new File(PathUtils.getInternalAppFilesPath(), "myRecent").listFiles();
        return files == null ? new File[0] : files;
    }

    /**
     * Down, one move and up, all sharing the same down time, so the view sees a single jump from
     * start to end point.
     */
    static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * The one-element array lets the lambda keep the intent it found while polling.
     */
    static Intent waitForStart(Activity activity) {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Done when no dialog has ever been shown or when the latest one is hidden.
     */
    static void waitForDialogs() {
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Runs main-thread work before each check and sleeps 20 ms between checks so that other
     * threads can move on; the test fails after 10 s, and an interrupt becomes an AssertionError.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Allows a difference of 2 either way.
     */
    static void assertNear(int expected, int actual) {
        assertTrue("expected " + expected + " but was " + actual, Math.abs(expected - actual) <= 2);
    }

    /**
     * Sizes must match exactly, and pixels are compared exactly on a 5-pixel grid: 60×40 gives 12
     * × 8 = 96 samples.
     */
    static void assertSamePicture(Bitmap expected, Bitmap actual) {
        assertNotNull(actual);
        assertEquals(expected.getWidth(), actual.getWidth());
        assertEquals(expected.getHeight(), actual.getHeight());
        for (int x = 0; x < expected.getWidth(); x += 5) {
            for (int y = 0; y < expected.getHeight(); y += 5) {
                assertEquals(expected.getPixel(x, y), actual.getPixel(x, y));
            }
        }
    }
}
