/*
 * Binds the dialog_cart layout. inflate creates it under the given parent and passes the root to
 * bind, which looks up optionContainer, addCartButton and buyButton in that order and builds the
 * binding only if all three exist.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.miravel.codibook.R;

/** The cart dialog's views (dialog_cart): the option rows' container and its two buttons. */
public final class DialogCartBinding implements ViewBinding {
    /**
     * Set from the view given to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;
    public final LinearLayout optionContainer;
    public final Button addCartButton;
    public final Button buyButton;

    private DialogCartBinding(LinearLayout rootView, LinearLayout optionContainer, Button addCartButton, Button buyButton) {
        this.rootView = rootView;
        this.optionContainer = optionContainer;
        this.addCartButton = addCartButton;
        this.buyButton = buyButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogCartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent false at inflate time lets parent provide layout parameters without
        // adding the view. The add happens separately below, so a null parent with attachToParent
        // true fails at addView.
        View root = inflater.inflate(R.layout.dialog_cart, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCartBinding bind(View rootView) {
        int id = R.id.optionContainer;
        // A missing buyButton with both others present exits here with id equal to R.id.buyButton,
        // and the exception message carries that resource's name.
        missingId: {
            LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
            if (optionContainer == null) {
                break missingId;
            }
            id = R.id.addCartButton;
            Button addCartButton = ViewBindings.findChildViewById(rootView, id);
            if (addCartButton == null) {
                break missingId;
            }
            id = R.id.buyButton;
            Button buyButton = ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }
            return new DialogCartBinding((LinearLayout) rootView, optionContainer, addCartButton, buyButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
