// Stand-in for the Facebook SDK (vendor sign-in service; not available here): a holder that the stand-in LoginButton
// hands to its callback; there are no activity results to route.
package com.facebook;

public interface CallbackManager {
    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
