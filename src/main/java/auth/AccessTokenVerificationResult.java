/*
 * Holds a channel id, an expiresInMillis value and a scope list, all set once in the constructor.
 * equals, hashCode and toString are built over all three fields, so two results with the same
 * values compare equal.
 */
package auth;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * Access token verification result.
 *
 */
public class AccessTokenVerificationResult {
    @NonNull private final String channelId;
    private final long expiresInMillis;
    @NonNull private final List scopes;

    public AccessTokenVerificationResult(@NonNull String channelId, long expiresInMillis, @NonNull List scopes) {
        this.channelId = channelId;
        this.expiresInMillis = expiresInMillis;
        // Stored as an unmodifiable view, so later changes to the list that was passed in still
        // show through it.
        this.scopes = Collections.unmodifiableList(scopes);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison, so a subclass instance never equals a base instance even when
        // all fields match.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AccessTokenVerificationResult other = (AccessTokenVerificationResult)o;
        if (expiresInMillis != other.expiresInMillis) {
            return false;
        }
        if (!channelId.equals(other.channelId)) {
            return false;
        }
        // List.equals compares elements in order, so the same scopes listed in a different order
        // are unequal.
        return scopes.equals(other.scopes);
    }

    @Override
    public int hashCode() {
        int result = channelId.hashCode();
        // Folds the long into an int by XORing its high and low 32 bits. For example, 1L<<32
        // contributes 1 xor 0 = 1.
        result = 31 * result + (int)(expiresInMillis ^ (expiresInMillis >>> 32));
        result = 31 * result + scopes.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "AccessTokenVerificationResult{" +
                "channelId='" + channelId + '\'' +
                ", expiresInMillis=" + expiresInMillis +
                ", scopes=" + scopes +
                '}';
    }
}
