/*
 * Checked exception whose message is stored in its own field and returned by getMessage, so the
 * message is never null.
 */
package com.miravel.codibook.exception;

import androidx.annotation.NonNull;

public final class WebViewException extends Exception {
    @NonNull
    private final String message;

    public WebViewException(@NonNull String message) {
        super(message);

        this.message = message;
    }

    @NonNull
    @Override
    public String getMessage() {
        return message;
    }
}
