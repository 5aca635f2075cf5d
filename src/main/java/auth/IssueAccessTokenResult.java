/*
 * Groups an access token, its scope list and an optional LineIdToken, set once in the constructor
 * and returned by getters. equals and hashCode cover all three fields, and treat a null ID token
 * as equal only to another null one. toString renders the token through TokenFormatter instead of
 * printing it directly.
 */
package auth;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.linecorp.linesdk.LineIdToken;

import java.util.Collections;
import java.util.List;

import util.TokenFormatter;

/**
 * Access token and its scopes.
 *
 */
public class IssueAccessTokenResult {

    @NonNull
    private final AccessToken accessToken;

    @NonNull
    private final List scopes;

    @Nullable
    private final LineIdToken idToken;

    public IssueAccessTokenResult(@NonNull AccessToken accessToken, @NonNull List scopes, @Nullable LineIdToken idToken) {
        this.accessToken = accessToken;
        // Wrapped as an unmodifiable view, so getScopes callers cannot add or remove entries.
        // Changes made to the list that was passed in still show through.
        this.scopes = Collections.unmodifiableList(scopes);
        this.idToken = idToken;
    }

    @NonNull
    public AccessToken getAccessToken() {
        return accessToken;
    }

    @Nullable
    public LineIdToken getIdToken() {
        return idToken;
    }

    @NonNull
    public List getScopes() {
        return scopes;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison, so a subclass instance is never equal to this class's instances.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IssueAccessTokenResult other = (IssueAccessTokenResult)o;
        if (!accessToken.equals(other.accessToken)) {
            return false;
        }
        if (!scopes.equals(other.scopes)) {
            return false;
        }
        // Null-safe: two null ID tokens are equal, while a null and a non-null one are not.
        return idToken != null ? idToken.equals(other.idToken) : other.idToken == null;
    }

    @Override
    public int hashCode() {
        int result = accessToken.hashCode();
        result = 31 * result + scopes.hashCode();
        // A null ID token contributes 0, matching the null case in equals.
        result = 31 * result + (idToken != null ? idToken.hashCode() : 0);
        return result;
    }

    @Override
    @NonNull
    public String toString() {
        // The access token goes through TokenFormatter.format rather than its own toString, while
        // scopes and idToken print as they are.
        return "IssueAccessTokenResult{" +
                "accessToken=" + TokenFormatter.format(accessToken) +
                ", scopes=" + scopes +
                ", idToken=" + idToken +
                '}';
    }
}
