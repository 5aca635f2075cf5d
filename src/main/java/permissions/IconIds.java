/*
 * Holds four int constants under icon names; as compile-time constants they are inlined wherever
 * they are used.
 */
package permissions;

public abstract class IconIds {
    public static final int iconQuaternary = 2131231188;
    public static final int iconSecondary = 2131231189;
    public static final int iconTertiary = 2131231190;
    public static final int iconPrimary = 2131231191;
}
