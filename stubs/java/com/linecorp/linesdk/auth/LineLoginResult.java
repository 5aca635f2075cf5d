// Stand-in for the LINE SDK (vendor sign-in service; not available here): a login outcome.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineIdToken;
import com.linecorp.linesdk.LineProfile;

/**
 * Unlike the LINE SDK's LineLoginResult, which is Parcelable and offers isSuccess(), this stub
 * implements no Parcelable and has no isSuccess(), so its callers must compare getResponseCode()
 * with SUCCESS.
 */
public final class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineProfile lineProfile;
    private final LineIdToken lineIdToken;
    private final LineCredential lineCredential;
    private final LineApiError errorData;

    private LineLoginResult(Builder builder) {
        this.responseCode = builder.responseCode;
        this.lineProfile = builder.lineProfile;
        this.lineIdToken = builder.lineIdToken;
        this.lineCredential = builder.lineCredential;
        this.errorData = builder.errorData;
    }

    public static LineLoginResult canceledError() {
        return new Builder().responseCode(LineApiResponseCode.CANCEL).build();
    }

    public LineApiResponseCode getResponseCode() {
        return responseCode;
    }

    public LineProfile getLineProfile() {
        return lineProfile;
    }

    public LineIdToken getLineIdToken() {
        return lineIdToken;
    }

    public LineCredential getLineCredential() {
        return lineCredential;
    }

    public LineApiError getErrorData() {
        return errorData;
    }

    /** For tests (with LineLoginApi.setNextResult). */
    public static final class Builder {
        private LineApiResponseCode responseCode = LineApiResponseCode.SUCCESS;
        private LineProfile lineProfile;
        private LineIdToken lineIdToken;
        private LineCredential lineCredential;
        private LineApiError errorData = LineApiError.DEFAULT;

        public Builder responseCode(LineApiResponseCode responseCode) {
            this.responseCode = responseCode;
            return this;
        }

        public Builder lineProfile(LineProfile lineProfile) {
            this.lineProfile = lineProfile;
            return this;
        }

        public Builder lineIdToken(LineIdToken lineIdToken) {
            this.lineIdToken = lineIdToken;
            return this;
        }

        public Builder lineCredential(LineCredential lineCredential) {
            this.lineCredential = lineCredential;
            return this;
        }

        public Builder errorData(LineApiError errorData) {
            this.errorData = errorData;
            return this;
        }

        public LineLoginResult build() {
            return new LineLoginResult(this);
        }
    }
}
