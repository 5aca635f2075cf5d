/*
 * Three kinds of report target: codi, item and user.
 */
package app.model;

public enum ReportTargetType {
    CODI,
    ITEM,
    USER
}
