/*
 * Two target kinds: codi and item.
 */
package app.model;

public enum TargetType {
    CODI,
    ITEM
}
