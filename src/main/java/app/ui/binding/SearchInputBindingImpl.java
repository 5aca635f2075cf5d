/*
 * Copies the view model's inputText LiveData into inputField. dirtyFlags uses 0x1 for an inputText
 * change, 0x2 for a new view model and 0x4 for a full refresh, and setting any bit requests a
 * rebind. executeBindings clears the flags, re-registers the observer in slot 0 and writes the
 * text.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.t_2;

import app.ui.viewmodel.SearchViewModel;

import com.linecorp.linesdk.BR;

import ta.h_2;

public class SearchInputBindingImpl extends SearchInputBinding {
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    // Only the title view in slot 2 needs a key here, because slot 1 is the bound input and slot 0
    // is the root container.
    viewIdMap.put(h_2.k, 2);
  }
  /**
   * -1 sets every bit until the constructor's invalidateDirtyFlags narrows it to 0x4.
   */
  private long dirtyFlags = -1;
  private final ConstraintLayout container;

  public SearchInputBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, SearchInputBindingImpl.viewIdMap));
  }

  private boolean onChangeViewModel(t_2 ViewModel, int fieldId) {
    // Other field ids return false and leave the flags unchanged.
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setViewModel(SearchViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  public void invalidateDirtyFlags() {
    synchronized(this) {
      dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelInputTextGet = null;
    app.ui.viewmodel.SearchViewModel viewModel = this.viewModel;
    LiveData viewModelInputText = null;

    // 0x7 covers all three bits, so any pending change re-reads inputText. With no view model or a
    // null value, null is passed to setText.
    if ((dirtyFlags & 0x7L) != 0) {

          if (viewModel != null) {
            // read viewModel.inputText
            viewModelInputText = viewModel.getInputText();
          }
        updateLiveDataRegistration(0, viewModelInputText);


        if (viewModelInputText != null) {
          // read viewModel.inputText.getValue()
          viewModelInputTextGet = (String) viewModelInputText.getValue();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      TextViewBindingAdapter.setText(this.inputField, viewModelInputTextGet);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  private SearchInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the single observer slot used for inputText, while 3 in the public constructor is the
    // size of the bindings array.
    super(bindingComponent, root, 1
        , (EditText) bindings[1]
        , (TextView) bindings[2]
        );
    // The tags on the bound views are cleared once mapBindings has located them.
    this.inputField.setTag(null);
    this.container = (ConstraintLayout) bindings[0];
    this.container.setTag(null);
    setRootTag(root);
    invalidateDirtyFlags();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registration, made in executeBindings for inputText.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((t_2) object, fieldId);
    }
    return false;
  }
}
