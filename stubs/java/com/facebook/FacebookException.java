// Stand-in for the Facebook SDK (vendor sign-in service; not available here).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
