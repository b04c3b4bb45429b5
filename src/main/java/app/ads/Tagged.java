/*
 * An empty interface with no members, usable as a type marker.
 */
package app.ads;

public interface Tagged {}
