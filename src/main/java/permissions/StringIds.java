/*
 * Holds one int constant under a text name as a compile-time constant.
 */
package permissions;

public abstract class StringIds {

    public static final int textResource = 2131951997;

}
