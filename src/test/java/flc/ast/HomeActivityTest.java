package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.EncyclopediaFragment;
import ouyi.facai.hunxin.R;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homePanelShowsEveryEntryAndTabsSwitch() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ActivityHomeBinding binding = Screens.binding(activity);

        assertTrue(binding.tvTabHome.isSelected());
        assertTrue(binding.llHomePanel.isShown());
        for (TextView entry : new TextView[]{binding.tvPlantRec, binding.tvAnimalRec, binding.tvIdCardRec,
                binding.tvBankCardRec, binding.tvBusinessLicenseRec, binding.tvScan, binding.tvRecRecord,
                binding.tvCollect}) {
            assertTrue(entry.isShown());
            assertTrue(entry.getText().length() > 0);
        }

        binding.tvTabEncyclopedia.performClick();
        assertTrue(binding.tvTabEncyclopedia.isSelected());
        assertFalse(binding.tvTabHome.isSelected());
        assertEquals(View.GONE, binding.llHomePanel.getVisibility());
        Fragment encyclopedia = activity.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.tvTabEncyclopedia));
        assertTrue(encyclopedia instanceof EncyclopediaFragment);
        assertTrue(encyclopedia.isVisible());

        binding.tvTabFile.performClick();
        assertTrue(binding.tvTabFile.isSelected());
        assertFalse(binding.tvTabEncyclopedia.isSelected());

        binding.tvTabHome.performClick();
        assertTrue(binding.llHomePanel.isShown());
    }
}
