/*
 * Two constants that tell a best-seller category list apart from a new one.
 */
package app.model;

public enum CategoryListType {
    CATEGORY_BEST_SELLER,
    CATEGORY_NEW
}
