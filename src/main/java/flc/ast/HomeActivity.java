/*
 * One click handler, this activity, serves every tab and entry view, and the switch sends each
 * view id to a tab change or a screen launch. Switching tabs hides every fragment in the manager,
 * then shows the fragment tagged with the tab's view id or adds a new one. The home tab has no
 * fragment; its panel is a view that is toggled. Some screens read a static type field, which is
 * set just before they start.
 */
package flc.ast;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import flc.ast.activity.AlbumSelActivity;
import flc.ast.activity.BankCardActivity;
import flc.ast.activity.BusinessLicenseRecActivity;
import flc.ast.activity.CollectActivity;
import flc.ast.activity.IdCardRecActivity;
import flc.ast.activity.RecCameraActivity;
import flc.ast.activity.RecRecordActivity;
import flc.ast.databinding.ActivityHomeBinding;
import flc.ast.fragment.EncyclopediaFragment;
import flc.ast.fragment.FileFragment;

import ouyi.facai.hunxin.R;

/**
 * The launcher: a home tab with one entry per recognition, scan and record screen, and the
 * encyclopedia and file tabs, whose fragments are added the first time they are shown.
 */
public class HomeActivity extends BaseAc<ActivityHomeBinding> {

    @Override
    public int onCreate() {
        return R.layout.activity_home;
    }

    @Override
    public void initView() {
        // Each view listed here needs a case in onClickCallback; a view without one is ignored on
        // click.
        View[] clickables = {mDataBinding.tvTabHome, mDataBinding.tvTabEncyclopedia, mDataBinding.tvTabFile,
                mDataBinding.tvPlantRec, mDataBinding.tvAnimalRec, mDataBinding.tvIdCardRec,
                mDataBinding.tvBankCardRec, mDataBinding.tvBusinessLicenseRec, mDataBinding.tvScan,
                mDataBinding.tvRecRecord, mDataBinding.tvCollect};
        for (View view : clickables) {
            view.setOnClickListener(this);
        }
        // Starting on the home tab adds no fragment until another tab is chosen.
        selectTab(R.id.tvTabHome);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClickCallback(View v) {
        switch (v.getId()) {
            case R.id.tvTabHome:
            case R.id.tvTabEncyclopedia:
            case R.id.tvTabFile:
                selectTab(v.getId());
                break;
            case R.id.tvPlantRec:
            case R.id.tvAnimalRec:
                // Set before starting, because the camera screen is shared: 0 for plant, 1 for
                // animal.
                RecCameraActivity.type = v.getId() == R.id.tvPlantRec ? 0 : 1;
                startActivity(RecCameraActivity.class);
                break;
            case R.id.tvIdCardRec:
                startActivity(IdCardRecActivity.class);
                break;
            case R.id.tvBankCardRec:
                startActivity(BankCardActivity.class);
                break;
            case R.id.tvBusinessLicenseRec:
                startActivity(BusinessLicenseRecActivity.class);
                break;
            case R.id.tvScan:
                // The album screen is shared, so its mode is set before launch.
                AlbumSelActivity.type = 5;
                startActivity(AlbumSelActivity.class);
                break;
            case R.id.tvRecRecord:
                startActivity(RecRecordActivity.class);
                break;
            case R.id.tvCollect:
                startActivity(CollectActivity.class);
                break;
        }
    }

    private void selectTab(int tabId) {
        mDataBinding.tvTabHome.setSelected(tabId == R.id.tvTabHome);
        mDataBinding.tvTabEncyclopedia.setSelected(tabId == R.id.tvTabEncyclopedia);
        mDataBinding.tvTabFile.setSelected(tabId == R.id.tvTabFile);
        // The home content is a plain view, so it is shown or hidden here rather than through a
        // fragment.
        mDataBinding.llHomePanel.setVisibility(tabId == R.id.tvTabHome ? View.VISIBLE : View.GONE);
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Hides everything first, so at most one tab fragment is visible after the commit.
        for (Fragment shown : manager.getFragments()) {
            transaction.hide(shown);
        }
        // The tab's id as a string identifies its fragment, so each fragment is created once and
        // reused.
        String tag = String.valueOf(tabId);
        Fragment fragment = manager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            fragment = newTabFragment(tabId);
            // null for the home tab, so nothing is added; its panel was made visible above.
            if (fragment != null) {
                transaction.add(R.id.flTabContainer, fragment, tag);
            }
        }
        // commitNow applies the transaction at once, so the next call's findFragmentByTag sees a
        // fragment added here.
        transaction.commitNow();
    }

    private Fragment newTabFragment(int tabId) {
        switch (tabId) {
            case R.id.tvTabEncyclopedia:
                return new EncyclopediaFragment();
            case R.id.tvTabFile:
                return new FileFragment();
            default:
                return null;
        }
    }
}
