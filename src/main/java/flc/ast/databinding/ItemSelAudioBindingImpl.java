/*
 * Concrete binding for the audio selection row. The constructor maps the inflated layout into a
 * six-slot array, hands the five child views to the abstract base, and then marks everything
 * dirty. The layout declares no variables, so the dirty flag only records that a rebind was
 * requested, and executeBindings simply clears it.
 */
package flc.ast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ouyi.facai.hunxin.R;

/**
 * CAUTION: Automatic code generation
 */

public class ItemSelAudioBindingImpl extends ItemSelAudioBinding  {

    /**
     * Maps each child view id to its slot in the array that mapBindings returns; slot 0 is kept
     * for the root LinearLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivSelAudioItemImg, 1);
        sViewsWithIds.put(R.id.tvSelAudioItemName, 2);
        sViewsWithIds.put(R.id.tvSelAudioItemDate, 3);
        sViewsWithIds.put(R.id.ivSelAudioItemSel, 4);
        sViewsWithIds.put(R.id.ivSelAudioItemEdit, 5);
    }

    /**
     * Starts with all bits set, so the binding counts as pending even before invalidateAll runs; 1
     * means dirty and 0 means bound.
     */
    public long mDirtyFlags = -1L;

    public ItemSelAudioBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemSelAudioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the base constructor's order: edit (5), image (1), select (4),
        // date (3), name (2).
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
