/*
 * Drives the video manager screen end to end against three MP4 rows added to the media store for
 * MOVIES. The test taps a row to play it and checks that sharing is refused while two rows are
 * selected. It then shares the single remaining selection and deletes it, checking the store, the
 * list and the selection bars.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import flc.ast.Flow;
import flc.ast.Phone;
import flc.ast.Screens;
import flc.ast.adapter.SelVideoAdapter;
import flc.ast.databinding.ActivityVideoManageBinding;

@RunWith(RobolectricTestRunner.class)
public class VideoManageActivityTest {

    private static final Uri VIDEOS = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    @Test
    public void playsAVideoSharesOnlyOneAndDeletesTheSelection() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        Phone.Media media = Phone.media();
        for (String name : new String[]{"a.mp4", "b.mp4", "c.mp4"}) {
            Phone.addMedia(media, VIDEOS, new File(dir, name), "video/mp4");
        }
        VideoManageActivity activity = Robolectric.buildActivity(VideoManageActivity.class).setup().get();
        ActivityVideoManageBinding binding = Screens.binding(activity);
        SelVideoAdapter adapter = (SelVideoAdapter) binding.rvVideo.getAdapter();
        // Waiting until row 2 has a view holder ensures all three rows are bound before any are
        // tapped.
        Flow.waitUntil(() -> binding.rvVideo.findViewHolderForAdapterPosition(2) != null);

        Phone.row(binding.rvVideo, 1).performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        // The play intent must carry the tapped item's URI string as its data.
        assertEquals(adapter.getItem(1).getUri(), play.getData().toString());

        // After these taps only row 0 remains selected: the share below names item 0, and the
        // delete leaves two of the three videos.
        Phone.row(binding.rvVideo, 0).performLongClick();
        Phone.row(binding.rvVideo, 0).performClick();
        Phone.row(binding.rvVideo, 2).performClick();
        binding.llShare.performClick();
        // With rows 0 and 2 both selected, sharing is refused with a toast; tapping row 2 again
        // deselects it.
        assertEquals("Choose one video to share", Phone.toast());
        Phone.row(binding.rvVideo, 2).performClick();
        binding.llShare.performClick();
        // The share goes through a chooser, so the actual send intent is read from its
        // EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        assertEquals(new File(adapter.getItem(0).getPath()).getName(),
                ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

        binding.llDelete.performClick();
        // The test waits until both the media store and the adapter are down to two, since the
        // delete finishes asynchronously.
        Flow.waitUntil(() -> Phone.count(media, VIDEOS) == 2 && adapter.getItemCount() == 2);
        assertEquals(View.GONE, binding.llEditBar.getVisibility());
        assertEquals(View.GONE, binding.tvSelNum.getVisibility());
    }
}
