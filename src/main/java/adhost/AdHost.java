package adhost;

/**
 * Marks the activities that hold ad components (MyAdActivity, MyAdFragmentActivity).
 */
public interface AdHost {
}
