// Stand-in for the LINE SDK (vendor sign-in service; not available here): the requested scopes.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.Scope;

import java.util.Collections;
import java.util.List;

public final class LineAuthenticationParams {
    private final List<Scope> scopes;

    private LineAuthenticationParams(Builder builder) {
        this.scopes = builder.scopes;
    }

    public static final class Builder {
        private List<Scope> scopes = Collections.emptyList();

        public Builder scopes(List<Scope> scopes) {
            this.scopes = scopes;
            return this;
        }

        public LineAuthenticationParams build() {
            return new LineAuthenticationParams(this);
        }
    }
}
