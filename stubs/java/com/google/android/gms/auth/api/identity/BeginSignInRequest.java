// Stand-in for Google Identity Services sign-in (vendor sign-in service; not available here):
// the request is only carried, never sent.
package com.google.android.gms.auth.api.identity;

/**
 * Only carries password options and offers no getters, unlike the library's request, which also
 * takes Google ID token options and exposes getPasswordRequestOptions().
 */
public final class BeginSignInRequest {
    private final PasswordRequestOptions passwordRequestOptions;

    private BeginSignInRequest(PasswordRequestOptions options) {
        this.passwordRequestOptions = options;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private PasswordRequestOptions passwordRequestOptions;

        public Builder setPasswordRequestOptions(PasswordRequestOptions options) {
            this.passwordRequestOptions = options;
            return this;
        }

        public BeginSignInRequest build() {
            return new BeginSignInRequest(passwordRequestOptions);
        }
    }

    public static final class PasswordRequestOptions {
        private final boolean supported;

        private PasswordRequestOptions(boolean supported) {
            this.supported = supported;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private boolean supported;

            public Builder setSupported(boolean supported) {
                this.supported = supported;
                return this;
            }

            public PasswordRequestOptions build() {
                return new PasswordRequestOptions(supported);
            }
        }
    }
}
