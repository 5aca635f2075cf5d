// Stand-in for the LINE SDK (vendor sign-in service; not available here): only the raw ID token string.
package com.linecorp.linesdk;

public final class LineIdToken {
    private final String rawString;

    private LineIdToken(Builder builder) {
        this.rawString = builder.rawString;
    }

    public String getRawString() {
        return rawString;
    }

    public static final class Builder {
        private String rawString;

        public Builder rawString(String rawString) {
            this.rawString = rawString;
            return this;
        }

        public LineIdToken build() {
            return new LineIdToken(this);
        }
    }
}
