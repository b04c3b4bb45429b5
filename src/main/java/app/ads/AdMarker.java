/*
 * Declares an empty interface that adds no members to implementers.
 */
package app.ads;

public interface AdMarker {}
