/*
 * Declares the input field and title handles of a search input layout bound to a SearchViewModel.
 * inflate creates it through ViewDataBinding.inflateInternal, and the concrete subclass fills the
 * fields and implements setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.viewmodel.SearchViewModel;

public abstract class SearchInputBinding extends ViewDataBinding {
    public final EditText inputField;

    public final TextView titleText;

    protected SearchViewModel viewModel;

    protected SearchInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
        EditText inputField, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.inputField = inputField;
        this.titleText = titleText;
    }

    /**
     * Delegates with the library's default binding component.
     */
    public static SearchInputBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SearchInputBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on inflateInternal returning this binding type for ta.j_2.d.
        return (SearchInputBinding) ViewDataBinding.inflateInternal(inflater, ta.j_2.d, root, attachToRoot, component);
    }

    public abstract void setViewModel(SearchViewModel viewModel);
}
