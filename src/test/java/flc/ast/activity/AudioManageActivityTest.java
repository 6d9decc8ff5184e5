/*
 * Checks AudioManageActivity against a media provider that has a test SQLite table for each
 * collection. The first test adds two audio files and reads the date column. It taps a row to play
 * it, then uses the row's menu to share, rename and delete, checking the files on disk and the
 * provider's row count. The second test starts with no audio and expects the empty-state view
 * instead of the list.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import flc.ast.Flow;
import flc.ast.Phone;
import flc.ast.Screens;
import flc.ast.adapter.SelAudioAdapter;
import flc.ast.databinding.ActivityAudioManageBinding;
import ouyi.facai.hunxin.R;

@RunWith(RobolectricTestRunner.class)
public class AudioManageActivityTest {

    /**
     * Every file in these tests is added under, and counted in, this external audio collection.
     */
    private static final Uri AUDIO = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    @Test
    public void rowMenuRenamesSharesAndDeletesAnAudioFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        // The provider must be registered before the activity starts so that the screen's first
        // query reads these rows.
        Phone.Media media = Phone.media();
        Phone.addMedia(media, AUDIO, new File(dir, "a.mp3"), "audio/mpeg");
        Phone.addMedia(media, AUDIO, new File(dir, "b.mp3"), "audio/mpeg");
        AudioManageActivity activity = Robolectric.buildActivity(AudioManageActivity.class).setup().get();
        ActivityAudioManageBinding binding = Screens.binding(activity);
        SelAudioAdapter adapter = (SelAudioAdapter) binding.h.getAdapter();
        // Waiting for position 1 to have a view holder means both added rows are loaded and laid
        // out.
        Flow.waitUntil(() -> binding.h.findViewHolderForAdapterPosition(1) != null);
        View first = Phone.row(binding.h, 0);
        // The files are written during the test, so their modification date, shown as yyyy/MM/dd,
        // is the current date.
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
        assertEquals(today, ((TextView) first.findViewById(R.id.tvSelAudioItemDate)).getText().toString());

        first.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals("audio/*", play.getType());
        assertEquals(adapter.getItem(0).getUri(), play.getData().toString());

        String path = adapter.getItem(0).getPath();
        first.findViewById(R.id.ivSelAudioItemEdit).performClick();
        // Share starts a chooser, so the actual send intent is read from its EXTRA_INTENT extra.
        Phone.tapText(first.getRootView(), "Share");
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());

        first.findViewById(R.id.ivSelAudioItemEdit).performClick();
        // The new name is typed without an extension; after confirming, the file must be moved to
        // song.mp3 in the same directory and the old path must be gone.
        Phone.tapText(first.getRootView(), "Rename");
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.etDialogFormatRename)).setText("song");
        rename.findViewById(R.id.ivDialogRenameConfirm).performClick();
        assertFalse(new File(path).exists());
        assertTrue(new File(dir, "song.mp3").exists());

        // The second row is deleted, so once the provider and the adapter each hold one item, the
        // remaining item is the first row.
        Phone.row(binding.h, 1).findViewById(R.id.ivSelAudioItemEdit).performClick();
        // The menu text is looked up from the activity's root view, so the menu has to be attached
        // within that view tree.
        Phone.tapText(first.getRootView(), "Delete");
        Flow.waitUntil(() -> Phone.count(media, AUDIO) == 1 && adapter.getItemCount() == 1);
        assertEquals(path, adapter.getItem(0).getPath());
    }

    @Test
    public void withNoAudioTheScreenSaysSo() {
        // Registers an empty provider so the screen's query returns no rows.
        Phone.media();
        AudioManageActivity activity = Robolectric.buildActivity(AudioManageActivity.class).setup().get();
        ActivityAudioManageBinding binding = Screens.binding(activity);
        // The empty-state view i shows only after loading finishes, so the test waits for it
        // before checking that the list h is gone.
        Flow.waitUntil(() -> binding.i.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.h.getVisibility());
    }
}
