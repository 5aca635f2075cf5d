// Stand-in for the LINE SDK (vendor sign-in service; not available here): an error message holder.
package com.linecorp.linesdk;

public final class LineApiError {
    public static final LineApiError DEFAULT = new LineApiError(null);

    private final String message;

    public LineApiError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
