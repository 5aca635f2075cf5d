// Stand-in for the LINE SDK (vendor sign-in service; not available here): the access token of a login.
package com.linecorp.linesdk;

import java.util.List;

public final class LineCredential {
    private final LineAccessToken accessToken;
    private final List<Scope> scopes;

    public LineCredential(LineAccessToken accessToken, List<Scope> scopes) {
        this.accessToken = accessToken;
        this.scopes = scopes;
    }

    public LineAccessToken getAccessToken() {
        return accessToken;
    }
}
