/*
 * Tests the recognition history screen against RecordStore. Before each test, the default SPUtils
 * store is cleared. The first test builds the plant and animal result screens with static results
 * already set, and expects each one to save a record. It then opens the history from the home
 * screen, checks the rows, and deletes them one by one until the empty view shows. The second test
 * checks that the history starts with no records and shows its empty state.
 */
package flc.ast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import flc.ast.HomeActivity;
import flc.ast.Screens;
import flc.ast.bean.MyRecRecordBean;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.databinding.ActivityRecRecordBinding;
import ouyi.facai.hunxin.R;
import stark.common.apis.base.ImgAnimalRet;
import stark.common.apis.base.ImgPlantRet;
import store.RecordStore;

@RunWith(RobolectricTestRunner.class)
public class RecRecordActivityTest {

    @Before
    public void emptyStore() {
        // Clears the default SPUtils preferences so that records from another test cannot show up
        // here.
        SPUtils.getInstance().clear();
    }

    @Test
    public void historyListsWhatTheResultScreensSavedAndDeletesRows() {
        // The results are handed over through static fields before the screen is built; just
        // building the screen is expected to save a record, as the later count of two shows.
        ImgPlantRet plant = new ImgPlantRet();
        plant.name = "Rose";
        plant.score = 0.93;
        plant.baike_info = new ImgPlantRet.BaikeInfo();
        plant.baike_info.description = "A prickly shrub.";
        // This path is what the history keeps, and it is checked against the stored record later.
        PlantRecActivity.imgPath = "/pictures/rose.png";
        PlantRecActivity.sPlantRets = Collections.singletonList(plant);
        Robolectric.buildActivity(PlantRecActivity.class).setup();
        ImgAnimalRet animal = new ImgAnimalRet();
        animal.name = "Lion";
        animal.score = 0.88;
        animal.baike_info = new ImgAnimalRet.BaikeInfo();
        animal.baike_info.description = "A large tawny cat.";
        AnimalRecActivity.imgPath = "/pictures/lion.png";
        AnimalRecActivity.sAnimRets = Collections.singletonList(animal);
        Robolectric.buildActivity(AnimalRecActivity.class).setup();

        // The history screen is reached through the home screen's button, and is built from the
        // intent that button starts.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Screens.<ActivityHomeBinding>binding(home).tvRecRecord.performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(RecRecordActivity.class.getName(), started.getComponent().getClassName());
        RecRecordActivity history = Robolectric.buildActivity(RecRecordActivity.class, started).setup().get();
        ActivityRecRecordBinding binding = Screens.binding(history);

        // Rows come out in save order: the plant first, then the animal.
        assertEquals(2, binding.recordList.getAdapter().getItemCount());
        assertEquals("Rose", text(row(binding, 0), R.id.tvRecRecordItemTitle));
        assertEquals("A prickly shrub.", text(row(binding, 0), R.id.tvRecRecordItemDesc));
        assertEquals("Lion", text(row(binding, 1), R.id.tvRecRecordItemTitle));

        // The deletion takes effect at once, with no wait, both in the list and in RecordStore.
        row(binding, 0).findViewById(R.id.ivRecRecordItemDelete).performClick();
        assertEquals(1, binding.recordList.getAdapter().getItemCount());
        assertEquals("Lion", text(row(binding, 0), R.id.tvRecRecordItemTitle));
        List<MyRecRecordBean> stored = RecordStore.getRecords();
        assertEquals(1, stored.size());
        // The remaining stored record must be the lion's, found by the image path it was saved
        // with.
        assertEquals("/pictures/lion.png", stored.get(0).getPath());

        row(binding, 0).findViewById(R.id.ivRecRecordItemDelete).performClick();
        // Removing the last row swaps in the empty view and leaves RecordStore with an empty,
        // non-null list.
        assertEquals(View.VISIBLE, binding.emptyView.getVisibility());
        assertEquals(View.GONE, binding.recordList.getVisibility());
        assertTrue(RecordStore.getRecords().isEmpty());
    }

    @Test
    public void historyIsEmptyUntilSomethingIsRecognised() {
        // Before anything is recognised the store returns null, not an empty list.
        assertNull(RecordStore.getRecords());
        RecRecordActivity history = Robolectric.buildActivity(RecRecordActivity.class).setup().get();
        ActivityRecRecordBinding binding = Screens.binding(history);
        // isShown needs the view and all its ancestors to be visible, so this is stricter than
        // checking its own visibility.
        assertTrue(binding.emptyView.isShown());
        assertEquals(View.GONE, binding.recordList.getVisibility());
    }

    /**
     * Runs pending main-thread work, then measures and lays out the list at 1080×1920 so
     * RecyclerView creates view holders; without the layout, findViewHolderForAdapterPosition
     * would return null and this helper would throw.
     */
    private static View row(ActivityRecRecordBinding binding, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        binding.recordList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        binding.recordList.layout(0, 0, 1080, 1920);
        return binding.recordList.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads a TextView's text inside a row by its view id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
