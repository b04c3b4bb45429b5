/*
 * Contract for objects that supply their entries as an ItemEntry array.
 */
package app.ads;

public interface ItemProvider {
    ItemEntry[] items();
}
