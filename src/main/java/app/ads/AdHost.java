/*
 * Combines EventSink, Attachable and Tagged into one type and adds no members of its own.
 */
package app.ads;

public interface AdHost extends EventSink, Attachable, Tagged {
  }
