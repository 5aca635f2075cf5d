/*
 * Declares the view handles and the view-model slot for a filter sheet layout that binds a
 * SearchViewModel. The static inflate methods create an instance through
 * ViewDataBinding.inflateInternal. A concrete subclass passes every view to the protected
 * constructor and implements setViewModel to schedule a rebind. Callers reach the views through
 * the public final fields, and bound views hold null values until a view model is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.ui.viewmodel.SearchViewModel;

public abstract class FilterSheetBinding extends ViewDataBinding {
    public final TextView brandText;

    public final TextView hintText;

    public final View headerView;

    public final CheckBox enabledCheckBox;

    public final View dividerView;

    public final TextView labelText;

    public final TextView subtitleText;

    public final EditText primaryInput;

    public final TextView footerText;

    public final TextView valueText;

    public final TextView priceText;

    public final EditText secondaryInput;

    public final TextView titleText;

    public final ConstraintLayout container;

    public final View separatorView;

    /**
     * Written by the subclass's setViewModel and null until then.
     */
    protected SearchViewModel viewModel;

    /**
     * Views arrive in this parameter order, which differs from the field declaration order, so a
     * subclass must match these positions rather than the field list.
     */
    protected FilterSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View headerView, TextView titleText, TextView subtitleText, TextView priceText,
        TextView brandText, View separatorView, EditText primaryInput, TextView hintText,
        View dividerView, EditText secondaryInput, TextView labelText, TextView valueText,
        CheckBox enabledCheckBox, ConstraintLayout container, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.brandText = brandText;
        this.separatorView = separatorView;
        this.primaryInput = primaryInput;
        this.hintText = hintText;
        this.dividerView = dividerView;
        this.secondaryInput = secondaryInput;
        this.labelText = labelText;
        this.valueText = valueText;
        this.enabledCheckBox = enabledCheckBox;
        this.container = container;
        this.footerText = footerText;
    }

    public static FilterSheetBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        // Uses the library's default binding component and leaves the inflation itself to the
        // four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FilterSheetBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // The cast relies on inflateInternal returning this binding type for ta.j_2.c.
        return (FilterSheetBinding) ViewDataBinding.inflateInternal(inflater, ta.j_2.c, root, attachToRoot, component);
    }

    public abstract void setViewModel(SearchViewModel viewModel);
}
