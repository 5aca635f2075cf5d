/*
 * Builds a modal spinner dialog themed with R.style.ProgressDialog. createProgressDialog only
 * assembles it. showProgressDialog also sets whether it can be cancelled and shows it, then
 * returns the dialog so the caller can dismiss it later.
 */
package com.miravel.codibook.widget;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;

import com.miravel.codibook.R;

public final class LoadingDialog extends Dialog {

    public static final Companion Companion = new Companion(null);

    public LoadingDialog(Context context, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context);
    }

    private LoadingDialog(Context context) {
        super(context, R.style.ProgressDialog);
    }

    /** Kotlin callers' form: a spinner that back doesn't dismiss, shown at once. */
    public static LoadingDialog showProgressDialog(Context context) {
        return Companion.showProgressDialog(context, false);
    }

    public static final class Companion {
        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * The mask marks omitted arguments: when bit 2 is set, cancelable was not passed and
         * becomes false, e.g. mask 2 gives a dialog that back can't close.
         */
        public static LoadingDialog showProgressDialog$default(Companion companion, Context context, boolean cancelable, int mask, Object marker) {
            if ((mask & 2) != 0) {
                cancelable = false;
            }
            return companion.showProgressDialog(context, cancelable);
        }

        public final LoadingDialog createProgressDialog(Context context) {
            // The instance comes through the public marker constructor, which forwards to the
            // private one.
            LoadingDialog dialog = new LoadingDialog(context, null);
            // WRAP_CONTENT on both axes, so the dialog sizes itself to the spinner.
            dialog.addContentView(new ProgressBar(context, null), new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT));
            return dialog;
        }

        public final LoadingDialog showProgressDialog(Context context, boolean cancelable) {
            LoadingDialog dialog = createProgressDialog(context);
            // This is set before show, so a back press right after showing already follows it.
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
