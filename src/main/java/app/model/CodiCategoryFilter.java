/*
 * Five filter constants: NEW, BEST, DELIGHT, CURVE and PETITE.
 */
package app.model;

public enum CodiCategoryFilter {
    NEW,
    BEST,
    DELIGHT,
    CURVE,
    PETITE
}
