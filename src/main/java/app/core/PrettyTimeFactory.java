/*
 * Lazy initializer for TimeAgoFormatter: invoke takes no argument and returns a new PrettyTime
 * with its default settings.
 */
package app.core;

import app.callback.NoArgCallback;

import kotlin.jvm.internal.Lambda;

import org.ocpsoft.prettytime.PrettyTime;

final class PrettyTimeFactory extends Lambda implements NoArgCallback {

    public static final PrettyTimeFactory INSTANCE = new PrettyTimeFactory();

    PrettyTimeFactory() {
        super(0);
    }

    @Override
    public final PrettyTime invoke() {
        return new PrettyTime();
    }
}
