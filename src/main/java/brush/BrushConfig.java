package brush;

/**
 * Shared brush frame settings.
 */
public final class BrushConfig {
    /**
     * Length of the edge handles ViewHuabi draws on its frame.
     */
    public static int handleSize = 80;
}
