/*
 * Mutable record of a pending value, its kind and its commit status.
 */
package unnamed;

public final class PendingState {
    public boolean hasPending;
    public boolean committed;
    public PendingKind pendingState;
    public Object value;
}
