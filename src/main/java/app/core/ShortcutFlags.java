/*
 * ensureLoaded has an empty body, so calling it only loads this class.
 */
package app.core;

public abstract class ShortcutFlags {

    public static void ensureLoaded() {}
}
