/*
 * Mutable holder for a single HttpClientHolder reference named source.
 */
package unnamed;

public final class SourceHolder {
    public HttpClientHolder source;
}
