/*
 * Four list filter constants: LIKED, HOT, ALL and BEAUTY.
 */
package app.model;

public enum ListFilter {
    LIKED,
    HOT,
    ALL,
    BEAUTY
}
