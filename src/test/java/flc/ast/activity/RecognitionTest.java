/*
 * Every test starts from Flow.phone() and a home screen, then moves from screen to screen with
 * Flow.next, which takes the screen each step started. The plant test switches the camera's flash
 * and facing, delivers a 640×480 JPEG as the shot, and waits for the identifying screen to finish
 * and open the result. It then checks the result and the one saved record. The animal test picks
 * the second of two album pictures, and the scan test picks an album picture and checks the crop
 * screen's static bitmap. The last test expects a picture that can't be recognised, and a missing
 * file, to end with a toast, no next screen and no record.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;

import com.otaliastudios.cameraview.TakenPicture;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import flc.ast.Flow;
import flc.ast.HomeActivity;
import flc.ast.Screens;
import flc.ast.bean.MyRecRecordBean;
import flc.ast.databinding.ActivityAlbumSelBinding;
import flc.ast.databinding.ActivityAnimalRecBinding;
import flc.ast.databinding.ActivityClipsFileBinding;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.databinding.ActivityPlantRecBinding;
import flc.ast.databinding.ActivityRecCameraBinding;
import store.RecordStore;

/** Plant and animal recognition (jobs 7 and 8), and the scan entry's album pick, from the home panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognitionTest {

    /**
     * A fresh home screen for each test; every flow starts from one of its buttons.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        // Runs before the home screen is built, in every test.
        Flow.phone();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void shutterRecognisesThePlantAndRecordsIt() {
        Screens.<ActivityHomeBinding>binding(home).tvPlantRec.performClick();
        RecCameraActivity camera = Flow.next(home);
        ActivityRecCameraBinding cam = Screens.binding(camera);
        assertEquals("Plant recognition", cam.titleText.getText().toString());
        // One tap on the flash icon switches to torch mode with its label, and the reversal icon
        // switches to the front camera.
        cam.flashIcon.performClick();
        assertEquals(Flash.TORCH, cam.cameraView.getFlash());
        assertEquals("Torch on", cam.flashText.getText().toString());
        cam.reversalIcon.performClick();
        assertEquals(Facing.FRONT, cam.cameraView.getFacing());

        cam.startButton.performClick();
        // TakenPicture.deliver hands the JPEG to the camera view as the shutter's result; the
        // camera then starts the next screen, which the test waits for.
        TakenPicture.deliver(cam.cameraView, Flow.jpeg(0xE6BE28, 640, 480), 640, 480);
        Flow.waitUntil(() -> shadowOf(camera).peekNextStartedActivity() != null);
        IdentifyingActivity identifying = Flow.next(camera);
        // The identifying screen finishes by itself, and the result screen is built from what it
        // started.
        Flow.waitUntil(identifying::isFinishing);
        ActivityPlantRecBinding result = Screens.binding(Flow.next(identifying));

        assertEquals("Sunflower", result.tvName.getText().toString());
        assertTrue(result.tvDesc.getText().toString().startsWith("Helianthus annuus"));
        assertTrue(result.pbSimilarity.getProgress() >= 95);
        // The label is built from the same progress value, so a bar at 97 must read "Similarity
        // 97%".
        assertEquals("Similarity " + result.pbSimilarity.getProgress() + "%", result.tvSimilarity.getText().toString());
        List<MyRecRecordBean> records = RecordStore.getRecords();
        assertEquals(1, records.size());
        assertEquals("Sunflower", records.get(0).getName());
        // The saved record points to a real file on disk.
        assertTrue(new File(records.get(0).getPath()).isFile());
    }

    @Test
    public void albumPickRecognisesTheAnimal() {
        // The album holds two pictures with the lion second, which is why position 1 is clicked.
        String lion = Flow.pictureFile(0xC39650);
        Flow.album(Flow.pictureFile(0x787878), lion);
        Screens.<ActivityHomeBinding>binding(home).tvAnimalRec.performClick();
        RecCameraActivity camera = Flow.next(home);
        Screens.<ActivityRecCameraBinding>binding(camera).pictureButton.performClick();
        AlbumSelActivity album = Flow.next(camera);
        ActivityAlbumSelBinding grid = Screens.binding(album);
        // Waits for both items to be loaded, then for the second row to be bound.
        Flow.waitUntil(() -> grid.rvPicture.getAdapter().getItemCount() == 2);
        Flow.waitUntil(() -> grid.rvPicture.findViewHolderForAdapterPosition(1) != null);
        grid.rvPicture.findViewHolderForAdapterPosition(1).itemView.performClick();
        IdentifyingActivity identifying = Flow.next(album);
        Flow.waitUntil(identifying::isFinishing);
        ActivityAnimalRecBinding result = Screens.binding(Flow.next(identifying));

        assertEquals("Lion", result.tvName.getText().toString());
        // The record keeps the picked album file's path unchanged.
        assertEquals(lion, RecordStore.getRecords().get(0).getPath());
    }

    @Test
    public void scanPickOpensTheCropScreenWithThePicture() {
        Flow.album(Flow.pictureFile(0x286E32));
        Screens.<ActivityHomeBinding>binding(home).tvScan.performClick();
        AlbumSelActivity album = Flow.next(home);
        ActivityAlbumSelBinding grid = Screens.binding(album);
        Flow.waitUntil(() -> grid.rvPicture.findViewHolderForAdapterPosition(0) != null);
        grid.rvPicture.findViewHolderForAdapterPosition(0).itemView.performClick();

        ClipsFileActivity clips = Flow.next(album);
        assertEquals(320, ClipsFileActivity.mImgBitmap.getWidth());
        assertEquals(200, ClipsFileActivity.mImgBitmap.getHeight());
        // The centre pixel must have red and green within 8 of 0x28 and 0x6E, the bytes of the
        // colour passed to pictureFile.
        int pixel = ClipsFileActivity.mImgBitmap.getPixel(160, 100);
        assertTrue(Math.abs(Color.green(pixel) - 0x6E) < 8 && Math.abs(Color.red(pixel) - 0x28) < 8);
        BitmapDrawable shown = (BitmapDrawable) Screens.<ActivityClipsFileBinding>binding(clips).imageView.getDrawable();
        // assertSame checks that the image view shows this very bitmap object, not a copy of it.
        assertSame(ClipsFileActivity.mImgBitmap, shown.getBitmap());
    }

    @Test
    public void noAnimalFoundOpensNothing() {
        // The type is set directly, and the identifying screen is built without going through the
        // camera screen.
        RecCameraActivity.type = 1;
        // Both a real picture file and a path that does not exist must end the same way: a toast
        // and no next screen.
        for (String picture : new String[]{Flow.pictureFile(0x0000FF), "/no/such/picture.jpg"}) {
            IdentifyingActivity.imgPath1 = picture;
            IdentifyingActivity identifying = Robolectric.buildActivity(IdentifyingActivity.class).setup().get();
            Flow.waitUntil(identifying::isFinishing);
            assertEquals("Nothing recognised", Flow.toast());
            assertNull(shadowOf(identifying).getNextStartedActivity());
        }
        // Neither attempt may save a record.
        assertNull(RecordStore.getRecords());
    }
}
