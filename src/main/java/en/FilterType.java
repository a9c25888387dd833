/*
 * Holds the filter key ORIGINAL; the private constructor keeps the class from being instantiated.
 */
package en;

public final class FilterType {
    public static final String ORIGINAL = "original";

    private FilterType() {
    }
}
