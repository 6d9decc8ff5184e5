/*
 * Resolves thirteen views by id into final fields named after their ids: one plain View, one
 * FrameLayout and eleven TextViews.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ouyi.facai.hunxin.R;

public class ActivityHomeBinding extends LayoutBinding {

    /**
     * Typed as View, so whatever widget carries llHomePanel is accepted, and callers can use only
     * View methods on it.
     */
    public final View llHomePanel;
    /**
     * If the layout lacks flTabContainer this field is null, and any call on it throws
     * NullPointerException.
     */
    public final FrameLayout flTabContainer;
    public final TextView tvTabHome;
    public final TextView tvTabEncyclopedia;
    public final TextView tvTabFile;
    public final TextView tvPlantRec;
    public final TextView tvAnimalRec;
    public final TextView tvIdCardRec;
    public final TextView tvBankCardRec;
    public final TextView tvBusinessLicenseRec;
    public final TextView tvScan;
    public final TextView tvRecRecord;
    public final TextView tvCollect;

    /**
     * All thirteen lookups run against the same root after super; nothing is kept elsewhere, so a
     * new root needs a new binding.
     */
    public ActivityHomeBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        llHomePanel = root.findViewById(R.id.llHomePanel);
        flTabContainer = root.findViewById(R.id.flTabContainer);
        tvTabHome = root.findViewById(R.id.tvTabHome);
        tvTabEncyclopedia = root.findViewById(R.id.tvTabEncyclopedia);
        tvTabFile = root.findViewById(R.id.tvTabFile);
        tvPlantRec = root.findViewById(R.id.tvPlantRec);
        tvAnimalRec = root.findViewById(R.id.tvAnimalRec);
        tvIdCardRec = root.findViewById(R.id.tvIdCardRec);
        tvBankCardRec = root.findViewById(R.id.tvBankCardRec);
        tvBusinessLicenseRec = root.findViewById(R.id.tvBusinessLicenseRec);
        tvScan = root.findViewById(R.id.tvScan);
        tvRecRecord = root.findViewById(R.id.tvRecRecord);
        tvCollect = root.findViewById(R.id.tvCollect);
    }
}
