/*
 * Robolectric tests for the document management screen. Before each test, six files are registered
 * in Phone's media store under the app's external Documents folder: five documents and one MP3.
 * Each test builds DocManageActivity and works its RecyclerView through the view binding, waiting
 * with Flow.waitUntil until the rows it needs are bound. The tests check that only the documents
 * are listed and that each gets an icon chosen by its extension. They also cover opening a
 * document, renaming and deleting it from the row's edit menu, select-all toggling, and bulk
 * delete.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import flc.ast.Flow;
import flc.ast.Phone;
import flc.ast.Screens;
import flc.ast.adapter.SelDocAdapter;
import flc.ast.databinding.ActivityDocManageBinding;
import ouyi.facai.hunxin.R;

@RunWith(RobolectricTestRunner.class)
public class DocManageActivityTest {

    /**
     * All six setup entries, the MP3 included, go into this one external Files table, so the
     * screen has to filter by type to arrive at five rows.
     */
    private static final Uri FILES = MediaStore.Files.getContentUri("external");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The app's external Documents folder from the Robolectric application; the rename check looks
     * for the new file here.
     */
    private File dir;
    /**
     * Handle on Phone's media store; Phone.count reads back how many rows a content URI holds.
     */
    private Phone.Media media;

    @Before
    public void putDocumentsOnThePhone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        media = Phone.media();
        Phone.addMedia(media, FILES, new File(dir, "report.pdf"), "application/pdf");
        Phone.addMedia(media, FILES, new File(dir, "slides.ppt"), "application/vnd.ms-powerpoint");
        Phone.addMedia(media, FILES, new File(dir, "sheet.xls"), "application/vnd.ms-excel");
        Phone.addMedia(media, FILES, new File(dir, "notes.txt"), "text/plain");
        Phone.addMedia(media, FILES, new File(dir, "letter.doc"), "application/msword");
        // The only file here that is not a document; every expected row count in this class
        // depends on it being left out of the list.
        Phone.addMedia(media, FILES, new File(dir, "song.mp3"), "audio/mpeg");
    }

    @Test
    public void listsDocumentsByTypeOpensRenamesAndDeletesOne() {
        DocManageActivity activity = Robolectric.buildActivity(DocManageActivity.class).setup().get();
        ActivityDocManageBinding binding = Screens.binding(activity);
        SelDocAdapter adapter = (SelDocAdapter) binding.rvDoc.getAdapter();
        // Waits until the fifth row has a view holder, meaning all five rows are bound before they
        // are read.
        Flow.waitUntil(() -> binding.rvDoc.findViewHolderForAdapterPosition(4) != null);
        assertEquals(5, adapter.getItemCount());
        // Icons are keyed by file name so the test does not depend on the order the screen sorts
        // rows in.
        Map<String, Integer> icons = new HashMap<>();
        for (int i = 0; i < 5; i++) {
            ImageView icon = Phone.row(binding.rvDoc, i).findViewById(R.id.ivSelDocItemImg);
            // getCreatedFromResId gives the drawable resource the icon was loaded from, so each
            // file type can be matched to one resource.
            icons.put(adapter.getItem(i).getName(), shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
        assertEquals(R.drawable.apdf2, (int) icons.get("report.pdf"));
        assertEquals(R.drawable.appt, (int) icons.get("slides.ppt"));
        assertEquals(R.drawable.axcl, (int) icons.get("sheet.xls"));
        assertEquals(R.drawable.atxt, (int) icons.get("notes.txt"));
        assertEquals(R.drawable.adoc, (int) icons.get("letter.doc"));

        View first = Phone.row(binding.rvDoc, 0);
        // The path is read before the rename, because renaming changes this item.
        String path = adapter.getItem(0).getPath();
        first.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // Only the file name is compared, so the check does not depend on how the rest of the view
        // URI is built.
        assertEquals(new File(path).getName(), open.getData().getLastPathSegment());

        first.findViewById(R.id.ivSelDocItemEdit).performClick();
        // The edit icon opens a menu; tapText finds the view with this text under the root view
        // and clicks it.
        Phone.tapText(first.getRootView(), "Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etDialogFormatRename)).setText("renamed");
        rename.findViewById(R.id.ivDialogRenameConfirm).performClick();
        // The extension is cut from the original path: for ".../report.pdf" it is ".pdf", so a
        // rename to "renamed" is expected to produce renamed.pdf in the same folder.
        String extension = path.substring(path.lastIndexOf('.'));
        assertTrue(new File(dir, "renamed" + extension).exists());

        // The delete targets the second row, not the renamed first one.
        Phone.row(binding.rvDoc, 1).findViewById(R.id.ivSelDocItemEdit).performClick();
        Phone.tapText(first.getRootView(), "Delete");
        // Six media rows minus the deleted one leaves five, four documents plus the MP3, and the
        // list shrinks to four rows.
        Flow.waitUntil(() -> Phone.count(media, FILES) == 5 && adapter.getItemCount() == 4);
    }

    @Test
    public void aDocumentWithoutAnExtensionGetsTheDocumentIcon() throws Exception {
        // README lies outside the Documents folder and has no extension; with the five setup
        // documents the list should have six rows, hence the wait for position 5.
        Phone.addMedia(media, FILES, new File(folder.newFolder("plain"), "README"), "text/plain");
        DocManageActivity activity = Robolectric.buildActivity(DocManageActivity.class).setup().get();
        ActivityDocManageBinding binding = Screens.binding(activity);
        SelDocAdapter adapter = (SelDocAdapter) binding.rvDoc.getAdapter();
        Flow.waitUntil(() -> binding.rvDoc.findViewHolderForAdapterPosition(5) != null);
        int row = 0;
        while (!adapter.getItem(row).getName().equals("README")) row++;
        ImageView icon = Phone.row(binding.rvDoc, row).findViewById(R.id.ivSelDocItemImg);
        // A file without an extension is expected to get the same icon as a .doc file.
        assertEquals(R.drawable.adoc, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void selectAllTogglesTheWholeListAndDeletesIt() {
        DocManageActivity activity = Robolectric.buildActivity(DocManageActivity.class).setup().get();
        ActivityDocManageBinding binding = Screens.binding(activity);
        Flow.waitUntil(() -> binding.rvDoc.findViewHolderForAdapterPosition(4) != null);
        // A long click enters selection mode and a click on row 3 adds one item, so select-all
        // starts from a partial selection.
        Phone.row(binding.rvDoc, 0).performLongClick();
        Phone.row(binding.rvDoc, 3).performClick();

        // From one selected item, select-all marks all five and shows the filled icon; a second
        // click clears them all and shows the empty icon.
        binding.llSelectAll.performClick();
        assertEquals("5 selected", binding.tvSelNum.getText().toString());
        assertEquals(R.drawable.ayiquanx, shadowOf(binding.ivSelectAll.getDrawable()).getCreatedFromResId());
        binding.llSelectAll.performClick();
        assertEquals("0 selected", binding.tvSelNum.getText().toString());
        assertEquals(R.drawable.aquanx, shadowOf(binding.ivSelectAll.getDrawable()).getCreatedFromResId());
        // Sharing with nothing selected starts no activity at all.
        binding.llShare.performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // All five are selected again; sharing more than one file is refused with a toast.
        binding.llSelectAll.performClick();
        binding.llShare.performClick();
        assertEquals("Choose one file to share", Phone.toast());
        binding.llDelete.performClick();
        // Deleting all five documents leaves only the MP3 in the store, and the screen swaps the
        // list for its no-data view.
        Flow.waitUntil(() -> binding.tvNoData.getVisibility() == View.VISIBLE);
        assertEquals(1, Phone.count(media, FILES));
        assertEquals(View.GONE, binding.rvDoc.getVisibility());
    }
}
