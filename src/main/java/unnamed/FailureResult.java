/*
 * Wraps a Throwable in an object that can be stored or returned.
 */
package unnamed;

public final class FailureResult {
    public final Throwable throwable;

    public FailureResult(Throwable th) {
        this.throwable = th;
    }
}
