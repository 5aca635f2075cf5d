/*
 * Holds two int constants under layout names as compile-time constants.
 */
package permissions;

public abstract class LayoutIds {
    public static final int panelLayout = 2131493075;
    public static final int iconLabelLayout = 2131493076;
}
