/*
 * Declares a single boolean query reporting whether the implementer is ready.
 */
package unnamed;

public interface Readiness {
    boolean isReady();
}
