/*
 * Robolectric tests that drive HomeActivity's encyclopedia tab as a user would, by tapping views
 * and checking adapter data, drawables and started screens. openTab sets the home and homeBinding
 * fields, and start reads the next intent from that activity, so openTab must run first in every
 * test. settle runs the main looper clock forward so list loads posted on it finish before
 * anything is read. row, names, text and drawable read the lists through their BaseQuickAdapter
 * and view holders.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import flc.ast.activity.AnimalEncyActivity;
import flc.ast.activity.CollectActivity;
import flc.ast.activity.PlantEncyActivity;
import flc.ast.activity.SearchActivity;
import flc.ast.databinding.ActivityAnimalEncyBinding;
import flc.ast.databinding.ActivityCollectBinding;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.databinding.ActivityPlantEncyBinding;
import flc.ast.databinding.ActivitySearchBinding;
import flc.ast.databinding.FragmentEncyclopediaBinding;
import ouyi.facai.hunxin.R;
import stark.common.basic.base.BaseWebviewActivity;
import stark.common.bean.StkResBean;
import store.RecordStore;

/** Jobs 2-6: the encyclopedia tab, the plant and animal lists, search and favourites. */
@RunWith(RobolectricTestRunner.class)
public class EncyclopediaTest {

    /**
     * Set by openTab and used by start. Tests pause, stop and restart it so another screen can
     * take the front as it would on a phone.
     */
    private ActivityController<HomeActivity> home;
    private ActivityHomeBinding homeBinding;

    @Before
    public void clearFavourites() {
        // utilcodex needs the application before SPUtils can be used. Clearing the default store
        // gives every test an empty start, and the favourite and search-history assertions depend
        // on that.
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
    }

    @Test
    public void tabShowsFirstPageLoadsMoreAndRefreshes() {
        FragmentEncyclopediaBinding tab = openTab();
        // The first page holds ten items, with plants and animals alternating.
        assertEquals(Arrays.asList("Rose", "Lion", "Sunflower", "Tiger", "Tulip", "Giant panda", "Lotus",
                "Elephant", "Oak", "Dolphin"), names(tab.rvEncy));
        assertEquals("Lion", text(row(tab.rvEncy, 1), R.id.tvEncyItemRightTitle));

        // Load-more appends the second page, so items 10 and 11 are the first two of that page.
        tab.refreshLayout.autoLoadMore();
        settle();
        List<String> twoPages = names(tab.rvEncy);
        assertEquals(20, twoPages.size());
        assertEquals(Arrays.asList("Maple", "Eagle"), twoPages.subList(10, 12));

        // Refresh replaces the list with the first page again, so the count drops back to 10.
        tab.refreshLayout.autoRefresh();
        settle();
        assertEquals(10, names(tab.rvEncy).size());
    }

    @Test
    public void tappingAnItemOpensItsPageInTheWebView() {
        FragmentEncyclopediaBinding tab = openTab();
        // The tap starts the web screen. It is built from that intent, and its WebView must have
        // loaded the item's page and show the item's name as text.
        row(tab.rvEncy, 1).performClick();

        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        Activity web = Robolectric.buildActivity(BaseWebviewActivity.class, intent).setup().get();
        WebView webView = find(web.getWindow().getDecorView(), WebView.class);
        assertEquals("https://en.wikipedia.org/wiki/Lion", shadowOf(webView).getLastLoadedUrl());
        assertTrue(shows(web.getWindow().getDecorView(), "Lion"));
    }

    @Test
    public void plantListShowsPlantsPageByPageToTheEnd() {
        FragmentEncyclopediaBinding tab = openTab();
        // The plant button starts PlantEncyActivity, and start checks that this is the screen that
        // was started.
        tab.ivPlantEncy.performClick();
        ActivityPlantEncyBinding plants = Screens.binding(start(PlantEncyActivity.class).get());
        settle();
        assertEquals(10, names(plants.rvEncyList).size());
        // The trailing space is part of the expected type text.
        assertEquals("Plant Flower ", text(row(plants.rvEncyList, 0), R.id.tvEncyItemType));

        // Two load-more rounds leave exactly these 15 plants in order, so a later round must add
        // neither duplicates nor animals.
        plants.refreshLayout.autoLoadMore();
        settle();
        plants.refreshLayout.autoLoadMore();
        settle();
        List<String> all = names(plants.rvEncyList);
        assertEquals(Arrays.asList("Rose", "Sunflower", "Tulip", "Lotus", "Oak", "Maple", "Ginkgo", "Bamboo",
                "Cactus", "Aloe vera", "Fern", "Lavender", "Mint", "Orchid", "Pine"), all);
    }

