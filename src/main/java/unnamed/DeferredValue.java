/*
 * Holds a MutableState that StateFactory.createStructuralState creates from a DeferredInitializer
 * for the given engineType.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

public final class DeferredValue implements ValueSource {
    public final MutableState lazyValue;

    public DeferredValue(int engineType) {
        DeferredInitializer initializer = new DeferredInitializer(engineType);
        this.lazyValue = StateFactory.createStructuralState(initializer);
    }
}
