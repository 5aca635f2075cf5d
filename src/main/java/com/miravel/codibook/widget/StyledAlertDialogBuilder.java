/*
 * An AlertDialog.Builder that applies a theme and then restyles the dialog it shows: title and
 * message colour and size, a thicker coloured title divider, and coloured positive and negative
 * buttons. The restyling happens in show, after super.show, because the dialog's views can only be
 * looked up once the dialog exists. Any view that isn't found is skipped.
 */
package com.miravel.codibook.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miravel.codibook.R;

public final class StyledAlertDialogBuilder extends AlertDialog.Builder {

    public StyledAlertDialogBuilder(Context context, int themeResId, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bit 2 of the mask means no theme was passed, so R.style.Dialog is used; the one-argument
        // constructor sets that bit.
        this(context, (mask & 2) != 0 ? R.style.Dialog : themeResId);
    }

    public StyledAlertDialogBuilder(Context context) {
        this(context, 0, 2, null);
    }

    public StyledAlertDialogBuilder(Context context, int themeResId) {
        // The theme is applied by wrapping the context rather than through the builder's theme
        // argument.
        super(new ContextThemeWrapper(context, themeResId));
    }

    @Override
    public AlertDialog show() {
        AlertDialog dialog = super.show();
        Context context = dialog.getContext();
        Resources resources = context.getResources();
        int basicColor = ContextCompat.getColor(context, R.color.basic);
        int textColor = ContextCompat.getColor(context, R.color.text);

        View dividerView = dialog.findViewById(resources.getIdentifier("android:id/titleDivider", null, null));
        if (dividerView != null) {
            dividerView.setBackgroundColor(basicColor);
            // The divider height is the display density truncated to an int and then doubled, e.g.
            // density 2.75 gives 2 * 2 = 4 pixels.
            dividerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDisplayMetrics().density * 2));
        }

        TextView alertTitle = (TextView) dialog.findViewById(resources.getIdentifier("alertTitle", "id", "android"));
        if (alertTitle != null) {
            // Sizes in dp ignore the user's font scale.
            alertTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            alertTitle.setTextColor(textColor);
        }

        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextColor(textColor);
            message.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
            // Adds 3dp of extra line spacing with a multiplier of 1, so only the fixed gap
            // changes.
            message.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3.0f, resources.getDisplayMetrics()), 1.0f);
        }

        // The neutral button keeps its default colour.
        TextView negButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negButton != null) {
            negButton.setTextColor(basicColor);
        }

        TextView posButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (posButton != null) {
            posButton.setTextColor(basicColor);
        }

        return dialog;
    }

}
