/*
 * Exposes the brightness and contrast seek bars of an adjust fragment layout, each found by id
 * once when the binding is built.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.SeekBar;

import ouyi.facai.hunxin.R;

public class FragmentAdjustBinding extends LayoutBinding {

    public final SeekBar sbBrightness;
    public final SeekBar sbContrast;

    public FragmentAdjustBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        sbBrightness = root.findViewById(R.id.sbBrightness);
        sbContrast = root.findViewById(R.id.sbContrast);
    }
}
