/*
 * Abstract data-binding base for an audio selection row. Its constructor accepts the binding
 * component, the root view, the observed-field count and five row views, and passes only the first
 * three on to ViewDataBinding.
 */
package flc.ast.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * CAUTION: Automatic code generation
 */
public abstract class ItemSelAudioBinding extends ViewDataBinding {

  public ItemSelAudioBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivSelAudioItemEdit, ImageView ivSelAudioItemImg,
      ImageView ivSelAudioItemSel, TextView tvSelAudioItemDate, TextView tvSelAudioItemName) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
