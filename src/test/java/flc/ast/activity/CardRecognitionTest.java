/*
 * Runs the ID card, bank card and business licence recognition screens from the home panel,
 * through the camera, album picker and identifying screens. Flow.nextForResult captures each
 * screen started for a result, and Flow.finishTo hands a finished screen's result back to the
 * screen that started it, innermost first. The tests then check the shown fields, the copied
 * clipboard text and what RecordStore saved. Static fields on RecCameraActivity, IdCardRecActivity
 * and IdentifyingActivity carry state between screens, so tests that build screens directly set or
 * clear those fields first.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.otaliastudios.cameraview.TakenPicture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import flc.ast.Flow;
import flc.ast.HomeActivity;
import flc.ast.Screens;
import flc.ast.bean.MyRecRecordBean;
import flc.ast.databinding.ActivityAlbumSelBinding;
import flc.ast.databinding.ActivityBankCardBinding;
import flc.ast.databinding.ActivityBusinessLicenseRecBinding;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.databinding.ActivityIdCardRecBinding;
import flc.ast.databinding.ActivityRecCameraBinding;
import store.RecordStore;

/** ID card, bank card and business licence recognition (jobs 9 to 11), from the home panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardRecognitionTest {

    /**
     * These colour values are handed to Flow.jpeg and Flow.pictureFile to make test pictures. In
     * the asserts, LI_WEI_FRONT gives a valid front side and LI_WEI_BACK a back side.
     * MISMATCHED_FRONT gives an ID number whose birth date does not match.
     */
    private static final int LI_WEI_FRONT = 0x4682C8;
    private static final int LI_WEI_BACK = 0xC83C3C;
    private static final int MISMATCHED_FRONT = 0x3CAA78;

    /**
     * A fresh home screen is built before each test, so each test starts at the home panel.
     */
    private HomeActivity home;

    @Before
    public void setUp() {
        // Flow.phone runs before HomeActivity is built, so the home screen starts with it already
        // set up.
        Flow.phone();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void idCardFrontThenBackByCameraShowsAndCopiesTheFields() {
        Screens.<ActivityHomeBinding>binding(home).tvIdCardRec.performClick();
        IdCardRecActivity idCard = Flow.next(home);
        ActivityIdCardRecBinding card = Screens.binding(idCard);
        // The front tile d opens the camera for a result; the camera's title must name ID card
        // recognition.
        card.d.performClick();
        Flow.Started<RecCameraActivity> camera = Flow.nextForResult(idCard);
        ActivityRecCameraBinding cam = Screens.binding(camera.screen);
        assertEquals("ID card recognition", cam.titleText.getText().toString());
        // A mismatched front followed by a back starts the identifying screen; handing its result
        // back must leave the camera open and show the birth-date mismatch tip.
        shoot(cam, MISMATCHED_FRONT);
        shoot(cam, LI_WEI_BACK);
        Flow.waitUntil(() -> shadowOf(camera.screen).peekNextStartedActivityForResult() != null);
        Flow.finishTo(camera.screen, Flow.nextForResult(camera.screen));
        assertEquals("The ID number does not match the date of birth", Flow.toast());
        // After that rejection, a valid front alone starts nothing, because the camera still waits
        // for the back side.
        shoot(cam, LI_WEI_FRONT);
        assertNull(shadowOf(camera.screen).getNextStartedActivity());
        shoot(cam, LI_WEI_BACK);
        Flow.waitUntil(() -> shadowOf(camera.screen).peekNextStartedActivityForResult() != null);
        // The identifying result goes to the camera first, and the camera's result then goes to
        // the ID card screen; reversing this order leaves the card screen without data.
        Flow.Started<IdentifyingActivity> identifying = Flow.nextForResult(camera.screen);
        Flow.finishTo(camera.screen, identifying);
        Flow.finishTo(idCard, camera);

        // The name, gender, birth date, number, issuing authority and validity fields are filled
        // from both sides; the validity range joins its two dates with an em dash.
        assertEquals("Li Wei", card.m.getText().toString());
        assertEquals("Male", card.j.getText().toString());
        assertEquals("1990-05-17", card.i.getText().toString());
        assertEquals("110101199005171238", card.k.getText().toString());
        assertEquals("Dongcheng Branch, Beijing Public Security Bureau", card.o.getText().toString());
        assertEquals("2015.06.01—2035.06.01", card.l.getText().toString());
        // The result panels c and g appear only after both sides are recognised.
        assertTrue(card.c.isShown() && card.g.isShown());
        card.b.performClick();
        // The copy button b writes one labelled line per field, starting with name, gender and
        // nationality.
        assertTrue(Flow.clipboard().startsWith("Name: Li Wei\nGender: Male\nNationality: Han\n"));
        assertTrue(Flow.clipboard().contains("ID number: 110101199005171238"));
        List<MyRecRecordBean> records = RecordStore.getRecords();
        // Only one record is saved, even though an earlier pair was rejected.
        assertEquals(1, records.size());
        assertEquals("Li Wei", records.get(0).getName());
    }

    @Test
    public void bankCardByCameraShowsAndCopiesTheCard() {
        Screens.<ActivityHomeBinding>binding(home).tvBankCardRec.performClick();
        BankCardActivity bankCard = Flow.next(home);
        ActivityBankCardBinding card = Screens.binding(bankCard);
        // The bank card result panel d stays hidden until a card has been recognised.
        assertEquals(View.GONE, card.d.getVisibility());
        card.b.performClick();
        Flow.Started<RecCameraActivity> camera = Flow.nextForResult(bankCard);
        shoot(Screens.binding(camera.screen), 0xB41E28);
        Flow.waitUntil(() -> shadowOf(camera.screen).peekNextStartedActivityForResult() != null);
        Flow.Started<IdentifyingActivity> identifying = Flow.nextForResult(camera.screen);
        Flow.finishTo(camera.screen, identifying);
        Flow.finishTo(bankCard, camera);

        assertTrue(card.d.isShown());
        assertEquals("Red River Bank", card.f.getText().toString());
        assertEquals("6217 0000 1234 5670", card.g.getText().toString());
        card.e.performClick();
        // The clipboard text is exactly two labelled lines: the bank name, then the card number.
        assertEquals("Bank: Red River Bank\nCard number: 6217 0000 1234 5670", Flow.clipboard());
        // The saved record keeps the bank name as its name and the card number as its description.
        MyRecRecordBean record = RecordStore.getRecords().get(0);
        assertEquals("Red River Bank", record.getName());
        assertEquals("6217 0000 1234 5670", record.getDesc());
    }

    @Test
    public void licenceByAlbumShowsAndCopiesTheLicence() {
        // The album is seeded with one picture before the licence screen opens, so the picker
        // shows it at position 0.
        Flow.album(Flow.pictureFile(0xF5EBD7));
        Screens.<ActivityHomeBinding>binding(home).tvBusinessLicenseRec.performClick();
        BusinessLicenseRecActivity licence = Flow.next(home);
        ActivityBusinessLicenseRecBinding binding = Screens.binding(licence);
        binding.b.performClick();
        Flow.Started<RecCameraActivity> camera = Flow.nextForResult(licence);
        // pictureButton opens the album picker instead of taking a photo.
        Screens.<ActivityRecCameraBinding>binding(camera.screen).pictureButton.performClick();
        Flow.Started<AlbumSelActivity> album = Flow.nextForResult(camera.screen);
        pick(album.screen, 0);
        Flow.Started<IdentifyingActivity> identifying = Flow.nextForResult(album.screen);
        // Results pass back from the innermost screen outward: identifying to album, album to
        // camera, camera to licence.
        Flow.finishTo(album.screen, identifying);
        Flow.finishTo(camera.screen, album);
        Flow.finishTo(licence, camera);

        assertEquals("Green Leaf Garden Supplies Co., Ltd.", binding.m.getText().toString());
        assertEquals("1,000,000 CNY", binding.h.getText().toString());
        assertEquals("2016-03-08", binding.j.getText().toString());
        assertEquals("91330106MA27XK4L3Q", binding.i.getText().toString());
        binding.e.performClick();
        assertTrue(Flow.clipboard().contains("Registered capital: 1,000,000 CNY\nEstablished: 2016-03-08\n"));
        // The saved record's description holds the same labelled text as the clipboard.
        assertTrue(RecordStore.getRecords().get(0).getDesc().contains("Registered capital: 1,000,000 CNY\n"));
    }

    @Test
    public void idNumberChecksRejectTheCardWithTheirTip() {
        // The static camera type is set directly because identifyFront builds IdentifyingActivity
        // without going through the camera screen that would otherwise set it.
        RecCameraActivity.type = 2;
        // Each case pairs a picture with the toast its rejection must show: no number, an invalid
        // number, a birth-date mismatch, or nothing recognised.
        String[][] cases = {
                {Flow.pictureFile(LI_WEI_BACK), "No ID number found"},
                {Flow.pictureFile(0xAA50AA), "The ID number is not valid"},
                {Flow.pictureFile(MISMATCHED_FRONT), "The ID number does not match the date of birth"},
                {Flow.pictureFile(0x808080), "Nothing recognised"},
        };
        for (String[] rejected : cases) {
            // The static front result is cleared before each case, so a leftover value cannot hide
            // a screen that stores a rejected front.
            IdCardRecActivity.sIdCardRetFront = null;
            IdentifyingActivity identifying = identifyFront(rejected[0]);
            assertEquals(rejected[1], Flow.toast());
            // A rejected picture must finish the screen with RESULT_CANCELED, start no other
            // screen and leave the front result unset.
            assertEquals(Activity.RESULT_CANCELED, shadowOf(identifying).getResultCode());
            assertNull(shadowOf(identifying).getNextStartedActivity());
            assertNull(IdCardRecActivity.sIdCardRetFront);
        }
        String valid = Flow.pictureFile(LI_WEI_FRONT);
        IdentifyingActivity identifying = identifyFront(valid);
        // A valid front finishes with RESULT_OK, returns its picture path as FrontImg and an empty
        // ReverseImg, because only one side has been read.
        assertEquals(Activity.RESULT_OK, shadowOf(identifying).getResultCode());
        assertEquals(valid, shadowOf(identifying).getResultIntent().getStringExtra("FrontImg"));
        assertEquals("", shadowOf(identifying).getResultIntent().getStringExtra("ReverseImg"));
    }

    @Test
    public void idCardSidesFromTheAlbumComeBackThroughEachScreenAndMakeOneRecord() {
        String front = Flow.pictureFile(LI_WEI_FRONT);
        Flow.album(front, Flow.pictureFile(LI_WEI_BACK));
        Screens.<ActivityHomeBinding>binding(home).tvIdCardRec.performClick();
        IdCardRecActivity idCard = Flow.next(home);
        ActivityIdCardRecBinding card = Screens.binding(idCard);

        // The same album flow runs for the front tile d and then the back tile f, picking album
        // position 0 for the front and 1 for the back.
        for (View tile : new View[]{card.d, card.f}) {
            tile.performClick();
            Flow.Started<RecCameraActivity> camera = Flow.nextForResult(idCard);
            Screens.<ActivityRecCameraBinding>binding(camera.screen).pictureButton.performClick();
            Flow.Started<AlbumSelActivity> album = Flow.nextForResult(camera.screen);
            pick(album.screen, tile == card.d ? 0 : 1);
            Flow.Started<IdentifyingActivity> identifying = Flow.nextForResult(album.screen);
            Flow.finishTo(album.screen, identifying);
            Flow.finishTo(camera.screen, album);
            Flow.finishTo(idCard, camera);
        }

        assertEquals("Li Wei", card.m.getText().toString());
        assertEquals("2015.06.01—2035.06.01", card.l.getText().toString());
        assertTrue(card.c.isShown() && card.g.isShown());
        List<MyRecRecordBean> records = RecordStore.getRecords();
        // Both sides together make a single record, and its path is the front picture's file.
        assertEquals(1, records.size());
        assertEquals(front, records.get(0).getPath());
    }

    @Test
    public void aCardThatCannotBeReadLeavesTheCameraOpen() {
        Screens.<ActivityHomeBinding>binding(home).tvBankCardRec.performClick();
        BankCardActivity bankCard = Flow.next(home);
        Screens.<ActivityBankCardBinding>binding(bankCard).b.performClick();
        Flow.Started<RecCameraActivity> camera = Flow.nextForResult(bankCard);
        // This picture is not readable as a card, so identification fails with the nothing
        // recognised tip.
        shoot(Screens.binding(camera.screen), 0x808080);
        Flow.waitUntil(() -> shadowOf(camera.screen).peekNextStartedActivityForResult() != null);
        Flow.Started<IdentifyingActivity> identifying = Flow.nextForResult(camera.screen);
        Flow.finishTo(camera.screen, identifying);

        assertEquals("Nothing recognised", Flow.toast());
        assertNull(shadowOf(identifying.screen).getNextStartedActivity());
        // The camera must stay open after the failure so the user can try again.
        assertTrue(!camera.screen.isFinishing());
        // RecordStore.getRecords returns null, not an empty list, when nothing has been saved.
        assertNull(RecordStore.getRecords());
    }

    /**
     * Builds IdentifyingActivity directly for the front side. It sets the static picture path and
     * passes IdCardImg 0 with an empty IsCamera extra, then waits until the screen finishes
     * itself.
     */
    private static IdentifyingActivity identifyFront(String picture) {
        IdentifyingActivity.imgPath1 = picture;
        Intent intent = new Intent().putExtra("IdCardImg", 0).putExtra("IsCamera", "");
        IdentifyingActivity identifying = Robolectric.buildActivity(IdentifyingActivity.class, intent).setup().get();
        Flow.waitUntil(identifying::isFinishing);
        return identifying;
    }

    /**
     * Presses start and hands the camera view a 640 × 480 JPEG of the given colour as a taken
     * picture.
     */
    private static void shoot(ActivityRecCameraBinding cam, int color) {
        cam.startButton.performClick();
        TakenPicture.deliver(cam.cameraView, Flow.jpeg(color, 640, 480), 640, 480);
        Flow.waitUntil(() -> true);
    }

    /**
     * Waits until the grid has laid out the row at the given position, then taps it to choose that
     * picture.
     */
    private static void pick(Activity album, int position) {
        ActivityAlbumSelBinding grid = Screens.binding(album);
        Flow.waitUntil(() -> grid.rvPicture.findViewHolderForAdapterPosition(position) != null);
        grid.rvPicture.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
