/*
 * Base for editing panels hosted by SingleResultActivity. It gives each panel a typed reference to
 * the host, plus backToMain and onShow hooks.
 */
package flc.ast.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import flc.ast.activity.SingleResultActivity;

import stark.common.basic.base.BaseNoModelFragment;

public abstract class BaseEditFragment<DB extends ViewDataBinding>
    extends BaseNoModelFragment<DB> {

    public SingleResultActivity mSingleResultActivity;

    public abstract void backToMain();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the hosting activity to be a SingleResultActivity; any other host
        // throws ClassCastException.
        mSingleResultActivity = (SingleResultActivity) getActivity();
    }

    public abstract void onShow();
}
