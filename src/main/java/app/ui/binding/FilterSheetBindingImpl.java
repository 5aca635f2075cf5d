/*
 * Keeps the sheet's two text inputs and its check box in step with three LiveData values of a
 * SearchViewModel. dirtyFlags records what changed: 0x1 is the secondary value, 0x2 the primary
 * value, 0x4 the enabled flag, 0x8 a new view model and 0x10 a full refresh. Change callbacks and
 * setViewModel only set bits and request a rebind. executeBindings then reads and clears the bits,
 * re-reads only the affected LiveData, re-registers observers in slots 0 to 2, and writes the
 * values into the views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.t_2;

import app.ui.viewmodel.SearchViewModel;

import com.linecorp.linesdk.BR;

import ta.h_2;

public class FilterSheetBindingImpl extends FilterSheetBinding {
  /**
   * Keys from h_2 map to slot indexes in the array that mapBindings fills. Slots 4 to 15 are
   * located here but never bound, and the bound slots 1 to 3 have no entry.
   */
  private static final SparseIntArray viewIdMap = new SparseIntArray();
  static {
    viewIdMap.put(h_2.o, 4);
    viewIdMap.put(h_2.p, 5);
    viewIdMap.put(h_2.g, 6);
    viewIdMap.put(h_2.h, 7);
    viewIdMap.put(h_2.i, 8);
    viewIdMap.put(h_2.d, 9);
    viewIdMap.put(h_2.a, 10);
    viewIdMap.put(h_2.c, 11);
    viewIdMap.put(h_2.b, 12);
    viewIdMap.put(h_2.s, 13);
    viewIdMap.put(h_2.u, 14);
    viewIdMap.put(h_2.t, 15);
  }
  /**
   * Starts at -1 so every bit is set, and the constructor then replaces it with 0x10 for the first
   * full bind.
   */
  private long dirtyFlags = -1;
  private final ScrollView scrollView;

  public FilterSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 16 is the size of the bindings array, covering slots 0 to 15.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, FilterSheetBindingImpl.viewIdMap));
  }
  private FilterSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 3 is the number of LiveData observer slots that executeBindings registers.
    super(bindingComponent, root, 3
        , (View) bindings[12]
        , (TextView) bindings[11]
        , (TextView) bindings[10]
        , (TextView) bindings[9]
        , (TextView) bindings[7]
        , (View) bindings[8]
        , (EditText) bindings[2]
        , (TextView) bindings[6]
        , (View) bindings[5]
        , (EditText) bindings[1]
        , (TextView) bindings[4]
        , (TextView) bindings[15]
        , (CheckBox) bindings[3]
        , (ConstraintLayout) bindings[13]
        , (TextView) bindings[14]
        );
    // The tags on the bound views, slots 0 to 3, are cleared once the views have been located.
    this.primaryInput.setTag(null);
    this.scrollView = (ScrollView) bindings[0];
    this.scrollView.setTag(null);
    this.secondaryInput.setTag(null);
    this.enabledCheckBox.setTag(null);
    setRootTag(root);
    invalidateDirtyFlags();
  }

  private boolean onChangeViewModelSecondary(t_2 ViewModelSecondary, int fieldId) {
    // Only a whole-object notification marks the secondary value dirty. Any other field id returns
    // false, meaning unhandled.
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPrimary(t_2 ViewModelPrimary, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEnabled(t_2 ViewModelEnabled, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 is secondary, 1 is primary
    // and 2 is enabled. This numbering must stay aligned with executeBindings.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelSecondary((t_2) object, fieldId);
      case 1 :
        return onChangeViewModelPrimary((t_2) object, fieldId);
      case 2 :
        return onChangeViewModelEnabled((t_2) object, fieldId);
    }
    return false;
  }

  @Override
  public void setViewModel(SearchViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x8 falls inside all three rebind masks, so a new view model refreshes both inputs and the
      // check box.
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  public void invalidateDirtyFlags() {
    synchronized(this) {
      dirtyFlags = 0x10L;
    }
    requestRebind();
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

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared under the lock, so a change that arrives while views are
    // updated sets fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelPrimaryGet = null;
    app.ui.viewmodel.SearchViewModel viewModel = this.viewModel;
    LiveData viewModelPrimary = null;
    LiveData viewModelSecondary = null;
    java.lang.String viewModelSecondaryGet = null;
    LiveData viewModelEnabled = null;
    java.lang.Boolean viewModelIsProductFilterEnabledGet = null;
    boolean viewModelIsProductFilterEnabled = false;

    // 0x1f is the union of all five bits, so with no bit set nothing is read.
    if ((dirtyFlags & 0x1fL) != 0) {


      // 0x19 is 0x10 | 0x8 | 0x1, meaning a full refresh, a new view model or a secondary change.
      // For example, flags of 0x2 skip this block, and only primaryInput is written.
      if ((dirtyFlags & 0x19L) != 0) {

          if (viewModel != null) {
            // read viewModel.secondaryValue
            viewModelSecondary = viewModel.getSecondaryValue();
          }
        // Called even when the view model is null, so slot 0 always reflects the current view
        // model.
        updateLiveDataRegistration(0, viewModelSecondary);


        if (viewModelSecondary != null) {
          // read viewModel.secondaryValue.getValue()
          viewModelSecondaryGet = (String) viewModelSecondary.getValue();
        }
      }
      if ((dirtyFlags & 0x1aL) != 0) {

          if (viewModel != null) {
            // read viewModel.primaryValue
            viewModelPrimary = viewModel.getPrimaryValue();
          }
        updateLiveDataRegistration(1, viewModelPrimary);


        if (viewModelPrimary != null) {
          // read viewModel.primaryValue.getValue()
          viewModelPrimaryGet = (String) viewModelPrimary.getValue();
        }
      }
      // 0x1c covers a full refresh, a new view model or an enabled change. With no view model the
      // box ends up unchecked.
      if ((dirtyFlags & 0x1cL) != 0) {

          if (viewModel != null) {
            // read viewModel.isEnabled
            viewModelEnabled = viewModel.isEnabled();
          }
        updateLiveDataRegistration(2, viewModelEnabled);


        if (viewModelEnabled != null) {
          // read viewModel.isEnabled.getValue()
          viewModelIsProductFilterEnabledGet = (Boolean) viewModelEnabled.getValue();
        }


          // a missing value counts as false
          viewModelIsProductFilterEnabled = ViewDataBinding.safeUnbox(viewModelIsProductFilterEnabledGet);
      }
    }
    // Views are written outside the lock, after all values have been read.
    if ((dirtyFlags & 0x1aL) != 0) {

      TextViewBindingAdapter.setText(this.primaryInput, viewModelPrimaryGet);
    }
    if ((dirtyFlags & 0x19L) != 0) {

      TextViewBindingAdapter.setText(this.secondaryInput, viewModelSecondaryGet);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

      CompoundButtonBindingAdapter.setChecked(this.enabledCheckBox, viewModelIsProductFilterEnabled);
    }
  }
}