    @Test
    public void animalListTogglesAFavourite() {
        FragmentEncyclopediaBinding tab = openTab();
        tab.ivAnimalEncy.performClick();
        ActivityAnimalEncyBinding animals = Screens.binding(start(AnimalEncyActivity.class).get());
        settle();
        assertEquals(Arrays.asList("Lion", "Tiger", "Giant panda", "Elephant", "Dolphin", "Eagle", "Penguin",
                "Owl", "Parrot", "Frog"), names(animals.rvEncyList));

        // Row 2 is Giant panda. The first tap fills the heart and stores it as the only favourite,
        // and the second tap empties the heart and removes it.
        View heart = row(animals.rvEncyList, 2).findViewById(R.id.ivEncyItemCollect);
        heart.performClick();
        assertEquals(R.drawable.ayishouc, drawable(heart));
        assertEquals("Giant panda", RecordStore.getFavorites().get(0).getName());
        heart.performClick();
        assertEquals(R.drawable.aweishouc, drawable(heart));
        assertTrue(RecordStore.getFavorites().isEmpty());
    }

    @Test
    public void searchBoxListsOnlyMatchingItems() {
        FragmentEncyclopediaBinding tab = openTab();
        // The spaces and case in the box show that the search key is trimmed before it is stored
        // in SearchActivity.key.
        tab.etSearch.setText(" TREE ");
        tab.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("TREE", SearchActivity.key);
        ActivitySearchBinding search = Screens.binding(start(SearchActivity.class).get());
        settle();
        // None of these names contains TREE, so the match is made on something besides the name.
        assertEquals(Arrays.asList("Oak", "Maple", "Ginkgo", "Pine"), names(search.rvSearch));
    }

    @Test
    public void searchMatchesPartOfANameIgnoringCaseOrShowsNoData() {
        FragmentEncyclopediaBinding tab = openTab();
        // PAN finds Giant panda, so matching ignores case and may hit the middle of a name.
        tab.etSearch.setText("PAN");
        tab.ivSearch.performClick();
        ActivitySearchBinding search = Screens.binding(start(SearchActivity.class).get());
        settle();
        assertEquals(Arrays.asList("Giant panda"), names(search.rvSearch));

        // Each search starts a fresh SearchActivity, built again from the new intent.
        tab.etSearch.setText("zebra");
        tab.ivSearch.performClick();
        search = Screens.binding(start(SearchActivity.class).get());
        settle();
        assertEquals(View.GONE, search.rvSearch.getVisibility());
        assertTrue(search.tvNoData.isShown());

        // The history lists the newest search first. Tapping the older entry moves it to the front
        // and runs it again, which shows the list again.
        assertEquals(Arrays.asList("zebra", "PAN"), ((BaseQuickAdapter<?, ?>) search.rvSearchRecord.getAdapter()).getData());
        row(search.rvSearchRecord, 1).performClick();
        settle();
        assertEquals(Arrays.asList("PAN", "zebra"), ((BaseQuickAdapter<?, ?>) search.rvSearchRecord.getAdapter()).getData());
        assertTrue(search.tvTitle.getText().toString().contains("PAN"));
        assertEquals(Arrays.asList("Giant panda"), names(search.rvSearch));
        assertTrue(search.rvSearch.isShown());
    }

