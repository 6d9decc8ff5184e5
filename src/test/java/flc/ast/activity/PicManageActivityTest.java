/*
 * One Robolectric test registers three PNGs in Phone's media store under the app's Pictures folder
 * and drives PicManageActivity. A plain click opens the picture in a viewer and a long click
 * starts edit mode. Select-all and long clicks toggle the selection, two picked pictures are
 * shared in one intent, and deleting them leaves the third as the only row and in the store.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.stark.picselect.entity.SelectMediaEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;

import flc.ast.Flow;
import flc.ast.Phone;
import flc.ast.Screens;
import flc.ast.adapter.SelPictureAdapter;
import flc.ast.databinding.ActivityPicManageBinding;

@RunWith(RobolectricTestRunner.class)
public class PicManageActivityTest {

    /**
     * All three pictures go into the external Images table; Phone.count is read back from the same
     * URI.
     */
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    @Test
    public void opensAPictureThenSelectsTwoSharesAndDeletesThem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        Phone.Media media = Phone.media();
        for (String name : new String[]{"a.png", "b.png", "c.png"}) {
            Phone.addMedia(media, IMAGES, new File(dir, name), "image/png");
        }
        PicManageActivity activity = Robolectric.buildActivity(PicManageActivity.class).setup().get();
        ActivityPicManageBinding binding = Screens.binding(activity);
        SelPictureAdapter adapter = (SelPictureAdapter) binding.rvPicture.getAdapter();
        // Waits until the third row is bound before touching rows.
        Flow.waitUntil(() -> binding.rvPicture.findViewHolderForAdapterPosition(2) != null);

        Phone.row(binding.rvPicture, 0).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // The viewer receives the item's own URI string as its data.
        assertEquals(adapter.getItem(0).getUri(), view.getData().toString());

        // Entering edit mode shows the edit bar; select-all then marks all three.
        Phone.row(binding.rvPicture, 0).performLongClick();
        assertEquals(View.VISIBLE, binding.llEdit.getVisibility());
        binding.llSelectAll.performClick();
        assertEquals("3 selected", binding.tvSelNum.getText().toString());
        // The test expects a long click in edit mode to clear item 0's check, and it waits for
        // that and for the rows to be bound again.
        Phone.row(binding.rvPicture, 0).performLongClick();
        Flow.waitUntil(() -> !adapter.getItem(0).isChecked() && binding.rvPicture.findViewHolderForAdapterPosition(2) != null);
        Phone.row(binding.rvPicture, 0).performLongClick();
        // After a fresh long click, select-all marks all three again, the second click clears
        // them, and two row clicks leave exactly two selected.
        binding.llSelectAll.performClick();
        assertEquals("3 selected", binding.tvSelNum.getText().toString());
        binding.llSelectAll.performClick();
        Phone.row(binding.rvPicture, 0).performClick();
        Phone.row(binding.rvPicture, 1).performClick();
        assertEquals("2 selected", binding.tvSelNum.getText().toString());

        binding.llShare.performClick();
        // The chooser's EXTRA_INTENT holds a SEND_MULTIPLE intent with one stream per selected
        // picture.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());

        // The unselected third item is kept by reference, because deletion shifts adapter
        // positions.
        SelectMediaEntity kept = adapter.getItem(2);
        binding.llDelete.performClick();
        // One image row remains in the store and in the adapter, it is the kept picture, and edit
        // mode ends with a "Deleted" toast.
        Flow.waitUntil(() -> Phone.count(media, IMAGES) == 1 && adapter.getItemCount() == 1);
        assertEquals(kept.getUri(), adapter.getItem(0).getUri());
        assertEquals(View.GONE, binding.llEdit.getVisibility());
        assertEquals("Deleted", Phone.toast());
    }
}
