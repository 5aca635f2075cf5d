/*
 * Three user tiers in declaration order: Rookie, Crew and Celeb.
 */
package app.model;

public enum UserTier {
    Rookie,
    Crew,
    Celeb
}
