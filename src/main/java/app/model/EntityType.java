/*
 * Nineteen entity kinds, from trends, events and shops to item and codi lists scoped by search,
 * popularity or user.
 */
package app.model;

public enum EntityType {
    TREND,
    CONTEST,
    USER,
    EVENT,
    USER_LIKED,
    SUBSCRIBE,
    SHOP,
    BRAND,
    CATEGORY,
    SEARCH_ITEM,
    SEARCH_CODI,
    POPULAR_CODI,
    RELATED_CODI,
    COLLECTION,
    USER_VIEWED_ITEM,
    USER_LIKED_ITEM,
    USER_UPLOADED_ITEM,
    ITEM,
    CODI
}
