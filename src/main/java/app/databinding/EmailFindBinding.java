/*
 * Wraps an already inflated layout whose root is a ScrollView. It looks up the email input field
 * and the find button by ID and exposes them as final fields. A binding can only be made through
 * bind, which stops with an exception as soon as a child is absent.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.andreabaccega.widget.FormEditText;
import com.miravel.codibook.R;

public final class EmailFindBinding implements ViewBinding {

    public final FormEditText emailText;
    public final Button findButton;
    private final ScrollView root;

    private EmailFindBinding(ScrollView rootView, FormEditText emailText, Button findButton) {
        this.root = rootView;
        this.emailText = emailText;
        this.findButton = findButton;
    }

    @Override
    public ScrollView getRoot() {
        return this.root;
    }

    /**
     * Checks the children in field order, and missingId tracks the first one not found so the
     * exception names it. For example, when the email field exists but the button does not, the
     * button's ID is reported. The root is cast to ScrollView without a check.
     */
    public static EmailFindBinding bind(View rootView) {
        FormEditText formEditText = (FormEditText) ViewBindings.findChildViewById(rootView, R.id.emailText);
        int missingId = R.id.emailText;
        if (formEditText != null) {
            Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.findButton);
            if (button != null) {
                return new EmailFindBinding((ScrollView) rootView, formEditText, button);
            }
            missingId = R.id.findButton;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }
}
