package app.screens;

import com.facebook.CallbackManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Creates the Facebook callback manager for the lazy property of LoginFragmentBase.
final class CallbackManagerFactory extends Lambda implements Function0 {
    public static final CallbackManagerFactory INSTANCE = new CallbackManagerFactory();

    CallbackManagerFactory() {
        super(0);
    }

    /**
     * Each call creates a new manager. The Lazy in LoginFragmentBase calls it at most once per
     * fragment.
     */
    @Override
    public final CallbackManager invoke() {
        return CallbackManager.Factory.create();
    }
}