    @Test
    public void favouriteAppearsInCollectAndLeavesWhenRemoved() {
        FragmentEncyclopediaBinding tab = openTab();
        // Row 0 uses the left-hand item ids and row 1 the right-hand ones.
        View heart = row(tab.rvEncy, 1).findViewById(R.id.ivEncyItemRightCollect);
        heart.performClick();
        assertEquals(R.drawable.ayishouc, drawable(heart));

        homeBinding.tvTabHome.performClick();
        homeBinding.tvCollect.performClick();
        // Home is paused and stopped as if covered by the next screen.
        home.pause().stop();
        ActivityController<CollectActivity> collect = start(CollectActivity.class);
        ActivityCollectBinding favourites = Screens.binding(collect.get());
        settle();
        assertEquals(Arrays.asList("Lion"), names(favourites.rvCollect));

        // Removing the last favourite hides the list and shows the no-data text.
        row(favourites.rvCollect, 0).findViewById(R.id.ivEncyItemCollect).performClick();
        settle();
        assertEquals(View.GONE, favourites.rvCollect.getVisibility());
        assertTrue(favourites.tvNoData.isShown());

        collect.pause().stop().destroy();
        // Home comes back through restart, start and resume. The tab must then show Lion's heart
        // empty again, so favourites are read again when the tab is shown.
        home.restart().start().resume();
        homeBinding.tvTabEncyclopedia.performClick();
        settle();
        assertEquals(R.drawable.aweishouc, drawable(row(tab.rvEncy, 1).findViewById(R.id.ivEncyItemRightCollect)));
    }

    @Test
    public void favouriteSavedInOneListIsShownAndRemovedInAnother() {
        FragmentEncyclopediaBinding tab = openTab();
        tab.ivPlantEncy.performClick();
        home.pause().stop();
        ActivityController<PlantEncyActivity> plants = start(PlantEncyActivity.class);
        ActivityPlantEncyBinding plantList = Screens.binding(plants.get());
        settle();
        // Rose and Sunflower are saved from the plant list, a screen other than the tab.
        row(plantList.rvEncyList, 0).findViewById(R.id.ivEncyItemCollect).performClick();
        row(plantList.rvEncyList, 1).findViewById(R.id.ivEncyItemCollect).performClick();
        plants.pause().stop().destroy();
        home.restart().start().resume();
        settle();

        View roseHeart = row(tab.rvEncy, 0).findViewById(R.id.ivEncyItemCollect);
        // Back on the tab, Rose's heart is filled, and removing it there leaves only Sunflower.
        assertEquals(R.drawable.ayishouc, drawable(roseHeart));
        roseHeart.performClick();
        assertEquals(R.drawable.aweishouc, drawable(roseHeart));
        List<String> left = new ArrayList<>();
        for (StkResBean favourite : RecordStore.getFavorites()) {
            left.add(favourite.getName());
        }
        assertEquals(Arrays.asList("Sunflower"), left);
    }

    private FragmentEncyclopediaBinding openTab() {
        // setup runs create, start and resume.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        homeBinding = Screens.binding(home.get());
        homeBinding.tvTabEncyclopedia.performClick();
        settle();
        // The first fragment of the home activity is taken to be the encyclopedia tab, and its
        // binding is the one attached to its root view.
        View tabView = home.get().getSupportFragmentManager().getFragments().get(0).requireView();
        return DataBindingUtil.getBinding(tabView);
    }

    /** Starts the screen that the last tap asked for. */
    private <A extends Activity> ActivityController<A> start(Class<A> screen) {
        // This takes the intent off the queue. The class check fails the test when a tap started a
        // different screen or started none.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup();
    }

    private static void settle() {
        // Ten steps of 200 ms move the clock 2 s. Delayed tasks come due, and tasks posted by
        // earlier tasks get their own turn.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Each item is cast to StkResBean, so this only fits lists of items; the search history,
        // which holds strings, is read directly.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((StkResBean) item).getName());
        }
        return names;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling makes the holder bound. Otherwise findViewHolderForAdapterPosition returns
        // null for a row off screen.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int drawable(View image) {
        // Robolectric's shadow records the resource the drawable was made from, so an icon can be
        // compared with an R.drawable id.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /**
     * The search is depth first in child order and returns the first match, or null when there is
     * none.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            // The whole text must equal, so a name that only appears inside a longer text does not
            // count.
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
