/*
 * Immutable holder for one coroutine Deferred, set once at construction.
 */
package unnamed;

import kotlinx.coroutines.Deferred;

public final class DeferredHolder {

    public final Deferred deferred;

    public DeferredHolder(Deferred deferred) {
        this.deferred = deferred;
    }
}
