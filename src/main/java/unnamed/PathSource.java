/*
 * Path variant whose key is always "path", carrying a mutable source reference.
 */
package unnamed;

public final class PathSource extends PathBase {
    public SourceRef source;

    @Override
    public final String getPathKey() {
        return "path";
    }
}
