package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base of ItemSelDocBindingImpl, in the shape of ItemSelAudioBinding: it receives the five row
 * views, and passes only the component, root and field count on to ViewDataBinding.
 */
public abstract class ItemSelDocBinding extends ViewDataBinding {

  public ItemSelDocBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSelDocItemEdit, ImageView ivSelDocItemImg,
      ImageView ivSelDocItemSel, TextView tvSelDocItemDate, TextView tvSelDocItemName) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
