/*
 * Four navigation tabs: popular, order, delivery and account.
 */
package app.model;

public enum NavigationTab {
    POPULAR,
    ORDER,
    DELIVERY,
    ACCOUNT
}
